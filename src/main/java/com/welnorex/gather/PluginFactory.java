/*
 * Builds a plugin object by reflection: type 1 loads the user class and type 2 the pay class, and
 * either one is constructed with the Activity held by RySDK. A lazily created single instance
 * serves all calls. Any failure returns null. That covers a missing class, a class without a
 * constructor taking one Activity, and an unknown type, where clazz stays null and the resulting
 * NullPointerException is caught.
 */
package com.welnorex.gather;

import android.app.Activity;

import com.welnorex.utils.LogUtil;

import java.lang.reflect.Constructor;

public class PluginFactory {

    private static PluginFactory instance;
    private static final String TAG = "welnorex";

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {

        if (null == instance) {
            instance = new PluginFactory();
        }

        return instance;
    }

    public Object initPlugin(int infoType) {
        Class<?> clazz = null;
        try {
            //user
            if (infoType == 1) {
                LogUtil.e(TAG, "init TUser");
                clazz = Class.forName("com.welnorex.gather.third.TUser");
            } else if (infoType == 2) {//pay
                LogUtil.e(TAG, "init TPay");
                clazz = Class.forName("com.welnorex.gather.third.TPay");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        try {

            // The Activity comes from RySDK.init; if this runs before init, the plugin is built
            // with null.
            Constructor<?> constructor = clazz.getDeclaredConstructor(Activity.class); // 获得构造方法
            return constructor.newInstance(RySDK.getInstance().getContext());
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
