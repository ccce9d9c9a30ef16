package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;

/**
 * 登录与登出
 */
public interface Auth extends ModelFactory {

    void login(Activity activity);

    void logout(boolean b, boolean b1);

    void setLoginCallback(LoginCallback loginCallback);

    void setLogoutCallback(LogoutCallback logoutCallback);
}
