package com.torritor.fx.sdk.core.listener;

public interface CallbackListener<T> {
    void invoke(T t);
}
