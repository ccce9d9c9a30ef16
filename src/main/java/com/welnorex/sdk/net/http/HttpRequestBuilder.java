package com.welnorex.sdk.net.http;

import android.app.Activity;

import java.util.Map;

/**
 * 请求构建基类：GetBuilder / PostFormBuilder
 */
public abstract class HttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Activity mActivity;
    protected boolean isShowprogressDia;
    protected String diaMsg;
    protected String mParameters;

    public abstract HttpRequestBuilder url(String url);

    public abstract HttpRequestBuilder tag(Object tag);

    public abstract HttpRequestBuilder params(Map<String, String> params);

    public abstract HttpRequestBuilder addDo(String addDo);

    public abstract HttpRequestBuilder addParams(String key, String val);

    public abstract HttpRequestBuilder headers(Map<String, String> headers);

    public abstract HttpRequestBuilder addHeader(String key, String val);

    public abstract HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity);

    public abstract HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity, String msg);

    public abstract RequestCall build();
}
