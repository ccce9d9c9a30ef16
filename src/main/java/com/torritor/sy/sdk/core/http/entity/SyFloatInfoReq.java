/*
 * Carries the request body for float info: app key, role id, server number and user id, each
 * written under its @SerializedName key. Only void setters exist, so the object is filled one call
 * at a time and is read back only through serialization.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyFloatInfoReq {
    @SerializedName("appkey")
    private String appKey;

    @SerializedName("role_id")
    private String roleId;

    @SerializedName("server_num")
    private String serverNum;

    @SerializedName("user_id")
    private Integer userId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
