/*
 * Exposes CloudSettingHolder's upload-apk-list flag through ICloudSettingBridge and reads the
 * current value on every call, with no caching.
 */
package com.galdetix.business.task.setting;

import com.galdetix.business.task.protocol.ICloudSettingBridge;

public class CloudSettingBridge implements ICloudSettingBridge {
    @Override
    public boolean isAllowUploadApkList() {
        return CloudSettingHolder.getAllowUploadApkList();
    }
}
