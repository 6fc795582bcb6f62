/*
 * Serialises objects in two steps that share the static encoder list. toJsonValue reduces a value
 * to primitives, lists and maps using the first encoder that accepts its class. toJson then
 * renders a list through a_2, a map through b, or a primitive's string through b.c.
 */
package com.alipay.sdk.json;

import com.alipay.sdk.core.reflect.TypeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a_2;
import org.json.alipay.b;

public final class JsonWriter {
    public static List<JsonEncoder> encoders;

    /**
     * Null gives null; any other top-level kind throws IllegalArgumentException.
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        Object jsonObj = toJsonValue(object);
        String value;
        if (TypeUtils.isPrimitive(jsonObj.getClass())) {
            value = jsonObj.toString();
            return b.c(value);
        } else if (Collection.class.isAssignableFrom(jsonObj.getClass())) {
            // The List cast holds because the shown encoders return an ArrayList for both
            // collections and arrays.
            List<?> jsonList = (List<?>) jsonObj;
            return new a_2(jsonList).toString();
        } else if (Map.class.isAssignableFrom(jsonObj.getClass())) {
            Map<?, ?> jsonMap = (Map<?, ?>) jsonObj;
            return new b(jsonMap).toString();
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + jsonObj.getClass());
        }
    }

    public static Object toJsonValue(Object object) {
        if (object == null) {
            return null;
        } else {
            for (JsonEncoder jsonEncoder : encoders) {
                if (jsonEncoder.supports(object.getClass())) {
                    Object value = jsonEncoder.encode(object);
                    // An encoder that returns null is passed over in favour of the next one.
                    if (value != null)
                        return value;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
    }

    static {
        // No SetAdapter here, since it only decodes; sets are encoded by CollectionAdapter.
        encoders = new ArrayList<>();
        encoders.add(new PrimitiveAdapter());
        encoders.add(new EnumAdapter());
        encoders.add(new DateAdapter());
        encoders.add(new MapAdapter());
        encoders.add(new CollectionAdapter());
        encoders.add(new ArrayAdapter());
        encoders.add(new ObjectAdapter());
    }
}
