package com.pritario.h5game.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.pritario.h5game.common.BaseActivity;
import com.pritario.h5game.common.EventParam;
import com.pritario.h5game.sdk.LoginXJ;
import com.pritario.h5game.sdk.PurchaseXJ;
import com.vellerel.h32.wanxin.BuildConfig;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * 游戏页：WebView 加载 H5 游戏，JS 通过 JSBridge 调用 SDK，SDK 结果经 EventBus 回调 JS
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    /**
     * 游戏页地址
     */
    public static String gameUrl = BuildConfig.URL;

    private final WXinSDK sdk = WXinSDK.getInstance();
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }
        });
        webView.addJavascriptInterface(new JsBridge(), "JSBridge");

        LoginXJ.getInstance().setActivity(this);
        LoginXJ.getInstance().setWebView(webView);
        PurchaseXJ.getInstance().setActivity(this);
        EventBus.getDefault().register(this);
        LoginXJ.getInstance().loginCallback();
        sdk.setLogoutCallback((LogoutCallback) LoginXJ.getInstance()::jsToLogout);
        sdk.onCreate(this, savedInstanceState);
        sdk.init(this, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                Log.i(TAG, "init: " + result);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "init failed: " + code + " " + msg);
            }
        });

        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", BuildConfig.UrlHeadersReferer);
        webView.loadUrl(gameUrl, headers);
    }

    /**
     * SDK 结果回调 JS，函数名即事件名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventParam event) {
        String callName;
        switch (event.getType()) {
            case EventParam.EventType.ToJsLoginSucc:
                callName = "ToJsLoginSucc";
                break;
            case EventParam.EventType.ToJsLoginFail:
                callName = "ToJsLoginFail";
                break;
            case EventParam.EventType.ToJsLogout:
                callName = "ToJsLogout";
                break;
            case EventParam.EventType.ToJsIdentification:
                callName = "ToJsIdentification";
                break;
            case EventParam.EventType.ToJsPayResult:
                callName = "ToJsPayResult";
                break;
            case EventParam.EventType.ToJsExitGame:
                callName = "ToJsExitGame";
                break;
            default:
                return;
        }
        LoginXJ.getInstance().commonToCallJS(callName, String.valueOf(event.getArgs()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        sdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        sdk.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * 游戏 JS 调用的接口，在主线程执行
     */
    private class JsBridge {
        private final LoginXJ login = LoginXJ.getInstance();

        @JavascriptInterface
        public void jsToLoginSDK() {
            runOnUiThread(login::jsToLoginSDK);
        }

        @JavascriptInterface
        public void jsToVerifyUserInfo(String json) {
            runOnUiThread(() -> {
                try {
                    login.jsToVerifyUserInfo(new JSONObject(json));
                } catch (JSONException e) {
                    Log.e(TAG, "jsToVerifyUserInfo: " + json, e);
                }
            });
        }

        @JavascriptInterface
        public void jsToSubUserInfo(String json) {
            runOnUiThread(() -> {
                try {
                    login.jsToSubUserInfo(new JSONObject(json));
                } catch (JSONException e) {
                    Log.e(TAG, "jsToSubUserInfo: " + json, e);
                }
            });
        }

        @JavascriptInterface
        public void jsToShowRecharge(String json) {
            try {
                PurchaseXJ.getInstance().jsToShowRecharge(new JSONObject(json));
            } catch (JSONException e) {
                Log.e(TAG, "jsToShowRecharge: " + json, e);
            }
        }

        @JavascriptInterface
        public void jsToLogout() {
            login.jsToLogout();
        }

        @JavascriptInterface
        public void jsToExitGame() {
            login.jsToExitGame();
        }

        @JavascriptInterface
        public void jsToSwitchAccount() {
            runOnUiThread(login::jsToSwitchAccount);
        }

        @JavascriptInterface
        public void jsToSwitchRoles() {
            runOnUiThread(login::jsToSwitchRoles);
        }

        @JavascriptInterface
        public void jsToShowVipWindow() {
            runOnUiThread(login::jsToShowVipWindow);
        }

        @JavascriptInterface
        public void jsToDismissFloatView() {
            runOnUiThread(login::jsToDismissFloatView);
        }

        @JavascriptInterface
        public void jsToBackGameEntranceBefore() {
            login.jsToBackGameEntranceBefore();
        }

        /**
         * 设备ID经 ToJsDeviceId 回调 JS
         */
        @JavascriptInterface
        public void jsToGetDeviceId() {
            runOnUiThread(() -> login.jsToGetDeviceId(new LWCallBackListener<String>() {
                @Override
                public void onSuccess(String oaid) {
                    login.commonToCallJS("ToJsDeviceId", oaid);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.e(TAG, "jsToGetDeviceId: " + code + " " + msg);
                }
            }));
        }

        @JavascriptInterface
        public String jsToGetData(String key) {
            return login.jsToGetData(key);
        }

        @JavascriptInterface
        public void jsToSaveData(String key, String value) {
            login.jsToSaveData(key, value);
        }

        @JavascriptInterface
        public void jsToShowTip(String msg) {
            runOnUiThread(() -> login.jsToShowTip(msg));
        }

        @JavascriptInterface
        public String jsToGetAgreement() {
            return login.jsToGetAgreement();
        }

        @JavascriptInterface
        public void jsToSetAntiAddictTimeLimited(long limitTime, int overdueState) {
            login.jsToSetAntiAddictTimeLimited(limitTime, overdueState);
        }
    }
}
