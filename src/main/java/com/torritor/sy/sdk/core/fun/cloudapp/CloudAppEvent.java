package com.torritor.sy.sdk.core.fun.cloudapp;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface CloudAppEvent extends SyEventCallback {

    WebResourceResponse cloudAppWebUrlIntercept(WebResourceRequest request);

    boolean isCloudEnv();

    boolean cloudAppWebUrlIsIntercept(WebResourceRequest request);

    void cloudAppShowDelayTimePopup(Activity activity);

    void cloudAppOnLoginSuccess();

    void cloudAppRegisterWeb(SyWebView syWebView, Activity activity);

    void cloudAppStartDevice(Activity activity);

    void cloudAppShowSelectApplicationView(Context context);
}
