package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 订单查询
 */
public class SyOrderCheckReq {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("order_sn")
    private String orderSn;

    public SyOrderCheckReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyOrderCheckReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyOrderCheckReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyOrderCheckReq setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }
}
