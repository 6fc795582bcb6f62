/*
 * Wraps org.json reads and writes so that a null object, a null array or unparsable text gives a
 * fallback instead of an exception: null for objects and arrays, the empty string for text, zero
 * or a caller default for numbers, and false or a caller default for flags. Many public names are
 * plain aliases that forward to one implementing method, so a change to behaviour belongs in that
 * method.
 */
package com.hs.calendar.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Null-safe reads and writes on org.json objects.
 */
public class JsonUtils {

    /**
     * Null text gives null without any parse attempt, and any parse failure is caught and also
     * gives null, for example text that holds a JSON array or is malformed.
     */
    public static JSONObject parse(String json) {
        try {
            return json == null ? null : new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject parseObject(String json) {
        return parse(json);
    }

    public static JSONObject parseJsonObject(String json) {
        return parse(json);
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null value, which optString would
        // otherwise turn into the text null, so in either case the caller gets the empty string.
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // optInt also converts numeric strings, so "7" gives 7, and anything it cannot convert
        // falls back to defaultValue.
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return optBoolean(json, key, false);
    }

    public static boolean optBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        return getJsonObjectAt(array, index);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        return getJsonObjectAt(array, index);
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static String getStringAt(JSONArray array, int index) {
        return array == null ? "" : array.optString(index, "");
    }

    /**
     * A null json makes put throw, and the catch drops that exception, so the call then does
     * nothing.
     */
    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static void putInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static String hashMapToJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
