package com.ss.union.game.sdk.common.util.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls methods of classes that may be absent at run time:
 * {@code Reflect.onClass("a.B").call("m", arg).get()}. Every failure is a {@link ReflectException}.
 */
public class Reflect {
    private final Class<?> type;
    /** The wrapped object; null when wrapping a class, whose static methods are then called. */
    private final Object object;

    private Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Reflect onClass(String className) {
        try {
            return new Reflect(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Calls the first method of that name (declared in the type or a superclass) whose parameters
     * accept the arguments, and wraps its result.
     */
    public Reflect call(String name, Object... args) {
        // Walks up the superclasses only; methods reachable through interfaces alone are not
        // searched.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // getDeclaredMethods has no set order, so when two overloads accept the arguments,
                // either may be called.
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)
                        && (object != null || Modifier.isStatic(method.getModifiers()))) {
                    try {
                        // Lets private and package methods be called.
                        method.setAccessible(true);
                        Object result = method.invoke(object, args);
                        // Wraps the runtime class so that a chained call finds the result's own
                        // methods. A null result keeps the declared type, and calling on it finds
                        // static methods only.
                        return new Reflect(result != null ? result.getClass() : method.getReturnType(), result);
                    } catch (InvocationTargetException e) {
                        // Unwraps, so the cause is the method's own exception, not the reflection
                        // wrapper.
                        throw new ReflectException(e.getCause());
                    } catch (Exception e) {
                        throw new ReflectException(e);
                    }
                }
            }
        }
        throw new ReflectException("No method " + name + " with " + args.length + " matching arguments in " + type.getName());
    }

    /** The wrapped object (null for a class or a null result). */
    public Object get() {
        return object;
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // Null matches any reference parameter but never a primitive one. There is no
            // widening: an Integer matches int or Integer, not long.
            if (args[i] == null ? params[i].isPrimitive() : !boxed(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** The wrapper class of a primitive type (the class of an element of a new array), else the type. */
    private static Class<?> boxed(Class<?> type) {
        // A new int[1] holds 0, which Array.get returns boxed, giving Integer.class.
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }
}
