package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.Auth;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.init.SdkInfoCallback;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;

/**
 * The SDK as the game calls it (a proxy over this interface). The methods of the model interfaces
 * it extends also reach the modules registered for them.
 */
public interface SdkFactory extends ApplicationInit, ActivityInit, ActivityLifecycle, Auth, Pay, DataReport, AppExit, StimulateAdApi {

    Application application();

    void setDebug(boolean debug);

    void registerActivityLifecycle(FragmentActivity fragmentActivity);

    void getOAID(RequestOAIDCallback callback);

    void getSDkInfo(SdkInfoCallback sdkInfoCallback);

    void switchAccount(Activity activity);

    void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback);

    void initUserInfo(String userId, String userName, String token);

    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback);

    void isVIP(CallbackListener<Boolean> callbackListener);

    void showVIPWindows(Context context);

    void showSplashView(Activity activity);

    void showSplashView(Activity activity, SplashFinish splashFinish);

    void floatPopupShow(Activity activity, boolean b);

    /**
     * The form the platform layer calls.
     */
    default void floatPopupShow(Activity activity) {
        floatPopupShow(activity, true);
    }

    void floatPopupDismiss();

    void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener);
}
