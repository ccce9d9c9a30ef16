package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 客户端地址配置：sign = md5(appSecret + appKey + sdkVersion + timeStamp)
 */
public class SyClientUrlConfigReq {
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("sdk_version")
    private String sdkVersion;
    @SerializedName("time_stamp")
    private long timeStamp;
    @SerializedName("is_native")
    private int isNative;
    @SerializedName("sign")
    private String sign;

    public SyClientUrlConfigReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyClientUrlConfigReq setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public SyClientUrlConfigReq setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public SyClientUrlConfigReq setIsNative(int isNative) {
        this.isNative = isNative;
        return this;
    }

    public SyClientUrlConfigReq setSign(String sign) {
        this.sign = sign;
        return this;
    }
}
