package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 活动展示配置
 */
public class SyActivityShowReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("server_created_at")
    private String serverCreatedAt;
    @SerializedName("level")
    private Integer level;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("show_flash_id")
    private String showFlashId;
    @SerializedName("click_sum_id")
    private String clickSumId;

    public SyActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyActivityShowReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyActivityShowReq setServerCreatedAt(String serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
        return this;
    }

    public SyActivityShowReq setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public SyActivityShowReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyActivityShowReq setShowFlashId(String showFlashId) {
        this.showFlashId = showFlashId;
        return this;
    }

    public SyActivityShowReq setClickSumId(String clickSumId) {
        this.clickSumId = clickSumId;
        return this;
    }
}
