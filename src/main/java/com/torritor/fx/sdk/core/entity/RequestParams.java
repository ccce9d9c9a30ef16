package com.torritor.fx.sdk.core.entity;

/**
 * 激励广告请求参数
 */
public class RequestParams {
    private String adCodeId;
    private String cpTradeSn;
    private Integer rewardAmount;
    private String rewardName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String userId;

    public String getAdCodeId() {
        return adCodeId;
    }

    public String getCpTradeSn() {
        return cpTradeSn;
    }

    public Integer getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUserId() {
        return userId;
    }

    public RequestParams setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
        return this;
    }

    public RequestParams setCpTradeSn(String cpTradeSn) {
        this.cpTradeSn = cpTradeSn;
        return this;
    }

    public RequestParams setRewardAmount(Integer rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public RequestParams setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public RequestParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RequestParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RequestParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RequestParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RequestParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
