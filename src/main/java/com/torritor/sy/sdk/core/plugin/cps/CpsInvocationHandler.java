package com.torritor.sy.sdk.core.plugin.cps;

import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.plugin.CpsFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Calls the CPS plugin; what the plugin throws is logged and does not reach the SDK.
 */
public class CpsInvocationHandler implements InvocationHandler {
    private final CpsFactory cpsFactory;

    public CpsInvocationHandler(CpsFactory cpsFactory) {
        this.cpsFactory = cpsFactory;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            return Auto.methodInvoke(cpsFactory, method, args);
        } catch (Throwable t) {
            Log.e(cpsFactory.tag(), method.getName() + " failed", t);
            return Auto.defaultValue(method.getReturnType());
        }
    }
}
