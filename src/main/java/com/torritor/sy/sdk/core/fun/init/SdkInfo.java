package com.torritor.sy.sdk.core.fun.init;

import android.os.Build;

import com.torritor.sy.sdk.core.factory.UtilFactory;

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

    /**
     * The values the activation report sends.
     */
    public static SdkInfo make(UtilFactory utilFactory) {
        SdkInfo info = new SdkInfo();
        info.appKey = utilFactory.base().appKey();
        info.channel = utilFactory.base().channelId();
        info.inIp = utilFactory.http().ip();
        info.deviceType = Build.MODEL;
        info.network = utilFactory.http().netWorkType();
        info.op = utilFactory.http().getOperator();
        info.os = "android";
        info.osVersion = Build.VERSION.RELEASE;
        info.gameVersion = utilFactory.base().getAppVersionName();
        info.sdkVersion = utilFactory.base().getSdkVersion();
        info.idfv = "null";
        info.androidId = utilFactory.base().androidId();
        info.imei = utilFactory.base().imei();
        info.idfa = "null";
        info.oaid = utilFactory.base().oaid();
        return info;
    }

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
