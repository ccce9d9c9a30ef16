package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

import java.util.Map;

/**
 * 渠道平台插件：控制器把每个调用转给它
 */
public interface PlatformInterface extends ActivityLifecycle {

    void setParamKey(FxParamsKey params);

    DebugConfig getDebugConfig();

    void initApplication(Application application);

    void initApplicationAttach(Context base, Application application);

    void init(Activity activity, FxInitConfig config, InitCallback callback);

    void initUserInfo(Activity activity, String token, String userId, String userName);

    void login(Activity activity);

    void logout(boolean sdkGoLogin);

    void switchingAccount(Activity activity);

    void switchRole(Activity activity);

    void setLoginCallback(LoginCallback callback);

    void setLogoutCallback(LogoutCallback callback);

    void setSwitchingAccountListener(SwitchAccountListener listener);

    void pay(Activity activity, PlatformPayParams params, PayResultListener listener);

    void isVIP(CallbackListener<Boolean> callback);

    void showVIPCustomerWindow(Context context);

    void reportedData(Report report, RoleMessage message);

    void reportGameBehaviorEvent(Map<String, Object> map);

    void cancellationAccount(RoleMessage message, CancellationAccountCallback callback);

    void preloadStimulateAd(Activity activity, RequestParams params);

    void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener);

    void showSplashView(Activity activity, FxSplashListener listener);

    void ingotConsumption(IngotsParams params);

    void getSDkInfo(SdkInfoCallback callback);

    void onShowFloatWidget(Activity activity);

    void onCloseFloatWidget();

    void getDeviceId(Context context, RequestOAIDCallback callback);

    void exitApp(Activity activity);
}
