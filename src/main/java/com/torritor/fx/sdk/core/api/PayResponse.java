/*
 * Gson model of a payment response: a signed envelope with a nonce, a notify URL and ext_info that
 * wraps the order details in OrderInfoDTO. Outer setters return this for chaining, while
 * OrderInfoDTO setters return nothing. ext_info is kept as an untyped Object and exposed both raw
 * and as a string.
 */
package com.torritor.fx.sdk.core.api;

import com.google.gson.annotations.SerializedName;

public class PayResponse {

    /**
     * Declared as Object so any JSON shape parses: Gson turns a JSON string into a String, a
     * number into a Double, and an object into its map type.
     */
    @SerializedName("ext_info")
    private Object extInfo;
    @SerializedName("nonce_str")
    private String nonceStr;
    @SerializedName("notify_url")
    private String notifyUrl;
    /**
     * Stays null when order_info is absent, so callers of getOrderInfo should check for null
     * before reading its fields.
     */
    @SerializedName("order_info")
    private OrderInfoDTO orderInfo;
    @SerializedName("sign")
    private String sign;

    /**
     * 返回的接口为字符串，该字段将强制转换为字符串防止转换异常
     * @return
     */
    public String getExtInfo() {
        // A null extInfo throws NullPointerException here and yields an empty string, as does any
        // exception from toString. Non-string values use their own toString, so the JSON object
        // {"a":1} comes back as {a=1.0}, not as the received JSON text.
        try {
            return extInfo.toString();
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * 返回该字段的原始对象
     * @return
     */
    public Object getExtInfoObj() {
        // Use this when the caller needs the parsed structure rather than its text form; it may be
        // null.
        return extInfo;
    }


    public String getNonceStr() {
        return nonceStr;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public OrderInfoDTO getOrderInfo() {
        return orderInfo;
    }

    public String getSign() {
        return sign;
    }

    public PayResponse setExtInfo(Object extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public PayResponse setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public PayResponse setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public PayResponse setOrderInfo(OrderInfoDTO orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public PayResponse setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing PayResponse.
     */
    public static class OrderInfoDTO {

        @SerializedName("app_order_id")
        private String appOrderId;
        @SerializedName("app_role_id")
        private String appRoleId;
        @SerializedName("app_role_name")
        private String appRoleName;
        @SerializedName("channel_id")
        private String channelId;
        /**
         * Also untyped, so device_id may arrive as a string, number or object; unlike ext_info, it
         * has no getter that converts it to a string.
         */
        @SerializedName("device_id")
        private Object deviceId;
        @SerializedName("notify_url")
        private String notifyUrl;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("server_id")
        private String serverId;
        /**
         * The fee is kept as text, so this class does no numeric parsing or rounding of it.
         */
        @SerializedName("total_fee")
        private String totalFee;
        @SerializedName("tp")
        private String tp;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("xx_game_id")
        private String xxGameId;

        public String getAppOrderId() {
            return appOrderId;
        }

        public String getAppRoleId() {
            return appRoleId;
        }

        public String getAppRoleName() {
            return appRoleName;
        }

        public String getChannelId() {
            return channelId;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getProductId() {
            return productId;
        }

        public String getServerId() {
            return serverId;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTp() {
            return tp;
        }

        public String getUserId() {
            return userId;
        }

        public String getXxGameId() {
            return xxGameId;
        }

        public void setAppOrderId(String appOrderId) {
            this.appOrderId = appOrderId;
        }

        public void setAppRoleId(String appRoleId) {
            this.appRoleId = appRoleId;
        }

        public void setAppRoleName(String appRoleName) {
            this.appRoleName = appRoleName;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setDeviceId(Object deviceId) {
            this.deviceId = deviceId;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setXxGameId(String xxGameId) {
            this.xxGameId = xxGameId;
        }
    }
}
