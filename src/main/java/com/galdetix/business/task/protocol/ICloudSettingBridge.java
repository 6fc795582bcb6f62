/*
 * Bridge for one cloud setting: whether uploading the app list is allowed.
 */
package com.galdetix.business.task.protocol;

public interface ICloudSettingBridge {
    String KEY = "ICloudSettingBridge";

    boolean isAllowUploadApkList();
}
