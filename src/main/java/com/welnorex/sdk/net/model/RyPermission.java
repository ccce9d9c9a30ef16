package com.welnorex.sdk.net.model;

/**
 * 需申请的权限及其说明
 */
public class RyPermission {
    private String title;
    private String content;
    private String permission;

    public RyPermission(String title, String content, String permission) {
        this.title = title;
        this.content = content;
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
