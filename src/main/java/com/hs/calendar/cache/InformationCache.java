/*
 * Keeps cached text in the information_cache preferences file, opened through the application
 * context on each call. get and put perform the same operations as getCachedString and putString.
 */
package com.hs.calendar.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text cached under a key (server answers, lists) in a preferences file of its own.
 */
public class InformationCache {

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("information_cache", Context.MODE_PRIVATE);
    }

    public static String getCachedString(Context context, String key) {
        // A key that was never stored gives null.
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after the call already sees the
        // new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeString(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static String get(Context context, String key) {
        return getCachedString(context, key);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }
}
