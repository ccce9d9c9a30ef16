package com.torritor.fx.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
