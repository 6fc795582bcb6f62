/*
 * Pairs a version number with the first-incense configuration item. isFirstIncense is an Int flag,
 * and the incense list and all the texts are nullable.
 */
package com.hs.calendar.http.entity

/**
 * 首次上香配置
 */
class FirstIncenseConfig(var ver: Int = 0, var configItem: ConfigItem? = null) {

    class ConfigItem(
        var isFirstIncense: Int = 0,
        var incenseDesc: String? = null,
        var incenseList: List<Incense>? = null,
        var godListHeader: String? = null,
        var wishHint: String? = null,
        var wishPlatBtn: String? = null,
    )
}
