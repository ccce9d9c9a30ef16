package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.CallbackListener;

public interface AuthEvent extends SyEventCallback {

    /**
     * Opens the login page described by the bean; the result goes to the game's login callback.
     */
    void privateLogin(LoginActivityBean bean);

    void logout(boolean b, boolean b1);

    void boxAutoLogin(String url);

    void boxStartLogin(CallbackListener<String> callbackListener);
}
