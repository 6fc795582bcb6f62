/*
 * Wraps one private SharedPreferences file for the push SDK, with typed getters and setters and
 * the key names other classes use. Every call reaches the file through the SDK singleton's
 * Application. Until that Application is set, getters return the type's zero value (false, 0 or
 * "") and setters do nothing. Writes go through applyEditor, which saves in the background on
 * newer API levels.
 */
package com.galdetix.push.common.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.push.common.sdk.PushSdk;

/**
 * 数据存储工具类
 */


public class PushPreferences {

    private static final String PREFS_NAME = "com_galdetix_pushlibrary";
    public static final String KEY_JPUSH_REGISTER_ID = "push_sdk_sp_key_jpush_register_id";
    public static final String KEY_GETUI_REGISTER_ID = "push_sdk_sp_key_getui_register_id";
    public static final String KEY_WLB_UID = "push_sdk_sp_key_wlb_uid";

    public static final String KEY_STATISTIC_STATE_DATE = "push_sdk_sp_key_statistic_state_date";


    /**
     * Holds a time in milliseconds read and written as a long, unlike the date stamp above, which
     * is a yyMMdd string.
     */
    public static final String KEY_SWITCH_STATUS_REPORT_TIME = "switch_status_report_time";



    public static final String KEY_FIRST_INSTALL = "push_sdk_sp_key_first_install";


    private PushPreferences() {
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background; commit,
     * used below API 14, writes before returning.
     */
    private static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }


    /**
     * Takes a preferences file name first and an entry name second, whereas the other accessors
     * always use the SDK's own file.
     */
    private static boolean hasKey(String key, String name) {
        boolean hashKey = false;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)) {
            SharedPreferences preferences = getPreferences(key);
            if (preferences != null) {
                hashKey = preferences.contains(name);
            }
        }
        return hashKey;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Falls back to false, not defValue, when the key is empty or no Application is set;
        // defValue is returned only when the entry is missing from the file.
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = getPreferences(PREFS_NAME);
            if (preferences != null) {
                result =  preferences.getBoolean(key, defValue);
            }
        }
        return result;
    }

    private static SharedPreferences.Editor getEditor(String key) {
        SharedPreferences preferences = getPreferences(key);
        SharedPreferences.Editor editor = null;
        if (preferences != null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public static float getFloat(String key, float f) {
        float result = 0f;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = getPreferences(PREFS_NAME);
            if (preferences != null) {
                result =  preferences.getFloat(key, f);
            }
        }
        return result;
    }


    public static long getLong(String key, long defValue) {
        // As with getBoolean, an empty key or a missing Application gives 0 rather than defValue.
        long result = 0L;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = getPreferences(PREFS_NAME);
            if (preferences != null) {
                result = preferences.getLong(key, defValue);
            }
        }
        return result;
    }


    public static int getInt(String key, int defValue) {
        int result = 0;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = getPreferences(PREFS_NAME);
            if (preferences != null) {
                result = preferences.getInt(key, defValue);
            }
        }
        return result;
    }

    /**
     * Returns null when the SDK has no Application yet or the name is empty, and callers skip
     * their work on null.
     */
    private static SharedPreferences getPreferences(String prefs) {
        Application context = PushSdk.getInstance().getApplication();
        SharedPreferences preferences;
        if (context != null && !TextUtils.isEmpty(prefs)) {
            preferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        } else {
            preferences = null;
        }
        return preferences;
    }


    public static String getString(String key, String otherwise) {
        // Gives "" when the key is empty or no Application is set; otherwise it gives the stored
        // entry or the fallback, which is null if the caller passes null.
        String result = "";
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences preferences = getPreferences(PREFS_NAME);
            if (preferences != null) {
                 result = preferences.getString(key, otherwise);
            }
        }
        return result;
    }


    public static void putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PREFS_NAME);
            if (editor != null) {
                editor.putBoolean(key, value);
                applyEditor(editor);
            }
        }
    }


    public static void putFloat(String key, float value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PREFS_NAME);
            if (editor != null) {
                editor.putFloat(key, value);
                applyEditor(editor);
            }
        }
    }


    public static void putInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PREFS_NAME);
            if (editor != null) {
                editor.putInt(key, value);
                applyEditor(editor);
            }
        }
    }


    public static void putString(String key, String value) {
        // A null value is ignored rather than stored, so deleting an entry needs remove.
        if (!TextUtils.isEmpty(key) && value != null) {
            SharedPreferences.Editor editor = getEditor(PREFS_NAME);
            if (editor != null) {
                editor.putString(key, value);
                applyEditor(editor);
            }
        }
    }


    public static void putLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PREFS_NAME);
            if (editor != null) {
                editor.putLong(key, value);
                applyEditor(editor);
            }
        }
    }


    public static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(PREFS_NAME);
            if (editor != null) {
                editor.remove(key);
                applyEditor(editor);
            }
        }
    }
}
