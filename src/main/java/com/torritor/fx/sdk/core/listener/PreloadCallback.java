package com.torritor.fx.sdk.core.listener;

public interface PreloadCallback {
    boolean isPreloadSuccess();

    void show();
}
