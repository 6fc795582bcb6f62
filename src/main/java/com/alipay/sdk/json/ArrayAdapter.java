/*
 * Converts between Java arrays and lists of encoded values. decode creates an array of the
 * target's component type, sized from the a_2 content, and decodes each entry through JsonReader.
 * encode reads any array reflectively and converts each element with JsonWriter.
 */
package com.alipay.sdk.json;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a_2;

public final class ArrayAdapter implements JsonDecoder, JsonEncoder {
    /**
     * Returns null unless the content's class is exactly a_2, so JsonReader goes on to the next
     * decoder. For String[].class every element is decoded as String; generic array types throw.
     */
    public final Object decode(Object jsonContent, Type type) {
        if (!jsonContent.getClass().equals(a_2.class))
            return null;
        a_2 contentArr = (a_2) jsonContent;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        } else {
            Class<?> componentType = ((Class<?>) type).getComponentType();
            int arrLen = contentArr.a();
            Object array = Array.newInstance(componentType, arrLen);
            for (int i = 0; i < arrLen; i++) {
                Object insObj = contentArr.a(i);
                Array.set(array, i, JsonReader.decode(insObj, componentType));
            }
            return array;
        }
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return clazz.isArray();
    }

    /**
     * Array.get boxes primitive elements, so int[]{1, 2} is read as two Integer values before
     * conversion.
     */
    public final Object encode(Object obj) {
        int encodeLen = Array.getLength(obj);
        List<Object> jsonList = new ArrayList<Object>();
        for (int i = 0; i < encodeLen; i++) {
            jsonList.add(JsonWriter.toJsonValue(Array.get(obj, i)));
        }
        return jsonList;
    }
}
