package com.torritor.sy.sdk.core.fun.init;

public interface SdkInfoCallback {
    void loadMsg(boolean result, SdkInfo info, String msg);
}
