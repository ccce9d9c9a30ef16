package com.torritor.sy.sdk.core.fun.box;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;

/**
 * 盒子页面：下载进度
 */
public interface BtBoxWebApi {
    @SyCallHandler("btBoxDownloadProgress")
    void btBoxDownloadProgress(String progress);
}
