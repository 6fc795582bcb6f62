package com.rj.util;

import java.lang.reflect.Type;

/**
 * The name some callers use for {@link GsonUtils}.
 */
public class JsonUtils extends GsonUtils {

    public static <T> T fromJson(String json, Type type) {
        return fromJsonType(json, type);
    }
}
