package com.welnorex.sdk.net.http;

import android.app.Activity;

import java.util.Map;

/**
 * 构建好的请求参数，交给 HttpRequest
 */
public class ParamsBean {
    private String url;
    private Activity mActivity;
    private Object tag;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String mParameters;
    private boolean showprogressDia;
    private String diaMsg;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setmParameters(String mParameters) {
        this.mParameters = mParameters;
    }

    public void setShowprogressDia(boolean showprogressDia) {
        this.showprogressDia = showprogressDia;
    }

    public void setDiaMsg(String diaMsg) {
        this.diaMsg = diaMsg;
    }

    public String getUrl() {
        return url;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getmParameters() {
        return mParameters;
    }

    public boolean isShowprogressDia() {
        return showprogressDia;
    }

    public String getDiaMsg() {
        return diaMsg;
    }
}
