package com.torritor.sy.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
