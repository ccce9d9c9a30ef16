package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用户状态检查
 */
public class SyUserCheckReq {
    @SerializedName("user_id")
    private Integer userId;

    public SyUserCheckReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
