/*
 * Forwards long reads and writes to SpUtils, so they use the same preferences file as every
 * SpUtils call.
 */
package com.hs.calendar.utils;

import android.content.Context;

public class SharedPrefsUtils {

    public static long getLong(Context context, String key, long defaultValue) {
        return SpUtils.getLong(context, key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SpUtils.putLong(context, key, value);
    }
}
