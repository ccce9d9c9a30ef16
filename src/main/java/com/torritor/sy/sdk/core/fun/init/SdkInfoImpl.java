package com.torritor.sy.sdk.core.fun.init;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.SdkInfoApi;

/**
 * SDK 与设备信息（初始化完成后才会调到这里）
 */
public class SdkInfoImpl implements SdkInfoApi {
    private final UtilFactory utilFactory;

    public SdkInfoImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        sdkInfoCallback.loadMsg(true, SdkInfo.make(utilFactory), "");
    }
}
