package com.torritor.auto.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the maker's com.torritor.auto runtime (Auto.proxy / Auto.methodInvoke): interface
 * proxies and reflective calls that hand the target's own exception on.
 */
public final class Auto {

    private Auto() {
    }

    /**
     * A proxy that does nothing: every call returns null, or 0 / false for primitive results.
     */
    public static <T> T proxy(Class<T> inter) {
        return proxy(inter, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "Empty" + inter.getSimpleName();
                default:
                    return defaultValue(method.getReturnType());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> inter, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(inter.getClassLoader(), new Class<?>[]{inter}, handler);
    }

    /**
     * Calls method on target; an exception the method throws is rethrown as it is.
     */
    public static Object methodInvoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * The value a primitive return type must get instead of null.
     */
    public static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        return 0;
    }
}
