/*
 * Matches Build.MANUFACTURER, ignoring case, against fixed maker names; isHuaweiDevice accepts
 * either of two names.
 */
package com.hs.calendar.utils;

import android.os.Build;

public class DeviceUtils {

    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
