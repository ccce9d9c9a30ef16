package com.torritor.sy.sdk.core.web.pay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 支付页面下单后传回的订单
 */
public class OrderInfo {
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("pay_type")
    private String payType;
    @SerializedName("order_info")
    private OrderInfoBean orderInfo;

    public Integer getUid() {
        return uid;
    }

    public String getPayType() {
        return payType;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {
        @SerializedName("yw_order_sn")
        private String ywOrderSn;
        @SerializedName("product")
        private String product;
        @SerializedName("exchange_rate")
        private String exchangeRate;
        @SerializedName("app_role_name")
        private String appRoleName;
        @SerializedName("app_role_id")
        private String appRoleId;
        @SerializedName("total_fee")
        private String totalFee;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("server_id")
        private String serverId;
        @SerializedName("body")
        private String body;
        @SerializedName("notify_url")
        private String notifyUrl;

        public String getYwOrderSn() {
            return ywOrderSn;
        }

        public String getProduct() {
            return product;
        }

        public String getExchangeRate() {
            return exchangeRate;
        }

        public String getAppRoleName() {
            return appRoleName;
        }

        public String getAppRoleId() {
            return appRoleId;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getProductId() {
            return productId;
        }

        public String getServerId() {
            return serverId;
        }

        public String getBody() {
            return body;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }
    }
}
