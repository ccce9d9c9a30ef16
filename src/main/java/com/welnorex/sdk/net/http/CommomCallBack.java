/*
 * Base response handler that sends a request's body to onSucceed or onFailure.
 */
package com.welnorex.sdk.net.http;

import android.text.TextUtils;

public abstract class CommomCallBack {

    public abstract void onSucceed(String json, String url, HttpRequest httpRequest);

    public abstract void onFailure(int code, String msg);

    public void onErrorReportCode(int code, String msg) {
    }

    /**
     * A null or empty body is reported as failure code 10010 and is never parsed.
     */
    public void onAfter(String json, String url, HttpRequest httpRequest) {
        if (json == null || TextUtils.isEmpty(json)) {
            onFailure(10010, "数据异常:json is null");
        } else {
            onSucceed(json, url, httpRequest);
        }
    }
}
