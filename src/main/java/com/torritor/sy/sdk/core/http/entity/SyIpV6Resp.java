package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 公网 ip 与 OAID 证书
 */
public class SyIpV6Resp {
    @SerializedName("ip")
    private String ip;
    @SerializedName("oaid_cert")
    private String oaid_cert;

    public String getIp() {
        return ip;
    }

    public String getOaid_cert() {
        return oaid_cert;
    }
}
