package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 平台插件的默认实现：平台不支持的功能只记日志，不回调（平台先调 super 再调自己的 SDK）
 */
public abstract class AbstractPlatformInterface implements PlatformInterface, ShowTipCallback {
    private static final String TAG = "fx-platform";

    protected FxParamsKey params;

    @Override
    public void setParamKey(FxParamsKey params) {
        this.params = params;
    }

    /**
     * 平台没有多套环境时只有正式环境
     */
    @Override
    public DebugConfig getDebugConfig() {
        return new DebugConfig() {
            private final Config release = new Config("release", "正式环境");

            @Override
            public Config getConfig() {
                return release;
            }

            @Override
            public List<Config> getDebugConfigSet() {
                return Collections.singletonList(release);
            }

            @Override
            public void setConfig(String config) {
                Log.w(TAG, "setConfig: 平台只有正式环境 " + config);
            }
        };
    }

    /**
     * 显示当前平台
     */
    @Override
    public void showTip(Context context) {
        Toast.makeText(context, "平台：" + getClass().getSimpleName() + "（" + getDebugConfig().getConfig() + "）", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged");
    }

    @Override
    public void onBackPressed(Activity activity) {
        Log.d(TAG, "onBackPressed");
    }

    @Override
    public void initApplicationAttach(Context base, Application application) {
        Log.d(TAG, "initApplicationAttach");
    }

    @Override
    public void logout(boolean sdkGoLogin) {
        Log.d(TAG, "logout");
    }

    @Override
    public void switchingAccount(Activity activity) {
        Log.d(TAG, "switchingAccount");
    }

    @Override
    public void switchRole(Activity activity) {
        Log.d(TAG, "switchRole");
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        Log.d(TAG, "setLogoutCallback");
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
        Log.d(TAG, "setSwitchingAccountListener");
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        Log.d(TAG, "isVIP");
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        Log.d(TAG, "showVIPCustomerWindow");
    }

    @Override
    public void reportGameBehaviorEvent(Map<String, Object> map) {
        Log.d(TAG, "reportGameBehaviorEvent");
    }

    @Override
    public void cancellationAccount(RoleMessage message, CancellationAccountCallback callback) {
        Log.d(TAG, "cancellationAccount");
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
        Log.d(TAG, "preloadStimulateAd");
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        Log.d(TAG, "showStimulateAd");
    }

    @Override
    public void ingotConsumption(IngotsParams params) {
        Log.d(TAG, "ingotConsumption");
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        Log.d(TAG, "getSDkInfo");
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        Log.d(TAG, "onShowFloatWidget");
    }

    @Override
    public void onCloseFloatWidget() {
        Log.d(TAG, "onCloseFloatWidget");
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        Log.d(TAG, "getDeviceId");
    }
}
