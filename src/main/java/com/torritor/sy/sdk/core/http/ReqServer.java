package com.torritor.sy.sdk.core.http;

/**
 * 服务器
 */
public enum ReqServer {
    SY_SERVER,
    AD_SERVER,
    AD_PATCH_SERVER,
    LOG_SERVER,
    WEB_SERVER
}
