package com.torritor.fx.sdk;

import com.torritor.fx.sdk.core.FxSdkController;

/**
 * 游戏接口层（FXSDKCore）使用的发行控制器，与 FWxSDK 为同一个
 */
public class WXinAPI1SDK {
    public static FxSdkController getInstance() {
        return FWxSDK.getInstance();
    }
}
