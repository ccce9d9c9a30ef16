package com.torritor.sy.sdk.core.listener;

public interface SwitchAccountCallback {
    void switchAccount();
}
