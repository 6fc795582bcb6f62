/*
 * Builds Decodeable objects from JSON by reflection, and reads arrays of them from a key in a JSON
 * object ("data" by default). Every failure returns null instead of throwing. A missing or empty
 * array also returns null, so callers must check for null rather than for an empty list.
 */
package com.bellerio.data;

import android.text.TextUtils;

import com.hs.calendar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDecodeHelper {

    public static <T extends Decodeable> T parseObject(Class<T> clazz, JSONObject jsonObject) {
        if (clazz == null || jsonObject == null) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor. Otherwise the exception is
            // caught and null is returned.
            T object = clazz.newInstance();
            object.parse(jsonObject);
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T extends Decodeable> List<T> parseList(Class<T> clazz, String json) {
        return parseListByKey(clazz, json, "data");
    }

    public static <T extends Decodeable> List<T> parseListByKey(Class<T> clazz, String json, String key) {
        if (clazz == null || TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray jsonArray = JsonUtils.getJSONArray(root, key);
            return parseArray(clazz, jsonArray);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T extends Decodeable> List<T> parseArray(Class<T> clazz, JSONArray jsonArray) {
        try {
            if (jsonArray == null || jsonArray.length() <= 0) {
                return null;
            }
            List<T> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                T temp = parseObject(clazz, JsonUtils.getJSONObject(jsonArray, i));
                // Elements that fail to parse are left out, so the list can be shorter than the
                // array.
                if (temp != null) {
                    list.add(temp);
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
