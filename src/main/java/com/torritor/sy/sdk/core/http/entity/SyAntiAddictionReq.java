package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 防沉迷检查
 */
public class SyAntiAddictionReq {
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("is_guest")
    private String isGuest;
    @SerializedName("extra_data")
    private String extraData;

    public SyAntiAddictionReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyAntiAddictionReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyAntiAddictionReq setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyAntiAddictionReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyAntiAddictionReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyAntiAddictionReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyAntiAddictionReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyAntiAddictionReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyAntiAddictionReq setIsGuest(String isGuest) {
        this.isGuest = isGuest;
        return this;
    }

    public SyAntiAddictionReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
