/*
 * Writes enum constants by name and reads them back with Enum.valueOf on the content's string
 * form. A name the enum lacks throws IllegalArgumentException.
 */
package com.alipay.sdk.json;

import java.lang.reflect.Type;

public final class EnumAdapter implements JsonDecoder, JsonEncoder {
    public final Object decode(Object jsonContent, Type type) {
        return Enum.valueOf((Class) type, jsonContent.toString());
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object encode(Object obj) {
        return ((Enum<?>) obj).name();
    }
}
