package com.torritor.sy.sdk.core.listener;

public interface RequestOAIDCallback {
    void invoke(String oaid);
}
