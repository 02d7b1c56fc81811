/*
 * Each Reflector wraps one target. set returns the same wrapper, so several writes chain on one
 * object, while field and call return a new wrapper around the value read or returned, so a chain
 * walks from object to object. Field and method lookup both start at the target's runtime class
 * and climb its superclasses, turning off access checks on what they find. Failures surface as
 * unchecked RuntimeExceptions.
 */
package com.bm.lib.common.android.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具: wraps an object and reaches its fields and methods by name, private ones and those of
 * its superclasses included. Each step returns a wrapper of its result; {@link #get()} unwraps it.
 */
public class Reflector {

    private final Object target;

    private Reflector(Object target) {
        this.target = target;
    }

    public static Reflector on(Object target) {
        return new Reflector(target);
    }

    public static Reflector of(Object target) {
        return new Reflector(target);
    }

    /** Reads the named field of the target, or null when it has none. */
    public static Object getField(Object target, String name) {
        return on(target).field(name).get();
    }

    /** The wrapped object (or the result of the last call / field read). */
    public Object get() {
        return target;
    }

    /** Ends a chain of sets; the values are already written. */
    public void apply() {
    }

    public Reflector field(String name) {
        try {
            // The value read becomes the next target; if it is null, any further field, set or
            // call step fails on target.getClass().
            return on(findField(name).get(target));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public Reflector set(String name, Object value) {
        try {
            findField(name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    public Reflector setField(String name, Object value) {
        return set(name, value);
    }

    public Reflector call(String name, Object[] args) {
        // Null args means a call with no arguments.
        Object[] params = args == null ? new Object[0] : args;
        // getDeclaredMethods returns methods in no fixed order, so among overloads that accept the
        // same arguments the one invoked is not fixed. The first class up the hierarchy with a
        // match wins.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), params)) {
                    return call(method, params);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(target.getClass().getName() + "." + name));
    }

    public Reflector call(Method method, Object[] args) {
        try {
            method.setAccessible(true);
            // A void method yields a wrapper of null.
            return on(method.invoke(target, args));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // The invoked method's own RuntimeException is rethrown unchanged; a checked exception
            // or an Error is wrapped.
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }

    private Field findField(String name) {
        // The search stops at the first class declaring the name, so a subclass field shadows a
        // superclass field of the same name.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new RuntimeException(new NoSuchFieldException(target.getClass().getName() + "." + name));
    }

    /**
     * An int parameter accepts Integer 5 through box and rejects null, and a String parameter
     * accepts null. Counts must match exactly, so a varargs method needs its array passed as one
     * argument.
     */
    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) return false;
            if (args[i] == null && types[i].isPrimitive()) return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
