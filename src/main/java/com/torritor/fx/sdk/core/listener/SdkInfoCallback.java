package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {
    void loadMsg(boolean success, FxSdkInfo fxSdkInfo, String msg);
}
