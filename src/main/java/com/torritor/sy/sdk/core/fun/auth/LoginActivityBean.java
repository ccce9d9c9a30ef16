/*
 * Bundles the state of a login request into one Serializable object: a message, user info, a login
 * mode that defaults to NORMAL, an opaque request payload, one-key-login flags and a URL. Most
 * setters return the bean so calls can chain.
 */
package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.io.Serializable;

public class LoginActivityBean implements Serializable {

    private String message;

    private SyUserInfo syUserInfo;

    /**
     * 登录模式
     */
    private LoginMode loginMode = LoginMode.NORMAL;

    /**
     * Typed only as Serializable, so the reader must cast it back to the concrete type that was
     * stored.
     */
    private Serializable requestBean;


    /**
     * This flag and isFromBoxOneKeyLogin are set independently; neither changes the other or the
     * login mode.
     */
    private boolean boxOneKeyLogin = false;

    /**
     * 是否来自一键登录
     */
    private boolean isFromBoxOneKeyLogin = false;

    private String url;


    public LoginActivityBean setLoginMode(LoginMode loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    /**
     * 登录方式
     */
    public enum LoginMode {
        /**
         * 正常登录
         */
        NORMAL,
        /**
         * 重启登陆
         */
        RESTART,
        /**
         * 无容器登录
         */
        NO_CONTAINER_LOGIN,
        /**
         * 登录请求回参 无需callback回调
         */
        NO_CALLBACK,
        /**
         * 免二次密码登录
         */
        SILENT_LOGIN
    }

    public String getMessage() {
        return message;
    }

    public LoginActivityBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public SyUserInfo getSyUserInfo() {
        return syUserInfo;
    }

    public LoginActivityBean setSyUserInfo(SyUserInfo syUserInfo) {
        this.syUserInfo = syUserInfo;
        return this;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    /**
     * Enum constants compare correctly by identity here; if the mode was set to null, both checks
     * return false.
     */
    public boolean isRestartLogin(){
        return loginMode == LoginMode.RESTART;
    }

    public boolean isSilentLogin(){
        return loginMode == LoginMode.SILENT_LOGIN;
    }

    public Serializable getRequestBean() {
        return requestBean;
    }

    public LoginActivityBean setRequestBean(Serializable requestBean) {
        this.requestBean = requestBean;
        return this;
    }

    public boolean getBoxOneKeyLogin() {
        return boxOneKeyLogin;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot be used in a setter chain.
     */
    public void setBoxOneKeyLogin(boolean boxOneKeyLogin) {
        this.boxOneKeyLogin = boxOneKeyLogin;
    }

    public LoginActivityBean setFromBoxOneKeyLogin(boolean fromBoxOneKeyLogin) {
        isFromBoxOneKeyLogin = fromBoxOneKeyLogin;
        return this;
    }

    public boolean getFromBoxOneKeyLogin() {
        return isFromBoxOneKeyLogin;
    }

    public String getUrl() {
        return url;
    }

    public LoginActivityBean setUrl(String url) {
        this.url = url;
        return this;
    }

}
