package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.Auth;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

/**
 * 登录模块：打开 H5 登录页，结果交给游戏的登录回调
 */
public class AuthImpl implements Auth, AuthEvent {
    public static final String TAG = "sy-auth";
    private final UtilFactory utilFactory;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;

    public AuthImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void login(Activity activity) {
        LoginRegisterActivity.login(activity, new LoginActivityBean(), this::loginResult);
    }

    @Override
    public void privateLogin(LoginActivityBean bean) {
        Activity activity = utilFactory.activity().getCurrentValidActivity();
        LoginRegisterActivity.login(activity, bean, this::loginResult);
    }

    private void loginResult(Result result, AuthInfo authInfo, String msg, boolean isRestart) {
        Log.d(TAG, "loginResult: " + result);
        if (loginCallback != null) {
            loginCallback.loginResult(result, authInfo, msg, isRestart);
        }
    }

    /**
     * The session is dropped and the game is told, so that it shows its own login again.
     */
    @Override
    public void logout(boolean b, boolean b1) {
        utilFactory.config().clearUserInfo();
        Cps.singleInstance().logoutEvent();
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void boxAutoLogin(String url) {
        LoginRegisterActivity.boxAutoLogin(url);
    }

    @Override
    public void boxStartLogin(CallbackListener<String> callbackListener) {
        LoginRegisterActivity.boxStartLogin(callbackListener);
    }
}
