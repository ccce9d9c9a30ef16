package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方登录得到的账号，password 为 DES 加密后 Base64
 */
public class ThirdLoginMessage {
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("password")
    private String password;

    public String getAccountId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }
}
