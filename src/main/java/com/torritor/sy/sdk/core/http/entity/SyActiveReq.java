/*
 * A Gson-mapped request object. It carries app identifiers (appid, appkey and its version code,
 * bundle id, two channel keys); device identifiers and traits (Android ID under two keys, two UUID
 * keys, device id, IMEI, MAC, OAID, IDFV, brand, model, tablet flag); network details (type,
 * operator, Wi-Fi name, inner IP); the OS and its version; a user id and name; and event fields.
 * Callers build it with the no-argument constructor and chain the setters, each of which returns
 * this. Every field except isTablet is a reference type, so unset fields are null and Gson by
 * default leaves them out of the output, while isTablet is always written.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyActiveReq {
    /**
     * Android系统设置的ID
     */
    @SerializedName("androidid")
    private String androidId;

    /**
     * Android系统设置的ID
     */
    @SerializedName("android_id")
    private String androidId2;

    /**
     * Sent under android_uuid, separate from the uuid key further down; the two are set
     * independently.
     */
    @SerializedName("android_uuid")
    private String androidUuid;

    @SerializedName("appid")
    private String appId;

    @SerializedName("appkey")
    private String appKey;

    /**
     * Held as a String even though the name reads like a number, so whatever is passed is sent as
     * a JSON string.
     */
    @SerializedName("appkey_version_code")
    private String appkeyVersionCode;

    @SerializedName("bundleid")
    private String bundleId;

    /**
     * 渠道号
     */
    @SerializedName("channelid")
    private String channelId;


    @SerializedName("device_brand")
    private String deviceBrand;


    /**
     * device_id is its own key, apart from both Android ID keys and both UUID keys, and is set
     * independently of them.
     */
    @SerializedName("device_id")
    private String deviceId;

    /**
     * 设备型号
     */
    @SerializedName("devicetype")
    private String deviceType;


    /**
     * A single String, so any structured extra values must be turned into text by the caller; Gson
     * writes the text as an escaped JSON string, not as a nested object.
     */
    @SerializedName("extra_data")
    private String extraData;


    @SerializedName("idfv")
    private String idfv;

    @SerializedName("imei")
    private String imei;


    @SerializedName("inip")
    private String inIp;


    @SerializedName("interval_event")
    private String intervalEvent;


    /**
     * The only Integer field, so interval_time is written as a JSON number, while interval_event
     * next to it is sent as a String.
     */
    @SerializedName("interval_time")
    private Integer intervalTime;

    /**
     * A primitive boolean, so it is sent as false when never set instead of being left out. The
     * field is named isTablet, but its accessors are isTablet() and setTablet().
     */
    @SerializedName("istablet")
    private boolean isTablet;

    @SerializedName("jh_channel")
    private String jhChannel;

    /**
     * 设备MAC地址信息
     */
    @SerializedName("mac")
    private String mac;


    @SerializedName("network")
    private String network;

    /**
     * OAID的值
     */
    @SerializedName("oaid")
    private String oaid;

    /**
     * 运营商
     */
    @SerializedName("op")
    private String op;

    /**
     * 操作系统
     */
    @SerializedName("os")
    private String os;

    /**
     * 系统版本号
     */
    @SerializedName("osversion")
    private String osVersion;

    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private String userId;


    @SerializedName("user_name")
    private String userName;


    @SerializedName("uuid")
    private String uuid;

    /**
     * Sent under the key what as a plain String, with accessors getWhat and setWhat.
     */
    @SerializedName("what")
    private String what;

    /**
     * 网络名称
     */
    @SerializedName("wifiname")
    private String wifiName;

    /**
     * Leaves every field at its default: null for references and false for isTablet. Values are
     * added through the chained setters.
     */
    public SyActiveReq() {
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getAndroidId2() {
        return this.androidId2;
    }

    public String getAndroidUuid() {
        return this.androidUuid;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppkeyVersionCode() {
        return this.appkeyVersionCode;
    }

    public String getBundleId() {
        return this.bundleId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public String getIdfv() {
        return this.idfv;
    }

    public String getImei() {
        return this.imei;
    }

    public String getInIp() {
        return this.inIp;
    }

    public String getIntervalEvent() {
        return this.intervalEvent;
    }

    public Integer getIntervalTime() {
        return this.intervalTime;
    }

    public String getJhChannel() {
        return this.jhChannel;
    }

    public String getMac() {
        return this.mac;
    }

    public String getNetwork() {
        return this.network;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getOp() {
        return this.op;
    }

    public String getOs() {
        return this.os;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getWhat() {
        return this.what;
    }

    public String getWifiName() {
        return this.wifiName;
    }

    public boolean isTablet() {
        return this.isTablet;
    }

    /**
     * Sets only the androidid key; android_id is set separately through setAndroidId2.
     */
    public SyActiveReq setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public SyActiveReq setAndroidId2(String androidId2) {
        this.androidId2 = androidId2;
        return this;
    }

    public SyActiveReq setAndroidUuid(String androidUuid) {
        this.androidUuid = androidUuid;
        return this;
    }

    public SyActiveReq setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SyActiveReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyActiveReq setAppkeyVersionCode(String appkeyVersionCode) {
        this.appkeyVersionCode = appkeyVersionCode;
        return this;
    }

    public SyActiveReq setBundleId(String bundleId) {
        this.bundleId = bundleId;
        return this;
    }

    public SyActiveReq setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public SyActiveReq setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
        return this;
    }

    public SyActiveReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyActiveReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SyActiveReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyActiveReq setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public SyActiveReq setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public SyActiveReq setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public SyActiveReq setIntervalEvent(String intervalEvent) {
        this.intervalEvent = intervalEvent;
        return this;
    }

    /**
     * Takes an Integer, so null is accepted and, with Gson's default settings, removes
     * interval_time from the output.
     */
    public SyActiveReq setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public SyActiveReq setJhChannel(String jhChannel) {
        this.jhChannel = jhChannel;
        return this;
    }

    public SyActiveReq setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public SyActiveReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public SyActiveReq setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public SyActiveReq setOp(String op) {
        this.op = op;
        return this;
    }

    public SyActiveReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyActiveReq setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    /**
     * Sets the tablet flag; the setter name drops the "is" prefix used by the field and the
     * getter.
     */
    public SyActiveReq setTablet(boolean tablet) {
        this.isTablet = tablet;
        return this;
    }

    public SyActiveReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SyActiveReq setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public SyActiveReq setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public SyActiveReq setWhat(String what) {
        this.what = what;
        return this;
    }

    public SyActiveReq setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }
}
