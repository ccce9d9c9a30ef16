package com.torritor.sy.sdk.core.fun.pay;

import com.google.gson.annotations.SerializedName;
import com.torritor.android.lib.util.verify.Verify;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 支付参数，作为支付页面的请求参数
 */
public class PayInfo implements Serializable {
    @Verify.NotEmpty("缺少订单号")
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_id")
    private String serverId;
    @Verify.NotEmpty("缺少商品id")
    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("notify_url")
    private String notifyUrl;
    @SerializedName("rate")
    private Integer rate;
    @Verify.NotEmpty("缺少金额")
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("extra")
    private String extra;
    @SerializedName("access_token")
    private String accessToken;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
