/*
 * Finds a CloudAppPlugin implementation at runtime by reflectively calling the static getInstance
 * method of the class named by CLASS_PATH. singleInstance caches both the raw instance and a
 * logging proxy built by Utils.logProxy, and hands out the proxy. When the class or method is
 * absent, or getInstance returns null, it returns the shared EMPTY_FACTORY proxy instead.
 * instanceNoProxy returns the raw object after running that same lookup, and isLive repeats the
 * lookup without caching anything.
 */
package com.torritor.sy.sdk.core.plugin.cloudapp;

import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射获取 CloudAppPlugin 的实现，找不到时使用默认的空实现
 */
public class CloudApp {
    public static final String TAG = "sy-cloud-app";

    private static CloudAppPlugin instance;
    private static volatile CloudAppPlugin proxyInstance;

    private static final CloudAppPlugin EMPTY_FACTORY = Auto.proxy(CloudAppPlugin.class);

    public static final String CLASS_PACKAGE = "com.torritor.sy.sdk.plugin";
    public static final String CLASS_NAME = "CloudAppPluginInstance";
    public static final String CLASS_PATH = CLASS_PACKAGE + "." + CLASS_NAME;

    public static final String INSTANCE_METHOD = "getInstance";

    /**
     * 日志只打印一次
     */
    private static volatile boolean showLog = true;

    /**
     * Returns the unwrapped implementation, so calls made through it skip the logging proxy; when
     * no implementation is found it returns null, because singleInstance leaves instance unset in
     * that case.
     */
    public static CloudAppPlugin instanceNoProxy() {
        if (instance != null) {
            return instance;
        }

        singleInstance();
        return instance;
    }

    /**
     * 是否存在 CloudAppPlugin 的实现
     */
    public static boolean isLive() {
        try {
            // Each call invokes getInstance again and keeps nothing; any exception, including a
            // missing class, yields false.
            Method method = Class.forName(CLASS_PATH).getMethod(INSTANCE_METHOD);
            Object o = method.invoke(null);
            return o != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static CloudAppPlugin singleInstance() {
        // Fast path without locking; both fields must be set, and the check is repeated inside the
        // lock so only one thread builds the proxy.
        if (instance != null && proxyInstance != null) {
            return proxyInstance;
        }

        synchronized (CloudAppPlugin.class) {
            if (instance != null && proxyInstance != null) {
                return proxyInstance;
            }

            try {
                Method method = Class.forName(CLASS_PATH).getMethod(INSTANCE_METHOD);
                instance = (CloudAppPlugin) method.invoke(null);
                // A null result is not cached, so every later call repeats the reflective lookup
                // and again returns EMPTY_FACTORY.
                if (instance == null) {
                    return EMPTY_FACTORY;
                }

                // showLog is shared by the success and failure branches, so only the first
                // lookup's outcome is logged.
                if (showLog) {
                    Log.v(TAG, "getSDKInterface: 找到注册类：" + instance.getClass().getSimpleName());
                    showLog = false;
                }

                proxyInstance = Utils.logProxy(CloudAppPlugin.class, instance, TAG);
                return proxyInstance;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                if (showLog) {
                    Log.e(TAG, "getSDKInterface:没有找到注册的 CloudAppPlugin 类，使用默认");
                    showLog = false;
                }
                return EMPTY_FACTORY;
            }
        }
    }

}
