// Stand-in for PictureSelector's config class of this name (media type of images).
package com.luck.picture.lib.config;

public final class OooO0O0 {
    public static int OooOoOO() {
        return PictureMimeType.ofImage();
    }
}
