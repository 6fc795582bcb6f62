/*
 * Looks up classes, fields and methods by name and makes the found members accessible, so private
 * ones can be read, written or invoked. Field lookup walks up the superclass chain, while method
 * lookup checks only the given class with exact parameter types. A failed member lookup surfaces
 * as NoSuchFieldError or NoSuchMethodError whose message is a Class#member key. ObjectReflector
 * wraps an instance so calls can be chained, each field value or method result coming back wrapped
 * for the next step.
 */
package com.telnelor.ui.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection utilities to invoke private fields, methods, etc.
 */
public class Reflection {
    /**
     * Returns {@code Class<?>} object for the given {@code className} argument.
     */
    public static Class classForName(String className, ClassLoader classLoader) throws
            ClassNotFoundException {
        // A null loader falls back to the system class loader; loadClass resolves the name without
        // running the class's static initializers.
        if (classLoader == null) {
            classLoader = java.lang.ClassLoader.getSystemClassLoader();
        }
        return classLoader.loadClass(className);
    }

    /**
     * Returns an accessible {@code Field} object named {@code fieldName} in the specified class.
     */
    public static Field getAccessibleField(Class clazz, String fieldName) throws
            Throwable {
        // Used only as the error message, e.g. com.example.Foo#mCount for field mCount on
        // com.example.Foo.
        String keyFieldName = clazz.getName() + "#" + fieldName;

        Field field;
        try {
            field = findFieldInHierarchy(clazz, fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new NoSuchFieldError(keyFieldName);
        }

        return field;
    }

    /**
     * Tries the class's own declared fields first, then each superclass in turn, stopping before
     * Object; if none declares the name, the exception from the first lookup on clazz is rethrown.
     */
    private static Field findFieldInHierarchy(Class clazz, String fieldName) throws NoSuchFieldException {
        try {
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException exception) {
            Class superClass = clazz.getSuperclass();
            while (superClass != null && !superClass.equals(Object.class)) {
                try {
                    return superClass.getDeclaredField(fieldName);
                } catch (NoSuchFieldException superClassException) {
                    superClass = superClass.getSuperclass();
                }
            }
            throw exception;
        }
    }

    /**
     * Returns an accessible {@code Method} object named {@code methodName} in the specified class that will be made
     * to accept the passed in {@code parameterTypes}.
     */
    public static Method getAccessibleMethod(Class clazz, String methodName, Class... parameterTypes) throws
            Throwable {
        // Only used in the error text, e.g. com.example.Foo#load(java.lang.String,int)#exact; the
        // lookup below matches only methods declared directly on clazz with exactly these
        // parameter types, not inherited ones.
        String keyMethodName = clazz.getName() + "#" + methodName + describeParameterTypes(parameterTypes)
                + "#exact";
        Method method;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(keyMethodName);
        }
        return method;
    }

    /**
     * Each entry may be a Class or a fully qualified class name; a null or any other kind of entry
     * throws ClassNotFoundException. Walking from the last index sizes the array once, at the
     * first step, so {String.class, "java.util.List"} allocates Class[2] at index 1; an empty
     * input yields a zero-length array.
     */
    private static Class[] toParameterClasses(ClassLoader classLoader, Object[] parameters) throws
            ClassNotFoundException {
        Class[] parameterTypes = null; // lazy create
        for (int i = parameters.length - 1; i >= 0; i--) {
            Object parameter = parameters[i];
            if (parameter == null) {
                throw new ClassNotFoundException("parameter type must not be null", null);
            }
            if (parameterTypes == null) {
                parameterTypes = new Class[i + 1];
            }
            if (parameter instanceof Class) {
                parameterTypes[i] = (Class) parameter;
            } else if (parameter instanceof String) {
                parameterTypes[i] = classForName((String) parameter, classLoader);
            } else {
                throw new ClassNotFoundException(
                        "parameter type must either be specified as Class or String", null);
            }
        }

        if (parameterTypes == null) {
            // no parameters
            parameterTypes = new Class[0];
        }
        return parameterTypes;
    }

    private static String describeParameterTypes(Class... types) {
        StringBuilder buf = new StringBuilder("(");
        // The outer loop body returns on its first pass, so it runs once; the first flag keeps a
        // comma off the front, and (String.class, null) gives (java.lang.String,null).
        for (boolean first = true; ; first = false) {
            for (Class type : types) {
                if (first) {
                    first = false;
                } else {
                    buf.append(",");
                }
                if (type != null) {
                    buf.append(type.getCanonicalName());
                } else {
                    buf.append("null");
                }
            }
            return buf.append(")").toString();
        }
    }

    /**
     * Utilities to reflect over an object.
     */
    public static class ObjectReflector<T> {
        /**
         * May be null when a null result was wrapped; later lookups through target.getClass() then
         * throw NullPointerException.
         */
        private Object target;

        private ObjectReflector(Object target) {
            this.target = target;
        }

        /**
         * Invoke a method on this object with the given name and parameter types.
         */
        public ObjectReflector invokeMethod(String name, Object... args) throws Throwable {
            // Types come from the arguments' runtime classes, so a method declared with int or
            // Object is not found for an Integer or String argument.
            Class[] parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                parameterTypes[i] = args[i] != null ? args[i].getClass() : null;
            }
            Object result = getAccessibleMethod(target.getClass(), name, parameterTypes).invoke(target, args);
            return wrap(result);
        }

        public T get() {
            // Unchecked cast: a mismatched T only fails where the caller uses the value.
            return (T) target;

        }

        /**
         * Casts the current object to the supplied type.
         */
        public T cast(Class clazz) {
            return (T) target;
        }

        /**
         * Returns a field of an object.
         */
        public ObjectReflector getField(String fieldName) throws Throwable {
            // Unlike invokeMethod, field access also finds fields declared in superclasses.
            return wrap(getAccessibleField(target.getClass(), fieldName).get(target));
        }

        /**
         * Sets a field of an object.
         */
        public void setField(String fieldName, Object value) throws Throwable {
            getAccessibleField(target.getClass(), fieldName).set(target, value);
        }
    }

    /**
     * Create a ObjectReflector for the supplied object.
     */
    public static ObjectReflector wrap(Object target) {
        return new ObjectReflector(target);
    }

    /**
     * Varargs helper that returns the caller's array, for building a Class[] inline.
     */
    public static Class[] parameterTypes(Class... paramTypes) {
        return paramTypes;
    }
}
