package com.torritor.sy.sdk.core.fun.splash;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface SplashEvent extends SyEventCallback {
    void showSplash(Activity activity, SplashFinish splashFinish);
}
