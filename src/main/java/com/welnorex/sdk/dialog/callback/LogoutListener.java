package com.welnorex.sdk.dialog.callback;

/** 点击退出时，监听回调 */
public interface LogoutListener {

    /**
     * 监听回调
     */
    void logOut();
}
