package com.torritor.sy.sdk.core.listener;

public interface SDKInterfaceCallback<T> {
    void done(T t);
}
