package com.torritor.fx.sdk.core.entity;

import com.google.gson.Gson;

/**
 * sdk信息（设备、网络、版本）
 */
public class FxSdkInfo {
    private String appKey;
    private String channel;
    private String inIp;
    private String deviceType;
    private String network;
    private String op;
    private String os;
    private String osVersion;
    private String gameVersion;
    private String sdkVersion;
    private String idfv;
    private String androidId;
    private String imei;
    private String idfa;
    private String oaid;

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getInIp() {
        return inIp;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getNetwork() {
        return network;
    }

    public String getOp() {
        return op;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getIdfv() {
        return idfv;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getOaid() {
        return oaid;
    }

    public FxSdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public FxSdkInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FxSdkInfo setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public FxSdkInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public FxSdkInfo setNetwork(String network) {
        this.network = network;
        return this;
    }

    public FxSdkInfo setOp(String op) {
        this.op = op;
        return this;
    }

    public FxSdkInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public FxSdkInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public FxSdkInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public FxSdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public FxSdkInfo setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public FxSdkInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public FxSdkInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public FxSdkInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public FxSdkInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
