package com.torritor.sy.sdk.core.plugin.cloudapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

import java.io.File;

/**
 * CloudApp loads implementations by reflection. The default methods below all route to
 * updateToken(boolean, TokenUpdateListener).
 */
public interface CloudAppPlugin extends WebBridgeObserver {

    /**
     * webview 打开
     */
    void initWeb(SyWebView syWebView, Activity activity);

    /**
     * 选择游戏弹框
     */
    void showSelectApplicationView(Context context);

    /**
     * 获取 sdk user id
     *
     * @return sdk user id
     */
    String getSDKUserId();

    /**
     * 登录成功
     */
    void loginSuccess();

    /**
     * 获取 token
     *
     * @return token
     */
    String getToken();

    /**
     * 获取 key
     *
     * @return key
     */
    String getKey();

    /**
     * 更新 token
     *
     * @param showDelayPopup 是否显示加载框
     * @param listener       更新结果回调
     */
    void updateToken(boolean showDelayPopup, TokenUpdateListener listener);

    /**
     * 获取本地资源
     */
    File getFileResForUrl(Uri uri);

    /**
     * 获取最大上传限制
     */
    long maxUploadSize();

    /**
     * 获取用户上传的次数
     */
    int getUserUploadNum();

    void setUserUploadNum(Integer num);

    /**
     * 开始测试设备
     */
    void startTestDevice(Activity activity);

    /**
     * 显示等待框
     */
    void showDelayTimePopup(Activity activity);

    /**
     * 强制刷新 token
     */
    default void forceRefreshToken() {
        // Refreshes without the loading popup and discards the result.
        this.updateToken(false, (ok, msg, data) -> {
        });
    }

    /**
     * 更新 token 接口
     */
    default void updateToken() {
        // Shows the loading popup and discards the result.
        updateToken(true, (ok, msg, data) -> {
        });
    }

    /**
     * Same as the call above, but the caller receives the outcome.
     */
    default void updateToken(TokenUpdateListener listener) {
        updateToken(true, listener);
    }

}
