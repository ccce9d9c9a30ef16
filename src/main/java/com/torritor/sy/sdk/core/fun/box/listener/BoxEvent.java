package com.torritor.sy.sdk.core.fun.box.listener;

import android.app.Activity;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.web.WebFragment;

public interface BoxEvent extends SyEventCallback {

    void boxCheckOneKeyLogin(Activity activity, BoxOneKeyCheckResultListener listener);

    void saveOneKeyLoginAuth(String authCode);

    String boxGetAuthCode();

    WxBox getWxBox(Activity activity, SyWebView syWebView);

    void boxInitRegisterWebView(WebFragment fragment, SyWebView syWebView);

    void boxOnResume(Activity activity);

    LoginType getBoxType();

    void boxConfigInit(SdkConfig sdkConfig);
}
