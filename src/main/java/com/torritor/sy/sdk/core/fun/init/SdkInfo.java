package com.torritor.sy.sdk.core.fun.init;

/**
 * SDK 与设备信息
 */
public class SdkInfo {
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
}
