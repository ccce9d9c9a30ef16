package com.welnorex.sdk.net.model;

/**
 * 支付方式：platform 为 "1" 时用 sdk 自己的支付界面
 */
public class PayType extends BaseData {
    private String platform;

    public String getPlatform() {
        return platform;
    }
}
