package com.welnorex.sdk.net.http;

import android.app.Activity;

import com.welnorex.sdk.widget.LoadingDialog;

import java.util.Map;

/**
 * 一次请求：地址、已编码的参数串、请求头及方法；build 时按需显示加载框（RequestCall 在返回时关闭）
 */
public class HttpRequest {
    protected String url;
    protected String mParameters;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int method;
    private ParamsBean paramsBean;

    public HttpRequest(ParamsBean paramsBean) {
        this.paramsBean = paramsBean;
        this.url = paramsBean.getUrl();
        this.mParameters = paramsBean.getmParameters();
        this.params = paramsBean.getParams();
        this.headers = paramsBean.getHeaders();
    }

    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public RequestCall build() {
        Activity activity = paramsBean.getmActivity();
        if (paramsBean.isShowprogressDia() && activity != null) {
            LoadingDialog.showDialogForLoading(activity, paramsBean.getDiaMsg(), true);
        }
        return new RequestCall(this, method);
    }
}
