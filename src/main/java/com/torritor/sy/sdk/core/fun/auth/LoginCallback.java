package com.torritor.sy.sdk.core.fun.auth;

public interface LoginCallback {
    void loginResult(Result result, AuthInfo authInfo, String msg, boolean isRestart);
}
