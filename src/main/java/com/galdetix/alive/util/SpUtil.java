package com.galdetix.alive.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.alive.AliveManager;

import java.util.concurrent.ConcurrentHashMap;

public final class SpUtil {

    /**
     * Caches one SharedPreferences per file name, so repeated lookups skip getSharedPreferences.
     */
    private static ConcurrentHashMap<String, SharedPreferences> preferencesCache = new ConcurrentHashMap<>();

    /**
     * @param fileName fileName
     * @return SharedPreferences
     */
    private static SharedPreferences getPreferences(String fileName) {
        // Returns null until the application is available. Every getter and setter then falls back
        // to its empty result or skips the write.
        if (AliveManager.getApplication() == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        if (!preferencesCache.containsKey(fileName)) {
            SharedPreferences sharedPreferences = AliveManager.getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            preferencesCache.put(fileName, sharedPreferences);
        }

        return preferencesCache.get(fileName);
    }

    /**
     * Returns "" when the key is empty, no application is set, or the key is absent.
     */
    public static String getString(String key) {
        String filename = "alive_sdk_sp";

        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(key)) {
            return "";
        }
        SharedPreferences preferences = getPreferences(filename);
        if (preferences == null) {
            return "";
        }
        return preferences.getString(key, "");
    }

    /**
     * apply() writes to disk asynchronously. commit() blocks until the write finishes.
     */
    private static void applyEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 14) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * putInt
     *
     * @param key   key
     * @param value value
     */
    public static void putInt(String key, int value) {
        // All SpUtil values share the single file "alive_sdk_sp". An empty key means nothing is
        // written.
        String filename = "alive_sdk_sp";

        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(filename);
            if (editor != null) {
                editor.putInt(key, value);
                applyEditor(editor);
            }
        }
    }

    /**
     * putLong
     *
     * @param key     key
     * @param longVal longVal
     */
    public static void putLong(String key, long longVal) {
        String filename = "alive_sdk_sp";

        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(filename);
            if (editor != null) {
                editor.putLong(key, longVal);
                applyEditor(editor);
            }
        }
    }

    /**
     * putBoolean
     *
     * @param key      key
     * @param boolenVa boolenVa
     */
    public static void putBoolean(String key, boolean boolenVa) {
        String filename = "alive_sdk_sp";

        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(filename);
            if (editor != null) {
                editor.putBoolean(key, boolenVa);
                applyEditor(editor);
            }
        }
    }

    /**
     * putString
     *
     * @param key key
     * @param str str
     */
    public static void putString(String key, String str) {
        String filename = "alive_sdk_sp";
        // A null value is ignored and leaves any stored value in place. Values are trimmed before
        // saving.
        if (TextUtils.isEmpty(key) || str == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(filename);
        if (editor != null) {
            editor.putString(key, str.trim());
            applyEditor(editor);
        }
    }

    /**
     * getInt
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return int
     */
    public static int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key is empty, no application is set, or the key is absent.
        String filename = "alive_sdk_sp";

        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        SharedPreferences preferences = getPreferences(filename);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getInt(key, defaultValue);
    }

    /**
     * getLong
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return long
     */
    public static long getLong(String key, long defaultValue) {
        // Returns defaultValue when the key is empty, no application is set, or the key is absent.
        String filename = "alive_sdk_sp";

        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        SharedPreferences preferences = getPreferences(filename);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getLong(key, defaultValue);
    }

    /**
     * getBoolean
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return boolean
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Returns defaultValue when the key is empty, no application is set, or the key is absent.
        String filename = "alive_sdk_sp";

        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        SharedPreferences preferences = getPreferences(filename);
        if (preferences == null) {
            return defaultValue;
        }
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * getEditor
     *
     * @param fileName fileName
     * @return Editor
     */
    private static SharedPreferences.Editor getEditor(String fileName) {
        SharedPreferences preferences = getPreferences(fileName);
        if (preferences == null) {
            return null;
        }
        return preferences.edit();
    }
}
