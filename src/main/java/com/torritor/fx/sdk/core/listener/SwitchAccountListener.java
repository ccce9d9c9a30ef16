package com.torritor.fx.sdk.core.listener;

public interface SwitchAccountListener {
    void switchAccountYes();
}
