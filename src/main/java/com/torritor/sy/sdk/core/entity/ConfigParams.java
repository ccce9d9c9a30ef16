package com.torritor.sy.sdk.core.entity;

import com.torritor.sy.sdk.core.http.ReqServer;

import java.util.Map;

/**
 * The servers the SDK talks to and the page paths on the web server.
 */
public class ConfigParams {
    private final Map<ReqServer, String> serverHost;
    private final Map<WebUrlSuffix, String> webUrlSuffixMap;

    public ConfigParams(Map<ReqServer, String> serverHost, Map<WebUrlSuffix, String> webUrlSuffixMap) {
        this.serverHost = serverHost;
        this.webUrlSuffixMap = webUrlSuffixMap;
    }

    public Map<ReqServer, String> getServerHost() {
        return serverHost;
    }

    public Map<WebUrlSuffix, String> getWebUrlSuffixMap() {
        return webUrlSuffixMap;
    }
}
