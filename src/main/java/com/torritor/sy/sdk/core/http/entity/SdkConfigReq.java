package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 检查 SDK 配置：包体签名（签名证书 SHA-256 列表）
 */
public class SdkConfigReq {
    @SerializedName("sign_sha256")
    private String signSha256;

    public void setSignSha256(String signSha256) {
        this.signSha256 = signSha256;
    }
}
