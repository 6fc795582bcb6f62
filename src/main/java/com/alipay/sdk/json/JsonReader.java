/*
 * Turns JSON text or parsed content into typed values through an ordered static list of decoders.
 * parse trims the text and wraps it in a_2 when bracketed or b when braced, otherwise passing the
 * raw string on. decode then asks each decoder that supports the target class.
 */
package com.alipay.sdk.json;

import com.alipay.sdk.core.reflect.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a_2;
import org.json.alipay.b;

public final class JsonReader {
    public static List<JsonDecoder> decoders;

    /**
     * The first supporting decoder to return non-null wins; a null lets later ones try, and null
     * is returned when all decline.
     */
    public static final <T> T decode(Object jsonContent, Type type) {
        for (JsonDecoder jsonDecoder : decoders) {
            if (jsonDecoder.supports(TypeUtils.toClass(type))) {
                Object ins = jsonDecoder.decode(jsonContent, type);
                if (ins != null) {
                    return (T) ins;
                }
            }
        }
        return null;
    }

    public static final Object parse(String jsonStr, Type type) {
        if (jsonStr == null || jsonStr.length() == 0)
            return null;
        jsonStr = jsonStr.trim();
        Object content = null;
        // Both ends must match, so "[1,2" stays a plain string.
        if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
            content = new a_2(jsonStr);
        } else if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
            content = new b(jsonStr);
        } else {
            return decode(jsonStr, type);
        }
        return decode(content, type);
    }

    static {
        // Order matters: SetAdapter precedes CollectionAdapter so set targets reach it first, and
        // ObjectAdapter, which supports every class, comes last.
        decoders = new ArrayList<>();
        decoders.add(new PrimitiveAdapter());
        decoders.add(new EnumAdapter());
        decoders.add(new DateAdapter());
        decoders.add(new MapAdapter());
        decoders.add(new SetAdapter());
        decoders.add(new CollectionAdapter());
        decoders.add(new ArrayAdapter());
        decoders.add(new ObjectAdapter());
    }
}
