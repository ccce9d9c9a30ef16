package com.torritor.sy.sdk.core.fun.splash;

public interface SplashFinish {
    void finish();
}
