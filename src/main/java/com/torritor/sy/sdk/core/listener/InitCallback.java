package com.torritor.sy.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
