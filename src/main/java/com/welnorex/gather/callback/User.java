package com.welnorex.gather.callback;

import com.welnorex.sdk.net.model.UserExtraData;

/**
 * 用户相关的操作
 */

public interface User {
    /**
     * PLUGIN_TYPE = 1，用于渠道类获取插件类型（区分交互类型）
     */
    int PLUGIN_TYPE = 1;

    /**
     * 登陆方法，开发者可以使用的登陆的方法
     */
    void login();
    /**
     * 自定义渠道登陆方法
     */
    void loginCustom(String data);

    /**
     * 登出方法
     */
    void logout();

    /**
     * 退出方法
     */
    void exit();

    /**
     * 切换账号
     */
    void switchLogin();

    /**
     * 数据上报，开发者可能会有数据统计等需求的对接工作
     *
     * @param extraData
     */
    void submitExtraData(final UserExtraData extraData);

    /**
     * 展示渠道专有的账户中心
     */
    boolean showAccountCenter();

    /**
     * 渠道实名注册，开发者可视情况调用
     */
    void realNameRegister();

    /**
     * 登录后允许用户使用 防沉迷功能选项，进行防沉迷实名认证
     * 登录成功回调后调用
     */
    void queryAntiAddiction();

    /**
     * 游戏中心
     * @param data
     */
    void startGameCenter(String data);
}
