package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方平台登录
 */
public class SyThirdLoginReq {
    @SerializedName("unique_id")
    private String uniqueId;
    @SerializedName("sdk_id")
    private int sdkId;
    @SerializedName("time")
    private long time;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("sign")
    private String sign;
    @SerializedName("channel")
    private String channel;
    @SerializedName("third_app_id")
    private String thirdAppId;
    @SerializedName("extra_data")
    private String extraData;

    public SyThirdLoginReq setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public SyThirdLoginReq setSdkId(int sdkId) {
        this.sdkId = sdkId;
        return this;
    }

    public SyThirdLoginReq setTime(long time) {
        this.time = time;
        return this;
    }

    public SyThirdLoginReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyThirdLoginReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public SyThirdLoginReq setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public SyThirdLoginReq setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
        return this;
    }

    public SyThirdLoginReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
