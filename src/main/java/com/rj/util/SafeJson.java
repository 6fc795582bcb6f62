/*
 * Reads and writes org.json objects and arrays without letting exceptions escape to the caller;
 * the exception is mergeJSONObject, which declares JSONException. Getters return null or a
 * caller-given default when the container is null, the key or index is missing, or the value
 * cannot be coerced to the wanted type. Write helpers silently skip null containers and empty
 * keys, and for objects and strings they also skip null or empty values. String reads treat the
 * text "null" as absent, and toStringList builds on that to drop such entries.
 */
package com.rj.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJson {

    public static JSONObject getJSONObjectOrNull(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }

        try {
            return jsonObject.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject parseJSONObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBooleanOrFalse(JSONObject jsonObject, String key) {
        return getBooleanOrDefault(jsonObject, key, false);
    }

    public static boolean getBooleanOrDefault(JSONObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }

        try {
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Uses -1 as the default, so a stored -1 cannot be told apart from a missing key.
     */
    public static int getIntOrDefault(JSONObject jsonObject, String key) {
        return getIntOrDefault(jsonObject, key, -1);
    }

    /**
     * All or nothing: any element that getInt cannot read makes the whole result empty, so [1,
     * "x", 3] gives int[0] rather than a partial array.
     */
    public static int[] toIntArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return new int[0];
        }

        try {
            int[] intArray = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                intArray[i] = jsonArray.getInt(i);
            }
            return intArray;
        } catch (Exception e) {
            return new int[0];
        }
    }

    public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }

        try {
            return jsonObject.getInt(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static JSONArray getJSONArrayOrNull(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }

        try {
            return jsonObject.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObjectOrNull(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }

        try {
            return jsonArray.getJSONObject(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses -1L as the default, as the int variant does, with the same ambiguity for a stored -1.
     */
    public static long getLongOrDefault(JSONObject jsonObject, String key) {
        return getLongOrDefault(jsonObject, key, -1L);
    }

    public static long getLongOrDefault(JSONObject jsonObject, String key, long defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }

        try {
            return jsonObject.getLong(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getStringOrNull(JSONArray jsonArray, int index) {
        return getStringOrDefault(jsonArray, index, null);
    }


    public static String getStringOrNull(JSONObject jsonObject, String key) {
        return getStringOrDefault(jsonObject, key, null);
    }

    public static String getStringOrDefault(JSONArray jsonArray, int index, String defaultValue) {
        if (jsonArray == null) {
            return defaultValue;
        }

        try {
            String value = jsonArray.getString(index);

            // getString reports a JSON null as the text "null", so that value and the literal text
            // "null" in any letter case both give the default.
            if (value != null && value.equalsIgnoreCase("null")) {
                return defaultValue;
            }

            return value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }

        try {
            String value = jsonObject.getString(key);

            // Same rule as the array version: "null" or "NULL" stored under the key comes back as
            // defaultValue.
            if (value != null && value.equalsIgnoreCase("null")) {
                return defaultValue;
            }

            return value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Never returns null; a null array gives an empty list. Null, "null" and empty entries are
     * dropped, so ["a", null, "", "b"] gives [a, b], and positions in the result can differ from
     * the source.
     */
    public static ArrayList<String> toStringList(JSONArray jsonArray) {
        ArrayList<String> stringList = new ArrayList<>();

        if (jsonArray == null) {
            return stringList;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            String value = getStringOrNull(jsonArray, i);

            if (!TextUtils.isEmpty(value)) {
                stringList.add(value);
            }
        }

        return stringList;
    }

    /**
     * Copies every key of srcObject into dstObject in place, overwriting keys that already exist
     * there, and returns dstObject. Each value is stored as its optString text, so a number 5
     * arrives as "5" and a nested object arrives as its JSON text.
     */
    public static JSONObject mergeJSONObject(JSONObject dstObject, JSONObject srcObject) throws JSONException {
        if (dstObject == null || srcObject == null) {
            return null;
        }

        Iterator<String> keys = srcObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            dstObject.put(key, srcObject.optString(key));
        }

        return dstObject;
    }

    /**
     * Returns null for a null or empty map and when put throws; otherwise each entry becomes a
     * string field, with a null key or value stored as the text "null".
     */
    public static JSONObject mapToJSONObject(Map<String, String> params) {
        try {
            if (params == null || params.size() == 0) {
                return null;
            }
            JSONObject result = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // every key and value is stored as a plain string, so quotes in them cannot change the structure
                result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            return result;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    //Some write operation
    public static void putToArray(JSONArray jsonArray, Object object) {
        if (jsonArray != null && object != null) {
            try {
                jsonArray.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped when the object is null or the key is empty; put errors are printed and swallowed.
     */
    public static void putBoolean(JSONObject jsonObject, String key, boolean value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putLong(JSONObject jsonObject, String key, long value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void putInt(JSONObject jsonObject, String key, int value) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null value is skipped, which leaves any existing field under the key unchanged.
     */
    public static void putObject(JSONObject jsonObject, String key, Object value) {
        if (jsonObject != null && value != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or null value is skipped, so a field cannot be set to "" through this method and
     * its old value stays.
     */
    public static void putString(JSONObject jsonObject, String key, String value) {
        if (jsonObject != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
