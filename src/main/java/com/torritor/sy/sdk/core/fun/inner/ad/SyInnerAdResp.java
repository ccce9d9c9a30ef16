package com.torritor.sy.sdk.core.fun.inner.ad;

import com.google.gson.annotations.SerializedName;

/**
 * 1:可以调用,2:当天次数已达上限,3:累计充值已达标
 */
public class SyInnerAdResp {
    @SerializedName("status")
    private Integer status;
    @SerializedName("order_sn")
    private String orderSn;

    public Integer getStatus() {
        return status;
    }

    public String getOrderSn() {
        return orderSn;
    }
}
