package com.welnorex.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志：打开了日志开关（SP SHOW_LOG，登录框版本号连点开启）时输出
 */
public class LogUtil {
    private static final String TAG = "welnorex";
    private static boolean isShow = true;

    public static void init(Context context) {
        isShow = (Boolean) SPUtils.get(context, "SHOW_LOG", false);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isShow) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isShow) Log.i(tag, String.valueOf(msg));
    }
}
