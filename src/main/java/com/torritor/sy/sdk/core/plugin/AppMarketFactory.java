package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.LoadUtilFactory;

/**
 * 应用市场（第三方平台）插件，由插件包的 com.torritor.sy.am.AppMarketExpend 提供
 */
public interface AppMarketFactory extends ActivityLifecycle, DataReport, WebBridgeObserver, LoadUtilFactory {

    void init(Activity activity);

    void init(Activity activity, InitRegister.RegisterEventFinish finish);

    void initApplication(Application application);

    /**
     * @return true when the market shows its own splash
     */
    boolean showSplashView(Activity activity, SplashFinish splashFinish);

    /**
     * 初始化等待的毫秒数
     */
    long initLazyWaitTimeOut();

    String thirdAppId(Context context);

    String getDefaultUrlParam();

    String channelIntercept();

    /**
     * 登录页是否隐藏
     */
    boolean isInvisible();

    void onWebActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onWebRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
