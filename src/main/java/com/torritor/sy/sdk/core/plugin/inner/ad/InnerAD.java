package com.torritor.sy.sdk.core.plugin.inner.ad;

import android.util.Log;

import com.torritor.auto.service.Auto;

/**
 * 内置广告插件：由插件包的 com.torritor.sy.sdk.plugin.InnerAdPluginInstance 提供，找不到时使用空实现
 */
public class InnerAD {
    public static final String TAG = "sy-inner-ad";
    public static final String CLASS_PATH = "com.torritor.sy.sdk.plugin.InnerAdPluginInstance";
    private static InnerAdPlugin instance;

    public static boolean isInstance() {
        try {
            return Class.forName(CLASS_PATH).getMethod("getInstance").invoke(null) != null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static synchronized InnerAdPlugin singleInstance() {
        if (instance == null) {
            try {
                instance = (InnerAdPlugin) Class.forName(CLASS_PATH).getMethod("getInstance").invoke(null);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "没有找到注册的 InnerAdPlugin 类，使用默认");
                instance = Auto.proxy(InnerAdPlugin.class);
            }
        }
        return instance;
    }
}
