/*
 * Decodes a_2 content into a Collection chosen to fit the declared type, and encodes any Iterable
 * into an ArrayList of converted values. Each element goes through JsonReader or JsonWriter, so
 * nested types reuse the whole adapter chain.
 */
package com.alipay.sdk.json;

import com.alipay.sdk.core.reflect.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a_2;

public final class CollectionAdapter implements JsonDecoder, JsonEncoder {

    /**
     * Tests, in order, whether the requested type can hold a HashSet, LinkedHashSet, TreeSet,
     * ArrayList or EnumSet. So Set and Collection get a HashSet, SortedSet a TreeSet and List an
     * ArrayList. AbstractCollection is matched exactly first because it would otherwise also get a
     * HashSet. Other classes need an accessible no-arg constructor, or IllegalArgumentException is
     * thrown.
     */
    public static Collection<Object> createCollection(Class<?> clazz, Type type) {
        if (clazz == AbstractCollection.class)
            return new ArrayList<Object>();
        if (clazz.isAssignableFrom(HashSet.class))
            return new HashSet<Object>();
        if (clazz.isAssignableFrom(LinkedHashSet.class))
            return new LinkedHashSet<Object>();
        if (clazz.isAssignableFrom(TreeSet.class))
            return new TreeSet<Object>();
        if (clazz.isAssignableFrom(ArrayList.class))
            return new ArrayList<Object>();
        if (clazz.isAssignableFrom(EnumSet.class)) {
            // An EnumSet needs its element class, which is taken from the first type argument.
            Type elemType = type instanceof ParameterizedType ? ((ParameterizedType) type)
                    .getActualTypeArguments()[0] : Object.class;
            return EnumSet.noneOf((Class) elemType);
        }
        try {
            Collection<Object> col = (Collection<Object>) clazz.newInstance();
            return col;
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + clazz.getName());
        }
    }

    /**
     * Needs a parameterized type such as List<Long>, whose first argument decodes every element; a
     * raw List throws IllegalArgumentException.
     */
    @Override
    public final Object decode(Object jsonContent, Type type) {
        if (!jsonContent.getClass().equals(a_2.class))
            return null;
        Class<?> colType = TypeUtils.toClass(type);
        a_2 contentArray = (a_2) jsonContent;
        Collection<Object> collection = createCollection(colType, type);
        if (type instanceof ParameterizedType) {
            Type paramType = ((ParameterizedType) type).getActualTypeArguments()[0];
            for (int i = 0; i < contentArray.a(); i++) {
                Object insObj = contentArray.a(i);
                collection.add(JsonReader.decode(insObj, paramType));
            }
        } else {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        return collection;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    /**
     * Returns an ArrayList, which JsonWriter.toJson relies on when it casts collection values to
     * List.
     */
    @Override
    public final Object encode(Object obj) {
        Iterable<?> collection = (Iterable<?>) obj;
        List<Object> encodeList = new ArrayList<Object>();
        for (Object object : collection) {
            encodeList.add(JsonWriter.toJsonValue(object));
        }
        return encodeList;
    }
}
