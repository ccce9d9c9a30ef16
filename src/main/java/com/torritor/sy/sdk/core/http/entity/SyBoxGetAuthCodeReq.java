package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 盒子授权码
 */
public class SyBoxGetAuthCodeReq {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("appkey")
    private String appKey;

    public SyBoxGetAuthCodeReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyBoxGetAuthCodeReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyBoxGetAuthCodeReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }
}
