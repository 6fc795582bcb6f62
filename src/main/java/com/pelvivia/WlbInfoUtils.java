/*
 * Each stored id lives in the wlb_info preferences under its own key (uid, uuid or quid).
 * getStoredId makes it on the first request and returns it unchanged afterwards, and a null
 * context gets the default instead. getAndroidID reads the system setting directly.
 */
package com.pelvivia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identifiers. The statistics ids are random UUIDs made once per install; the hardware ids
 * (IMEI, MEID, IMSI, ICCID, MAC, serial) are closed to apps and answer the default.
 */
public class WlbInfoUtils {

    private static final String PREFS = "wlb_info";

    /**
     * Synchronized so that two first calls cannot create and store two different ids. A missing or
     * empty value is replaced by a random UUID with its hyphens removed, which is 32 hex
     * characters.
     */
    private static synchronized String getStoredId(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the new id is returned at once, and later calls read
            // it from the preferences.
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    public static String getWlbUid(Context context, String defaultValue) {
        return context == null ? defaultValue : getStoredId(context, "uid");
    }

    public static String getWlbUUid(Context context, String defaultValue) {
        return context == null ? defaultValue : getStoredId(context, "uuid");
    }

    public static String getWlbQUid(Context context, String defaultValue) {
        return context == null ? defaultValue : getStoredId(context, "quid");
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context, String defaultValue) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or missing ANDROID_ID yields defaultValue, as a null context does.
        return TextUtils.isEmpty(id) ? defaultValue : id;
    }

    public static String getIMEI(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String getIMSI(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String getICCID(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String getMAC(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String getIMEI2(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String getMEID(Context context, String defaultValue) {
        return defaultValue;
    }

    public static String getSerial(Context context, String defaultValue) {
        return defaultValue;
    }
}
