/*
 * Supplies device values as strings that are never null: the Android ID, empty strings for MAC and
 * IMSI, and a network label.
 */
package com.galdetix.host.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Device values of the update request. Hardware ids closed to apps (MAC, IMSI) answer "".
 */
public class DeviceInfo {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An unset ID becomes "" so callers can always use the value as a string.
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        // The device ID is just the Android ID.
        return getAndroidId(context);
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager and no active network both end up as "none".
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connected network that is not Wi-Fi, Ethernet included, is reported as "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            // Any exception becomes "unknown" instead of reaching the caller.
            return "unknown";
        }
    }
}
