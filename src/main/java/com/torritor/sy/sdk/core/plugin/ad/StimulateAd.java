package com.torritor.sy.sdk.core.plugin.ad;

import android.util.Log;

import com.torritor.auto.service.Auto;

/**
 * 激励广告插件：由插件包的 com.torritor.sy.sdk.plugin.StimulateAdPluginInstance 提供，找不到时使用空实现
 */
public class StimulateAd {
    public static final String TAG = "sy-stimulate-ad";
    public static final String CLASS_PATH = "com.torritor.sy.sdk.plugin.StimulateAdPluginInstance";
    private static StimulateAdPlugin instance;

    public static synchronized StimulateAdPlugin singleInstance() {
        if (instance == null) {
            try {
                instance = (StimulateAdPlugin) Class.forName(CLASS_PATH).getMethod("getInstance").invoke(null);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "没有找到注册的 StimulateAdPlugin 类，使用默认");
                instance = Auto.proxy(StimulateAdPlugin.class);
            }
        }
        return instance;
    }
}
