package com.torritor.sy.sdk.core.utils;

import android.util.Log;

import com.torritor.auto.service.Auto;

import java.lang.reflect.Method;

/**
 * 反射调用
 */
public final class Reflect {
    public static final String TAG = "sy-reflect";

    private Reflect() {
    }

    /**
     * What the method throws is logged, and null returned.
     */
    public static Object invoke(Method method, Object[] args, Object target) {
        try {
            return Auto.methodInvoke(target, method, args);
        } catch (Throwable t) {
            Log.e(TAG, target.getClass().getSimpleName() + "." + method.getName() + " threw", t);
            return null;
        }
    }

    /**
     * What the method throws is thrown as it is.
     */
    public static Object invokeThrow(Method method, Object[] args, Object target) throws Throwable {
        return Auto.methodInvoke(target, method, args);
    }
}
