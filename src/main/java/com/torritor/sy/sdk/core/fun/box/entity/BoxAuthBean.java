package com.torritor.sy.sdk.core.fun.box.entity;

/**
 * 云设备上的授权码文件
 */
public class BoxAuthBean {
    private String authorizationCode;

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
