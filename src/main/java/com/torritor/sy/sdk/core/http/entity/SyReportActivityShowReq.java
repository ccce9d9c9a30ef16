/*
 * Builds the report sent when an activity is shown: app key, user, device and OS details, an event
 * name and two free-form extra-data strings, each written under its snake_case key. Every field is
 * a String, the user id included, so numeric ids must be converted before they are set. Setters
 * return this, so a report can be put together in one chained expression.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyReportActivityShowReq {
    @SerializedName("appkey")
    private String appKey;

    /**
     * clientExtraData and extraData go out under separate keys (client_extra_data and extra_data);
     * this class keeps them apart and neither merges nor checks their contents.
     */
    @SerializedName("client_extra_data")
    private String clientExtraData;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("event")
    private String event;

    @SerializedName("extra_data")
    private String extraData;

    @SerializedName("os")
    private String os;

    @SerializedName("system_version")
    private String systemVersion;

    /**
     * userId is a String here, while SyBubbleConfigReq and SyUpdateReportReq hold it as an
     * Integer.
     */
    @SerializedName("user_id")
    private String userId;

    public String getAppKey() {
        return appKey;
    }

    public String getClientExtraData() {
        return clientExtraData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEvent() {
        return event;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getOs() {
        return os;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUserId() {
        return userId;
    }

    public SyReportActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyReportActivityShowReq setClientExtraData(String clientExtraData) {
        this.clientExtraData = clientExtraData;
        return this;
    }

    public SyReportActivityShowReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyReportActivityShowReq setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public SyReportActivityShowReq setEvent(String event) {
        this.event = event;
        return this;
    }

    public SyReportActivityShowReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyReportActivityShowReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyReportActivityShowReq setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    public SyReportActivityShowReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
