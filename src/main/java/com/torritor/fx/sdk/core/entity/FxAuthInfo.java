package com.torritor.fx.sdk.core.entity;

/**
 * 登录授权信息：授权码、用户与游戏参数
 */
public class FxAuthInfo {
    private String authorizeCode;
    private String userId;
    private String userName;
    private String extInfo;
    private String gameId;
    private String gameSecret;
    private String channel;
    private String appKey;
    private String imei;
    private String oaid;
    private String device_id;

    public FxAuthInfo(String authorizeCode, String userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameSecret() {
        return gameSecret;
    }

    public String getChannel() {
        return channel;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public FxAuthInfo setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public FxAuthInfo setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public FxAuthInfo setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
        return this;
    }

    public FxAuthInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
