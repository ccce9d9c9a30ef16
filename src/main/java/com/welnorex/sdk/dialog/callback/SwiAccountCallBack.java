/*
 * Declares two no-argument callback hooks, timeOutLogin and swiAccount, for implementers.
 */
package com.welnorex.sdk.dialog.callback;

/**
 * 切换账号回调
 */
public interface SwiAccountCallBack {

    void timeOutLogin();

    void swiAccount();
}
