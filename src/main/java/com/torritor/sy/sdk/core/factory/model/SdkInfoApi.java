package com.torritor.sy.sdk.core.factory.model;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.init.SdkInfoCallback;

/**
 * SDK 与设备信息
 */
public interface SdkInfoApi extends ModelFactory {
    void getSDkInfo(SdkInfoCallback sdkInfoCallback);
}
