package com.torritor.sy.sdk.core.fun.splash.config;

import java.io.Serializable;

/**
 * 闪屏：图片与显示时长
 */
public class SplashConfig implements Serializable {
    private final int imageRes;
    private final long showTime;

    public SplashConfig(int imageRes, long showTime) {
        this.imageRes = imageRes;
        this.showTime = showTime;
    }

    public int getImageRes() {
        return imageRes;
    }

    public long getShowTime() {
        return showTime;
    }
}
