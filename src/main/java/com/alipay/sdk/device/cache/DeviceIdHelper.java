/*
 * Resolves a device identifier and falls back to a fixed string when nothing usable exists.
 * getDeviceId reads the token from the record that DeviceRecordCache builds and holds. getStoredId
 * reads the legacy id straight from DeviceStore, and the deprecated methods only delegate to these
 * two.
 */
package com.alipay.sdk.device.cache;

import android.content.Context;

import com.alipay.sdk.device.util.StringUtils;

public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        DeviceRecord record = DeviceRecordCache.getRecord(context);
        if (record == null || StringUtils.isEmpty(record.getToken())) {
            return "ffffffffffffffffffffffff";
        }
        return record.getToken();
    }

    public static String getStoredId(Context context) {
        String recordText = DeviceStore.of(context).getLegacyId();
        return (recordText == null || StringUtils.isEmpty(recordText)) ? "ffffffffffffffffffffffff" : recordText;
    }

    @Deprecated
    public static String getDeviceIdLegacy(Context context) {
        return getDeviceId(context);
    }

    @Deprecated
    public static String getStoredIdLegacy(Context context) {
        return getStoredId(context);
    }
}
