/*
 * Reads and writes strings in one private SharedPreferences file named by PREFS_NAME.
 */
package com.welbelio;

import android.content.Context;

/**
 * String values kept in the SDK's SharedPreferences.
 */
public final class PrefsUtil {
    private static final String PREFS_NAME = "welbelio";

    /**
     * Returns null for a key that was never stored.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background; a null value removes
        // the key.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
