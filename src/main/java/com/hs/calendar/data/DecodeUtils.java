/*
 * Turns JSON into Decodeable objects. parseObject creates an instance by reflection and lets it
 * fill itself via parse. parseArray applies that to each element of an array, and parseListByKey
 * finds the array under a key of a JSON text, with parseList using "data" as the key. Failures
 * come back as null rather than as exceptions.
 */
package com.hs.calendar.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.hs.calendar.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DecodeUtils {

    public static <T extends Decodeable> T parseObject(Class<T> clazz, JSONObject object) {
        if (clazz == null || object == null) {
            return null;
        }
        T obj;
        try {
            // newInstance needs an accessible no-argument constructor; any failure here or in
            // parse yields null.
            obj = clazz.newInstance();
            obj.parse(object);
        } catch (Exception e) {
            obj = null;
        }
        return obj;
    }

    public static <T extends Decodeable> List<T> parseList(Class<T> clazz, String json) {
        return parseListByKey(clazz, json, "data");
    }

    public static <T extends Decodeable> List<T> parseListByKey(Class<T> clazz, String json,
                                                                String key) {

        if (clazz == null || TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }
        List<T> list;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = JsonUtils.getJsonArray(jsonObject, key);
            list = parseArray(clazz, array);
        } catch (Exception e) {
            list = null;
        }

        return list;
    }

    public static <T extends Decodeable> List<T> parseArray(Class<T> clazz, JSONArray array) {
        List<T> list = null;
        try {
            // A null or empty array gives null, not an empty list; elements that fail to parse are
            // left out, so [a, bad, c] yields two items.
            if (array != null && array.length() > 0) {

                list = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    T item = parseObject(clazz, JsonUtils.getJsonObject(array, i));

                    if (item != null) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {

        }

        return list;
    }
}
