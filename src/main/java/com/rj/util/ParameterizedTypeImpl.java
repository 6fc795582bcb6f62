/*
 * Builds a ParameterizedType by hand from a raw class and its type arguments, for reflection code
 * that needs a generic type object at runtime.
 */
package com.rj.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        // Null arguments become an empty array; a non-null array is kept and returned as-is, not
        // copied.
        this.typeArguments = (typeArguments == null ? new Type[0] : typeArguments);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    /**
     * No owner type is modelled, so this returns null.
     */
    @Override
    public Type getOwnerType() {
        return null;
    }
}
