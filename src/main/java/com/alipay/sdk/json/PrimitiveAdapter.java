/*
 * Returns any value whose class TypeUtils.isPrimitive accepts, unchanged, in both directions. It
 * is first in both lists, so it claims such values before the reflective fallback.
 */
package com.alipay.sdk.json;

import com.alipay.sdk.core.reflect.TypeUtils;

import java.lang.reflect.Type;

public final class PrimitiveAdapter implements JsonDecoder, JsonEncoder {
    public final Object decode(Object jsonContent, Type type) {
        return jsonContent;
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return TypeUtils.isPrimitive(clazz);
    }

    @Override
    public final Object encode(Object obj) {
        return obj;
    }
}
