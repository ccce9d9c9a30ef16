/*
 * Holds user and SDK state in one lazily created shared instance: getInstance builds it on first
 * call, and callers then read it or chain setters on that same object. Five boolean flags start as
 * false, and the id, name and extra info strings start as null until set.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * 用户相关
 */
public class FxUserBean {
    /**
     * Every flag begins false, so code that reads one before its setter has run sees the
     * not-yet-happened state.
     */
    private boolean isFxNewVersion = false;
    private boolean isQueryPayEnv = false;
    private boolean isInit = false;
    private boolean isInitUserInfo = false;
    private boolean isEnterGame = false;
    private String fxUserId;
    private String fxUserName;
    private String extInfo;

    /**
     * 单例模式：使用volatile保证可见性，使用二次判空。
     */
    private static volatile FxUserBean INSTANCE;

    /**
     * The private constructor leaves getInstance as the only way to obtain an object.
     */
    private FxUserBean() {
    }

    public static FxUserBean getInstance() {
        // The first check skips locking once the instance exists; the second check, under the
        // class lock, stops two threads that both saw null from each creating an object.
        if (INSTANCE == null) {
            synchronized (FxUserBean.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FxUserBean();
                }
            }
        }
        return INSTANCE;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getFxUserId() {
        return fxUserId;
    }

    public String getFxUserName() {
        return fxUserName;
    }

    public boolean isEnterGame() {
        return isEnterGame;
    }

    public boolean isFxNewVersion() {
        return isFxNewVersion;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isInitUserInfo() {
        return isInitUserInfo;
    }

    public boolean isQueryPayEnv() {
        return isQueryPayEnv;
    }

    /**
     * Each setter returns this, so calls can be chained, e.g.
     * getInstance().setFxUserId(id).setFxUserName(name).
     */
    public FxUserBean setEnterGame(boolean enterGame) {
        isEnterGame = enterGame;
        return this;
    }

    public FxUserBean setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public FxUserBean setFxNewVersion(boolean fxNewVersion) {
        isFxNewVersion = fxNewVersion;
        return this;
    }

    public FxUserBean setFxUserId(String fxUserId) {
        this.fxUserId = fxUserId;
        return this;
    }

    public FxUserBean setFxUserName(String fxUserName) {
        this.fxUserName = fxUserName;
        return this;
    }

    public FxUserBean setInitUserInfo(boolean initUserInfo) {
        isInitUserInfo = initUserInfo;
        return this;
    }

    public FxUserBean setIsInit(boolean init) {
        isInit = init;
        return this;
    }

    public FxUserBean setQueryPayEnv(boolean queryPayEnv) {
        isQueryPayEnv = queryPayEnv;
        return this;
    }
}
