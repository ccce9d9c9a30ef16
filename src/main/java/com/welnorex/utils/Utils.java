package com.welnorex.utils;

import android.content.Context;

import com.welnorex.base.BaseInfo;

import java.util.UUID;

/**
 * 资源按名称查找（app 包名下的资源表）及屏幕、点击、本地存储等小工具
 */
public class Utils {
    /**
     * 按类型和名称取资源 id，找不到时为 0
     */
    public static int addRInfo(String type, String name) {
        Context context = BaseInfo.gApplicaitonContext;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 两次点击间隔小于 time 毫秒时为快速点击
     */
    public static boolean isFastDoubleClick(long time) {
        return IsFastClickUtils.isFastClick(time);
    }

    public static void setSharePreferences(Context context, String key, String value) {
        SPUtils.put(context, key, value);
    }

    public static String getStringKeyForValue(Context context, String key) {
        return (String) SPUtils.get(context, key, "");
    }
}
