package com.torritor.sy.sdk.core.plugin.othinLogin;

import android.app.Application;

/**
 * 其它登录方式（如微信）插件
 */
public interface OtherLoginPlugin {

    void init(Application application, InitCallback callback);

    /**
     * 登录方式，如 "wechat_login"
     */
    String otherLoginType();

    void otherLogin(LoginCallback callback);

    interface InitCallback {
        void result(boolean loginSuccess);
    }

    interface LoginCallback {
        void result(String code);
    }
}
