/*
 * Decodes a_2 content into a HashSet, converting each element through JsonReader with the set's
 * first type argument, or Object for a raw Set. It has no encoder side, so sets are written by
 * CollectionAdapter.
 */
package com.alipay.sdk.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a_2;

public final class SetAdapter implements JsonDecoder {
    public final Object decode(Object jsonContent, Type type) {
        if (!jsonContent.getClass().equals(a_2.class))
            return null;
        a_2 jsonArray = (a_2) jsonContent;
        Collection<Object> collection = new HashSet<Object>();
        Type paramType = null;
        if (type instanceof ParameterizedType) {
            paramType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            paramType = Object.class;
        }
        for (int i = 0; i < jsonArray.a(); i++) {
            // Equal decoded elements collapse, so [1, 1, 2] yields a set of two.
            collection.add(JsonReader.decode(jsonArray.a(i), paramType));
        }
        return collection;
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }
}
