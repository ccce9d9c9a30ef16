package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户：页面登录成功时传回，缓存在本地
 */
public class SyUserInfo implements Serializable {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("authorize_code")
    private String authorizeCode;
    @SerializedName("is_vip")
    private Integer isVip;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public Integer getIsVip() {
        return isVip;
    }
}
