/*
 * Holds the body of the ad-order request, filled by InnerAdModuleImpl.loadInnerAd through chained
 * setters. Each @SerializedName gives the key Gson uses for that field, as when loadInnerAd logs
 * the request as JSON with keys such as user_id or location_id.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.google.gson.annotations.SerializedName;

/**
 * Fields left unset stay null, so Gson leaves them out under its default settings.
 */
public class SyInnerAdReq {
    /**
     * appKey
     */
    @SerializedName("appkey")
    private String appKey;
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * 角色ID
     */
    @SerializedName("role_id")
    private String roleId;
    /**
     * 角色名称
     */
    @SerializedName("role_name")
    private String roleName;
    /**
     * 区服ID
     */
    @SerializedName("server_num")
    private String serverNum;
    /**
     * 区服名称
     */
    @SerializedName("server_name")
    private String serverName;

    /**
     * 广告id
     */
    @SerializedName("location_id")
    private String locationId;

    /**
     * 渠道ID
     */
    @SerializedName("channel_id")
    private String channelId;
    /**
     * 资金流水号
     */
    @SerializedName("cp_trade_sn")
    private String cpTradeSn;
    /**
     * 广告开展平台
     */
    @SerializedName("type")
    private Integer type;

    public String getAppKey() {
        return appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCpTradeSn() {
        return cpTradeSn;
    }

    /**
     * Holds the ad code id from RequestParams, not a separate location value.
     */
    public String getLocationId() {
        return locationId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Holds the server id taken from RequestParams.getServerId().
     */
    public String getServerNum() {
        return serverNum;
    }

    /**
     * Set from the plugin's sdkTypeId, naming which ad SDK the order is for.
     */
    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter returns this, which allows the single chained expression in loadInnerAd.
     */
    public SyInnerAdReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyInnerAdReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SyInnerAdReq setCpTradeSn(String cpTradeSn) {
        this.cpTradeSn = cpTradeSn;
        return this;
    }

    public SyInnerAdReq setLocationId(String locationId) {
        this.locationId = locationId;
        return this;
    }

    public SyInnerAdReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyInnerAdReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyInnerAdReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyInnerAdReq setServerNum(String serverNum) {
        this.serverNum = serverNum;
        return this;
    }

    public SyInnerAdReq setType(Integer type) {
        this.type = type;
        return this;
    }

    public SyInnerAdReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
