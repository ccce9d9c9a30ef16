package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.Auth;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.factory.model.FloatBall;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.factory.model.SdkInfoApi;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;

/**
 * The SDK as the game calls it (a proxy over this interface). The methods of the model interfaces
 * it extends also reach the modules registered for them.
 */
public interface SdkFactory extends ApplicationInit, ActivityInit, ActivityLifecycle, Auth, Pay, DataReport, AppExit,
        StimulateAdApi, FloatBall, SdkInfoApi {

    Application application();

    void setDebug(boolean debug);

    void registerActivityLifecycle(FragmentActivity fragmentActivity);

    void getOAID(RequestOAIDCallback callback);

    void initUserInfo(String userId, String userName, String token);

    void showSplashView(Activity activity);

    void showSplashView(Activity activity, SplashFinish splashFinish);
}
