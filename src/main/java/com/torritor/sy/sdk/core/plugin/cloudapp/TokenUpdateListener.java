package com.torritor.sy.sdk.core.plugin.cloudapp;

public interface TokenUpdateListener {
    void result(boolean ok, String msg, Object data);
}
