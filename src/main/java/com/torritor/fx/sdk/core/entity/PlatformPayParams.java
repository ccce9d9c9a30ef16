/*
 * Carries the fields of a platform payment request. Each field but one has a Gson name, so it
 * serializes to a snake_case JSON key, e.g. cpTradeNo becomes "cp_trade_no". Setters return this
 * so a request can be filled in one chain, apart from setContentObj.
 */
package com.torritor.fx.sdk.core.entity;

import com.google.gson.annotations.SerializedName;

public class PlatformPayParams {
    @SerializedName("app_role_id")
    private String appRoleId;
    @SerializedName("app_role_level")
    private String appRoleLevel;
    @SerializedName("app_role_name")
    private String appRoleName;
    @SerializedName("app_role_vip_level")
    private String appRoleVipLevel;
    @SerializedName("body")
    private String body;
    /**
     * contentObj is the one field with no SerializedName, so its JSON key comes from Gson's
     * configured field naming rather than from a fixed snake_case name. Declared as Object, it can
     * hold any value.
     */
    private Object contentObj;
    @SerializedName("cp_trade_no")
    private String cpTradeNo;
    /**
     * exchangeRate and totalFee are boxed Integers, so like every unset field here they stay null.
     * Gson leaves null fields out of its output unless serializeNulls is enabled.
     */
    @SerializedName("exchange_rate")
    private Integer exchangeRate;
    @SerializedName("ext_info")
    private String extInfo;
    @SerializedName("nonce_str")
    private String nonceStr;
    @SerializedName("notify_url")
    private String notifyUrl;
    @SerializedName("product")
    private String product;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_number")
    private String productNumber;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    /**
     * sign and nonceStr are stored exactly as given; no hashing or random generation happens in
     * this class.
     */
    @SerializedName("sign")
    private String sign;
    @SerializedName("total_fee")
    private Integer totalFee;
    @SerializedName("tp")
    private String tp;

    public String getAppRoleId() {
        return appRoleId;
    }

    public String getAppRoleLevel() {
        return appRoleLevel;
    }

    public String getAppRoleName() {
        return appRoleName;
    }

    public String getAppRoleVipLevel() {
        return appRoleVipLevel;
    }

    public String getBody() {
        return body;
    }

    public Object getContentObj() {
        return contentObj;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns null rather than 0 when no fee has been set, so a caller that unboxes the result to
     * int gets a NullPointerException.
     */
    public Integer getTotalFee() {
        return totalFee;
    }

    public String getTp() {
        return tp;
    }

    /**
     * Each chained setter overwrites its field and accepts null, which returns the field to its
     * unset state.
     */
    public PlatformPayParams setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
        return this;
    }

    public PlatformPayParams setAppRoleLevel(String appRoleLevel) {
        this.appRoleLevel = appRoleLevel;
        return this;
    }

    public PlatformPayParams setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
        return this;
    }

    public PlatformPayParams setAppRoleVipLevel(String appRoleVipLevel) {
        this.appRoleVipLevel = appRoleVipLevel;
        return this;
    }

    public PlatformPayParams setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot sit inside a setter chain and
     * must be a separate statement.
     */
    public void setContentObj(Object contentObj) {
        this.contentObj = contentObj;
    }

    public PlatformPayParams setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public PlatformPayParams setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
        return this;
    }

    public PlatformPayParams setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public PlatformPayParams setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public PlatformPayParams setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public PlatformPayParams setProduct(String product) {
        this.product = product;
        return this;
    }

    public PlatformPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PlatformPayParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public PlatformPayParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public PlatformPayParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public PlatformPayParams setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * totalFee is an Integer, so values above 2147483647 cannot be stored. Its unit is whatever
     * the caller supplies, because nothing here converts it.
     */
    public PlatformPayParams setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public PlatformPayParams setTp(String tp) {
        this.tp = tp;
        return this;
    }
}
