package com.torritor.fx.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
