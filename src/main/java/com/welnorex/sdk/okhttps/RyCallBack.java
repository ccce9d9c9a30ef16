package com.welnorex.sdk.okhttps;

/**
 * 请求结果（主线程回调）
 */
public interface RyCallBack {
    void onResponse(String response);

    /**
     * 读取返回内容失败
     */
    void onFail(Exception e);

    /**
     * 请求失败：code 为 http 状态码，连接失败时为 -1
     */
    void onFail(Exception e, int code);
}
