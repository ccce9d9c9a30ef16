/*
 * Looks up an optional login plugin by reflection: it loads a fixed class name, calls that class's
 * static no-argument getInstance, and wraps the result in a logging proxy from Utils.logProxy.
 * singleInstance caches the plugin and its proxy after the first successful lookup, with the
 * lookup guarded by a lock on OtherLoginPlugin.class. When the class, the method or the instance
 * is missing, it falls back to EMPTY_FACTORY. otherLoginIsLive repeats the same lookup without
 * caching and reports only whether getInstance returned a non-null instance.
 */
package com.torritor.sy.sdk.core.plugin.othinLogin;

import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OtherLogin {

    private static final String ABSTRACT_CLASS_NAME = "com.torritor.sy.sdk.plugin.other.login.OtherLoginPluginSingle";
    private static OtherLoginPlugin instance;
    private static volatile OtherLoginPlugin proxyInstance;
    public static final String TAG = "sy-other-login";
    public static final String INSTANCE_METHOD = "getInstance";
    /**
     * Fallback returned whenever no registered plugin instance can be obtained; it is created
     * once, when the class loads, by Auto.proxy.
     */
    public static final OtherLoginPlugin EMPTY_FACTORY = Auto.proxy(OtherLoginPlugin.class);
    /**
     * Cleared after the first found or not-found message, so at most one of the two log lines is
     * ever printed.
     */
    private static volatile boolean showLog = true;

    public static OtherLoginPlugin singleInstance() {
        // Fast path that skips the lock once both the plugin and its proxy are cached.
        if (instance!=null && proxyInstance!=null)return proxyInstance;
        synchronized (OtherLoginPlugin.class){
            // Checked again inside the lock so that only one of several racing threads runs the
            // reflective lookup.
            if (instance!=null && proxyInstance!=null)return proxyInstance;
            try {
                Class<?> aClass = Class.forName(ABSTRACT_CLASS_NAME);
                Method method = aClass.getMethod(INSTANCE_METHOD);
                // The target is null because getInstance is static; the reflective failures this
                // can raise are handled by the catch below.
                instance = (OtherLoginPlugin) method.invoke(null);
                if (instance == null) {
                    // A null instance is not cached, so the next call tries the lookup again.
                    return EMPTY_FACTORY;
                }
                if (showLog){
                    Log.v(TAG, "getSDKInterface: 找到其它登录方式注册类：" + instance.getClass().getSimpleName());
                    showLog = false;
                }
                proxyInstance = Utils.logProxy(OtherLoginPlugin.class, instance, TAG);
                return proxyInstance;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                if (showLog){
                    Log.e(TAG, "getSDKInterface:没有找到注册的 OtherLoginPlugin 类，使用默认");
                    showLog = false;
                }
                // The fallback is not cached either, so each later call repeats the reflection.
                return EMPTY_FACTORY;
            }
        }

    }

    /**
     * Runs the reflective lookup on every call; any of the four caught exceptions leaves the
     * result false.
     */
    public static boolean otherLoginIsLive(){
        boolean live = false;
        try {
            Class<?> aClass = Class.forName(ABSTRACT_CLASS_NAME);
            Method method = aClass.getMethod(INSTANCE_METHOD);
            Object invoke = method.invoke(null);
            if (invoke!=null){
                live = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) {}
        
        return live;
    }
}
