package com.torritor.sy.sdk.core.listener;

public interface RequestPermissionCallback {
    void callback(boolean success);
}
