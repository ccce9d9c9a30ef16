package com.wx.fx.core.application;

import android.content.Context;

import com.lanneza.third.fx.lianyun.ThirdGameApplication;
import com.wx.fx.core.WXinSDK;

/**
 * 游戏 Application 基类：在联运SDK的 Application 初始化之上初始化发行SDK
 */
public class WXFXSDKApplication extends ThirdGameApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WXinSDK.getInstance().initApplicationAttach(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WXinSDK.getInstance().initApplication(this);
    }
}
