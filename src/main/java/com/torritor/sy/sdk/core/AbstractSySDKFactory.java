/*
 * Builds the shared base for a game SDK, which wires app-market and CPS plugins into one
 * dispatcher and runs the two-stage start-up. `init(Application)` runs first and sets up storage,
 * image loading, plugins and web config. `init(Activity, ...)` runs later and starts payment
 * polling, OAID-gated activation and the init callback that sets `isInit`. Calls made through the
 * `InvocationHandler` are handed to `sdkInvocationHandler`, which fans them out to the factories
 * registered in the constructor. Subclasses supply the debug config, the splash config and, if
 * they wish, the web URL table, and most SDK calls here are left for them to fill in.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.core.factory.AbstractSDKFactory;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.fun.init.SdkInfoCallback;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.fun.splash.SplashEvent;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.fun.splash.impl.SplashScreenActivity;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 抽象的SDK 实现
 */
public abstract class AbstractSySDKFactory extends AbstractSDKFactory implements SdkFactory, ActivityLifecycle, InvocationHandler, SplashEvent {


    public static final String TAG = "sy-sdk";
    /**
     * Dispatcher built once in the constructor; `invoke`, `registerActivityLifecycle` and the
     * `get(...)` lookups in both `init` methods all go through it.
     */
    private final SDKInvocationHandler sdkInvocationHandler;
    protected boolean isDebug = false;
    /**
     * Volatile because it is set inside the init callback, which may run on another thread, and
     * read by `getSDkInfo`.
     */
    protected volatile boolean isInit = false;
    private Application application;
    /**
     * Records that the app-market splash was already tried, whether or not it was shown, so that
     * later `showSplash` calls skip the app-market path.
     */
    private volatile boolean appMarketAlreadyShowSplash = false;

    public AbstractSySDKFactory() {
        AppMarketFactory appMarketFactory = AppMarket.getAppMarketInstance();
        CpsFactory cpsFactory = Cps.getBaseCpsInvoke();
        // Both plugin factories are registered for `ActivityLifecycle` and for `DataReport`, so
        // one lifecycle call or report reaches both. `this` is registered as the `SplashEvent`
        // event target.
        this.sdkInvocationHandler = new SDKInvocationHandler.Builder(this, this, syAutoInstance)
                .register(ActivityLifecycle.class, appMarketFactory)
                .register(ActivityLifecycle.class, cpsFactory)
                .register(DataReport.class, cpsFactory)
                .register(DataReport.class, appMarketFactory)
                .registerEvent(SplashEvent.class, this)
                .build();
        // Makes this instance reachable through `SyGlobalUtils` as soon as it is constructed,
        // before either `init` runs.
        SyGlobalUtils.instance().register(this);
    }


    // 获取 debug 配置
    protected abstract DebugConfig getDebugConfig(UtilFactory factory);

    @Override
    public Application application() {
        return application;
    }

    @Override
    public void getOAID(RequestOAIDCallback callback) {
        base().syncOAID(callback);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        // Before init finishes, the callback gets a failure result with an empty `SdkInfo`, and
        // then the call still throws `SyFunctionException`. Callers must be ready for both.
        if (!isInit) {
            sdkInfoCallback.loadMsg(false, new SdkInfo(), "还未初始化");
            throw new SyFunctionException("还未初始化，无法获取");
        }
    }

    @Override
    public void init(Activity activity, SyInitConfig config, InitCallback initCallback) {
        // Activity-stage start-up. It expects `init(Application)` to have run already, because it
        // relies on `base()`, `SyGlobalUtils` and the plugin singletons being set up.
        SyGlobalUtils.event().payStartPolling();
        SyGlobalUtils.instance().setActivity(activity);
        // The permission-check activation report waits until the OAID request answers, and it goes
        // to every registered `DataReport` target.
        base().syncOAID(s -> sdkInvocationHandler.get(DataReport.class).activeForPermCheck(activity));
        AppMarket.init(activity);
        // CPS is initialised only when the stored flag `sy-active-report-state` is true; the flag
        // defaults to false when missing.
        if (SyGlobalUtils.syUtil().activity().globalSP().getBoolean("sy-active-report-state", false)) {
            Cps.init(activity);
        }
        // OAID 获取后激活
        base().syncOAID(s -> Cps.active(activity, this));
        Log.d(TAG, "init: callbackInvoke");
        // `isInit` is set inside the callback, right before `initFinish`, so `getSDkInfo` keeps
        // failing until this callback actually runs.
        initRegister.invokeCallback(() -> {
            isInit = true;
            Log.d(TAG, "init: callback");
            initCallback.initFinish();
        });
    }

    @Override
    public void init(Application application) {
        // The application is stored first so that `application()` returns it during the rest of
        // start-up.
        this.application = application;
        // Error-reporting setup is wrapped in try/catch, so a failure there is only printed and
        // does not stop the remaining initialisation.
        try {
            sdkInvocationHandler.get(SyErrorEvent.class).syErrorInitApplication(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.init(application);
        Log.d(TAG, "init channelId =  " + base().channelId());
        // The database, image loader, both plugins and the web-URL init request all start here, at
        // application stage, before any activity exists.
        LitePal.initialize(application);

        SyIMG.get().init(application);
        AppMarket.singleInstance().initApplication(application);
        Cps.singleInstance().initApplication(application);
        config().webUrl().requestInit();

        Log.d(TAG, String.format("init: AppKey:%s\tAppName:%s", base().appKey(), base().appName()));

    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Each proxied SDK call is passed straight to the dispatcher, which picks the registered
        // implementations for the method's interface.
        return sdkInvocationHandler.invoke(proxy, method, args);
    }

    @Override
    public void login(Activity activity) {
        // Login requires that the user has agreed to the privacy protocol; otherwise it throws
        // instead of going on.
        if (!UserProtocolActivity.agree(activity)) {
            throw new SyFunctionException("还未同意隐私协议");
        }
    }

    @Override
    public void registerActivityLifecycle(FragmentActivity fragmentActivity) {
        // Lets the dispatcher attach its registered `ActivityLifecycle` targets to the given
        // activity.
        sdkInvocationHandler.registerLifecycle(fragmentActivity);
    }

    @Override
    public void initUserInfo(String userInfo, String userInfo1, String userInfo2) {

    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {

    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {

    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {

    }

    @Override
    public void logout(boolean b, boolean b1) {

    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener payResultListener) {

    }

    @Override
    public void switchAccount(Activity activity) {

    }

    @Override
    public void exitApp(Activity activity) {

    }

    @Override
    public void exitAppForResult(Activity activity, AppExit.ExitCallback exitCallback) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener) {

    }

    @Override
    public void reportedData(Report report, RoleMessage message) {
        // Fills in the report in place. The app key is always set; the access token and user id
        // are added only while a user is logged in, and otherwise they are left as the caller set
        // them.
        message.setAppKey(base().appKey());
        if (config().isLogin()) {
            SyUserInfo info = config().getUserInfo();
            message.setAccessToken(info.getAccessToken());
            message.setUserId(info.getUserId());
        }
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callbackListener) {

    }

    @Override
    public void showVIPWindows(Context context) {

    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams requestParams) {

    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener) {

    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback) {

    }

    @Override
    public void floatPopupDismiss() {
    }

    @Override
    public void floatPopupShow(Activity activity, boolean b) {

    }

    @Override
    public void setDebug(boolean debug) {
        // Only stores the flag for subclasses; nothing in this class reads it.
        isDebug = debug;
    }

    /**
     * Builds a new map of web page paths for each `WebUrlSuffix` on every call. Subclasses can
     * override it to change paths. The paths are relative, and the host is not added here.
     */
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        Map<WebUrlSuffix, String> map = new HashMap<>();
        map.put(WebUrlSuffix.LOGIN, "/h5sdk/client/v2/login");
        map.put(WebUrlSuffix.PAY, "/h5sdk/charge");
        map.put(WebUrlSuffix.VIP_WINDOW, "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
        map.put(WebUrlSuffix.CUSTOMER, "/h5sdk/suspend");
        map.put(WebUrlSuffix.GIFT, "/h5sdk/apiYellowLogin/arrived");
        map.put(WebUrlSuffix.NEW_GAME, "/h5sdk/apiYellowLogin/newgames");
        map.put(WebUrlSuffix.PERSONAL, "/h5sdk/apiYellowLogin/personal");
        map.put(WebUrlSuffix.FLOAT_BALL_FUN, "/h5sdk/floatWindow");
        map.put(WebUrlSuffix.ANTI_ADDICTION, "/h5sdk/client/antiIndulged");
        map.put(WebUrlSuffix.BOX_ONE_KEY_LOGIN, "/h5sdk/box/v2/login");
        map.put(WebUrlSuffix.BOX_AUTHORIZATION_URL, "");
        map.put(WebUrlSuffix.PERSONAL_INFORMATION_PROTECTION, "");
        map.put(WebUrlSuffix.LOGOUT_URL, "");
        map.put(WebUrlSuffix.WELFARE_DRAW, "/h5sdk/client/drawDown");
        return map;
    }


    /**
     * Used only when the app-market splash is not live or did not show, as the config for
     * `SplashScreenActivity`.
     */
    protected abstract SplashConfig getSplashConfig();

    @Override
    public void showSplashView(Activity activity, SplashFinish splashFinish) {
        showSplash(activity, splashFinish);
    }

    @Override
    public void showSplashView(Activity activity) {
        // Same as the other overload, but it passes a no-op finish callback.
        showSplash(activity, () -> {
        });
    }

    @Override
    public void showSplash(Activity activity, SplashFinish splashFinish) {
        // Example: the market is live and the flag is false. If the market shows its splash, the
        // flag is set and the method returns. If it does not, the flag is set and the built-in
        // splash is shown. On any later call while the market is live, `finish()` is called at
        // once and no splash is shown.
        if (AppMarket.isLive()) {
            if (appMarketAlreadyShowSplash) {
                splashFinish.finish();
                return;
            }
            if (AppMarket.singleInstance().showSplashView(activity, splashFinish)) {
                appMarketAlreadyShowSplash = true;
                return;
            } else {
                appMarketAlreadyShowSplash = true;
            }
        }
        SplashScreenActivity.show(activity, getSplashConfig(), splashFinish);
    }
}
