/*
 * Converts between objects and JSON text through one shared Gson instance. The lenient methods
 * return null for empty text, for a null type, or for any error thrown during conversion. The
 * OrThrow variants return null only for empty text or a null type, and let Gson errors propagate
 * to the caller. fromObject chains toJson and fromJson to copy an object into another class by
 * matching field names.
 */
package com.rj.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    /**
     * Shared by every method here and handed out by getGson, so all conversions use the same
     * default Gson settings.
     */
    private static Gson gson = new Gson();

    /**
     * A null object, or one that fails to serialize, yields null text, which fromJson then turns
     * into a null result.
     */
    public static <T> T fromObject(Object object, Class<T> classType) {
        return fromJson(toJson(object), classType);
    }

    /**
     * Returns null for empty text, but "[]" gives an empty list; each element is converted on its
     * own with the shared Gson.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> classType) {
        if (TextUtils.isEmpty(json) || classType == null) {
            return null;
        }

        List<T> items = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();

        for (JsonElement element : array) {
            items.add(gson.fromJson(element, classType));
        }

        return items;
    }

    public static <T> T fromJson(String json, Class<T> classType) {
        if (TextUtils.isEmpty(json) || classType == null) {
            return null;
        }

        try {
            return gson.fromJson(json, classType);
        } catch (Throwable e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type typeClass) {
        if (TextUtils.isEmpty(json) || typeClass == null) {
            return null;
        }

        try {
            return gson.fromJson(json, typeClass);
        } catch (Throwable e) {
            return null;
        }
    }


    public static <T> T fromJsonOrThrow(String json, Type typeOfT) throws Throwable {
        if (TextUtils.isEmpty(json) || typeOfT == null) {
            return null;
        }

        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJsonOrThrow(String json, Class<T> classType) throws Throwable {
        if (TextUtils.isEmpty(json) || classType == null) {
            return null;
        }

        return gson.fromJson(json, classType);
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }

        try {
            return gson.toJson(object);
        } catch (Throwable e) {
            return null;
        }
    }

    public static <T> T fromJsonSafe(String json, Class<T> classType) {
        return fromJson(json, classType);
    }

    public static String toJsonSafe(Object object) {
        return toJson(object);
    }
}
