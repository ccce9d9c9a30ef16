package com.torritor.sy.sdk.core.http;

public interface OuterNetIpCallback {
    void gatherIp(String ip);
}
