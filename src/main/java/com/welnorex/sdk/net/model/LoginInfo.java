package com.welnorex.sdk.net.model;

/**
 * 本地保存的账号（u）和密码（p）
 */
public class LoginInfo {
    private String u;
    private String p;

    public LoginInfo(String u, String p) {
        this.u = u;
        this.p = p;
    }

    public String getU() {
        return u;
    }

    public String getP() {
        return p;
    }
}
