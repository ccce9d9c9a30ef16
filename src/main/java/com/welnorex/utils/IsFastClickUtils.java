package com.welnorex.utils;

public class IsFastClickUtils {
    private static long lastClickTime;

    /**
     * 距上次调用不足 time 毫秒时为快速点击
     */
    public static boolean isFastClick(long time) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < time;
        lastClickTime = now;
        return fast;
    }
}
