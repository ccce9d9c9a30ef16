package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;
import android.content.Context;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;

/**
 * 登录与登出、切换与注销账号、VIP
 */
public interface Auth extends ModelFactory {

    void login(Activity activity);

    void logout(boolean b, boolean b1);

    void setLoginCallback(LoginCallback loginCallback);

    void setLogoutCallback(LogoutCallback logoutCallback);

    void switchAccount(Activity activity);

    void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback);

    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback);

    void isVIP(CallbackListener<Boolean> callbackListener);

    void showVIPWindows(Context context);
}
