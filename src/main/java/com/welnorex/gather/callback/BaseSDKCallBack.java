/*
 * Declares the results an SDK caller receives for init, login, logout, exit, pay, login cancel and
 * permission outcomes; SDKCallBack leaves only the last two optional.
 */
package com.welnorex.gather.callback;

import com.welnorex.sdk.net.model.SDKUser;

import java.util.List;

/**
 * 用于SDK回调广义事件
 */

public interface BaseSDKCallBack {


    /**
     * 初始化结果回调
     *
     * @param code
     */
    void onInitResult(int code);

    /**
     * 登录结果回调接口
     *
     * @param sdkUser 用户信息
     */
    void onLoginResult(SDKUser sdkUser);

    /**
     * 登出结果回调
     */
    void onLogoutResult(int code);


    /**
     * 退出结果回调
     */
    void onExitResult(boolean isComfirmExit);

    void onPayResult(int code);

    void onLoginCancel();

    void onPermissionResult(List<String> granted, List<String> denied);

}
