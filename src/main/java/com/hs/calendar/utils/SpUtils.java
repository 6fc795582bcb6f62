/*
 * Reads and writes typed values in one private preferences file named by NAME, and every method
 * opens it through sp(). String lists are stored under a single key as the text of a JSON array.
 */
package com.hs.calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's default SharedPreferences file.
 */
public class SpUtils {

    private static final String NAME = "calendar_preferences";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means that any Context passed in opens the same
        // file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static List<String> getStringList(Context context, String key) {
        List<String> list = new ArrayList<>();
        try {
            // A missing key reads as "[]" and gives an empty list. Text that is not a JSON array,
            // or a key that holds another type, throws inside the try and also gives an empty
            // list.
            JSONArray array = new JSONArray(sp(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static void putStringList(Context context, String key, List<String> list) {
        // The list is written as JSON array text, for example ["a","b"], which getStringList reads
        // back into the same list.
        putString(context, key, new JSONArray(list).toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
