package com.torritor.sy.sdk.core.fun.pay.db;

import org.litepal.crud.LitePalSupport;

import java.util.Date;

/**
 * 本地订单：status 0 未支付，1 已查到支付，2 已上报
 */
public class DbOrderInfo extends LitePalSupport {
    private long id;
    private Integer userId;
    private String orderSn;
    private int status;
    private int checkCount;
    private Date createTime;
    private String payType;
    private String product;
    private String exchangeRate;
    private String appRoleName;
    private String appRoleId;
    private String totalFee;
    private String productId;
    private String serverId;
    private String body;
    private String notifyUrl;

    public long getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getCheckCount() {
        return checkCount;
    }

    public DbOrderInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public DbOrderInfo setCheckCount(int checkCount) {
        this.checkCount = checkCount;
        return this;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setAppRoleName(String appRoleName) {
        this.appRoleName = appRoleName;
    }

    public void setAppRoleId(String appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
