/*
 * Holds a single process-wide flag for whether the apk list may be uploaded. It starts true and
 * stays true until setAllowUploadApkList changes it.
 */
package com.galdetix.business.task.setting;

public class CloudSettingHolder {

    private static boolean allowUploadApkList = true;

    public static boolean getAllowUploadApkList() {
        return allowUploadApkList;
    }

    public static void setAllowUploadApkList(boolean allowUploadApkList) {
        CloudSettingHolder.allowUploadApkList = allowUploadApkList;
    }

}
