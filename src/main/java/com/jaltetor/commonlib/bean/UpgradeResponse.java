package com.jaltetor.commonlib.bean;

/**
 * The update server's answer: the newest version offered and where to download it.
 */
public class UpgradeResponse {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
