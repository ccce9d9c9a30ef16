package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 悬浮球点击
 */
public class SyClickMessageReq {
    @SerializedName("event")
    private FloatClickType event;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("os")
    private String os;

    public enum FloatClickType {
        BALL_WITH_STRONG_REMIND,
        BALL_WITHOUT_STRONG_REMIND
    }

    public void setEvent(FloatClickType event) {
        this.event = event;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
