package com.torritor.fx.sdk.core.listener;

public interface FxSplashListener {
    void finish();
}
