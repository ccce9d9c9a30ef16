package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 盒子授权码
 */
public class SyBoxGetAuthCodeResp {
    @SerializedName("authorize_code")
    private String authorizeCode;

    public String getAuthorizeCode() {
        return authorizeCode;
    }
}
