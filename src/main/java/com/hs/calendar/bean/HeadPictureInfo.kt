package com.hs.calendar.bean

/**
 * The avatars offered for a related person (assets/head_picture_config.json): icon tag and name.
 */
class HeadPictureInfo(var headPictureConfig: List<HeadPictureConfig?>? = null) {
    class HeadPictureConfig(var iconTag: String? = null, var name: String? = null) {
        var select: Boolean = false
    }
}
