/*
 * Stores a Date as its millisecond count from getTime and rebuilds it with new Date. The content
 * must be a Long, so 0L decodes to the epoch instant.
 */
package com.alipay.sdk.json;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateAdapter implements JsonDecoder, JsonEncoder {
    public final Object decode(Object jsonContent, Type type) {
        return new Date((Long) jsonContent);
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object encode(Object obj) {
        return ((Date) obj).getTime();
    }
}
