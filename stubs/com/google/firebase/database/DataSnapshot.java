/*
 * Stand-in for the Firebase Realtime Database (firebase-database is not served here): a copy of
 * the value at a path. Beans are read from their getters and filled through their setters, with
 * the property name as the key, as Firebase maps them.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        // A number read as another boxed type, such as a Long read as Integer.class, throws
        // ClassCastException here, where Firebase converts it.
        if (!(value instanceof Map)) return type.cast(value);
        Map<?, ?> fields = (Map<?, ?>) value;
        try {
            T bean = type.getConstructor().newInstance();
            // Only setters are used: unlike Firebase, public fields are never filled. A class
            // without a public no-argument constructor gives IllegalStateException rather than
            // Firebase's DatabaseException.
            for (Method method : type.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && method.getParameterCount() == 1) {
                    Object field = fields.get(propertyName(name.substring(3)));
                    if (field != null) method.invoke(bean, convert(field, method.getParameterTypes()[0]));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + key + " as " + type.getName(), e);
        }
    }

    private static Object convert(Object field, Class<?> type) {
        if (field instanceof Number) {
            Number number = (Number) field;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
        }
        return field;
    }

    /** A copy of a value as the tree stores it: maps for beans and maps, leaves as they are. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        Map<String, Object> tree = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) tree.put(String.valueOf(entry.getKey()), child);
            }
            return tree;
        }
        try {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && method.getParameterCount() == 0 && !Modifier.isStatic(method.getModifiers())
                        && method.getDeclaringClass() != Object.class) {
                    Object child = toTree(method.invoke(value));
                    if (child != null) tree.put(propertyName(name.substring(prefix)), child);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot store " + value.getClass().getName(), e);
        }
        return tree;
    }

    private static String propertyName(String accessor) {
        return Character.toLowerCase(accessor.charAt(0)) + accessor.substring(1);
    }
}
