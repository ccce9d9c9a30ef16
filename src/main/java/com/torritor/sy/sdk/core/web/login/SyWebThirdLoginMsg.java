package com.torritor.sy.sdk.core.web.login;

/**
 * 第三方平台登录得到的账号
 */
public class SyWebThirdLoginMsg {
    private String userName;
    private String password;
    private String origncv;

    public SyWebThirdLoginMsg setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public SyWebThirdLoginMsg setPassword(String password) {
        this.password = password;
        return this;
    }

    public SyWebThirdLoginMsg setOrigncv(String origncv) {
        this.origncv = origncv;
        return this;
    }
}
