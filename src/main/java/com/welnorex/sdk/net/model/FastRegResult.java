package com.welnorex.sdk.net.model;

/**
 * 快速注册：服务端给出的账号和密码
 */
public class FastRegResult extends BaseData {
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
