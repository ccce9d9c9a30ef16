package com.welnorex.sdk.net.model;

/**
 * 接口返回的公共部分：ret 为 1 表示成功
 */
public class BaseData {
    private int ret;
    private String msg;
    private String sessionid;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getSessionid() {
        return sessionid;
    }
}
