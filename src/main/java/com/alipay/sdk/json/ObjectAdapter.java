/*
 * Maps plain objects to and from name-keyed data by reflection, visiting the declared fields of
 * each class up to but not including Object. decode builds the instance with its no-arg
 * constructor and sets each field named in the b content, decoding values through JsonReader with
 * the field's generic type. encode converts non-null field values with JsonWriter into a TreeMap.
 * Reflection exceptions are rethrown unchanged through sneakyThrow.
 */
package com.alipay.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class ObjectAdapter implements JsonDecoder, JsonEncoder {
    /**
     * Returns null unless the content is exactly b; type must be a plain Class, because it is cast
     * directly.
     */
    public final Object decode(Object jsonContent, Type type) {
        try {
            if (!jsonContent.getClass().equals(b.class))
                return null;
            b jsonObject = (b) jsonContent;
            Class<?> ins = (Class<?>) type;
            Field[] fields = null;
            Object obj = ins.newInstance();
            // Subclass fields are visited before superclass fields.
            for (; !ins.equals(Object.class); ins = ins.getSuperclass()) {
                fields = ins.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        Type fieldType = field.getGenericType();
                        // Fields with no matching name keep whatever value the constructor gave
                        // them.
                        if (jsonObject.b(fieldName)) {
                            field.setAccessible(true);
                            Object fieldObj = jsonObject.a(fieldName);
                            field.set(obj, JsonReader.decode(fieldObj, fieldType));
                        }
                    }
                }
            }
            return obj;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Supports every class, so it acts as the catch-all at the end of both adapter lists.
     */
    @Override
    public final boolean supports(Class<?> clazz) {
        return true;
    }

    @Override
    public final Object encode(Object obj) {
        try {
            // TreeMap keeps the output sorted by field name. If a superclass field shares a
            // subclass field's name and is non-null, its value is put later and replaces the
            // subclass's entry.
            Map<String, Object> jsonMap = new TreeMap<String, Object>();
            Class<?> objClass = obj.getClass();
            while (true) {
                Field[] fields = objClass.getDeclaredFields();
                if (objClass.equals(Object.class))
                    break;
                for (Field field : fields) {
                    Object value = null;
                    // this$0 is the hidden outer-instance field of an inner class; skipping it
                    // keeps the enclosing object out of the map.
                    if (field != null && obj != null && !(field.getName().equals("this$0"))) {
                        boolean access = field.isAccessible();
                        field.setAccessible(true);
                        Object fieldValue = field.get(obj);
                        if (fieldValue != null) {
                            field.setAccessible(access);
                            value = JsonWriter.toJsonValue(fieldValue);
                        }
                    }
                    // Null field values are left out, so decoding the map later leaves those
                    // fields untouched.
                    if (value != null) {
                        jsonMap.put(field.getName(), value);
                    }
                }
                objClass = objClass.getSuperclass();
            }
            return jsonMap;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows the reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
