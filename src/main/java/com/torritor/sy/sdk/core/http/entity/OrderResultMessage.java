package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 订单状态：payStatus 1 已支付
 */
public class OrderResultMessage {
    @SerializedName("pay_status")
    private Integer payStatus;

    public Integer getPayStatus() {
        return payStatus;
    }
}
