package com.welnorex.sdk.net.model;

/**
 * 登录方式：platform 为 "1" 时用 sdk 自己的登录
 */
public class LoginType extends BaseData {
    private String platform;

    public String getPlatform() {
        return platform;
    }
}
