// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (OooOO0 gives the file path).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String OooOO0() {
        return path;
    }
}
