/*
 * Builds GET requests in fluent steps. The first call that touches params seeds them with site_id
 * and appid. Then build joins the params into a query string, packs everything into a ParamsBean
 * and returns a RequestCall from a GetRequest.
 */
package com.welnorex.sdk.net.http;

import android.app.Activity;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.okhttps.OkHttpManger;
import com.welnorex.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class GetBuilder extends HttpRequestBuilder {

    private List<FileInput> files = new ArrayList<>();
    private ParamsBean paramsBean;
    private String msg = "加载中...";

    @Override
    public GetBuilder url(String url) {
        // Seeds the common parameters, so addParams after url keeps site_id and appid.
        if (params == null) {
            initParams();
        }
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }


    @Override
    public GetBuilder params(Map<String, String> params) {
        // Replaces the whole map, including any common parameters added earlier.
        this.params = params;
        return this;
    }

    @Override
    public HttpRequestBuilder addDo(String doType) {
        if (params == null) {
            initParams();
        }
        params.put("do", doType);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            initParams();
        }
        this.params.put(key, val);
        return this;
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }

    }

    //公共参数
    private void initParams() {
        String appId = BaseInfo.gAppId;
        // IdentityHashMap compares keys by reference, so a repeated literal key replaces the old
        // value. An equal key held in a different String object adds a second entry.
        params = new IdentityHashMap<>();
        params.put("site_id", CommonUtils.getSiteId(BaseInfo.gApplicaitonContext));
        params.put("appid", appId);
    }

    @Override
    public GetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new IdentityHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        // Example: {do=Payquery, oi=42} gives "do=Payquery&oi=42". Entries come out in the map's
        // iteration order.
        mParameters = appendParams(params);
        paramsBean = new ParamsBean();
        paramsBean.setUrl(url);
        paramsBean.setmActivity(mActivity);
        paramsBean.setTag(tag);
        paramsBean.setParams(params);
        paramsBean.setHeaders(headers);
        paramsBean.setmParameters(mParameters);
        paramsBean.setShowprogressDia(isShowprogressDia);
        paramsBean.setDiaMsg(msg);
        // The GET method is given here and again in GetRequest.build.
        return new GetRequest(paramsBean).setMethod(OkHttpManger.GetMethod).build();
    }

    /**
     * Returns an empty string for a null or empty map.
     */
    private String appendParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // strip the trailing "&" if any
        if (sb.length() > 0) {
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity) {
        this.mActivity = activity;
        this.isShowprogressDia = isShowprogressDia;
        return this;
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity, String msg) {
        this.mActivity = activity;
        this.isShowprogressDia = isShowprogressDia;
        this.diaMsg = msg;
        // build passes msg, not diaMsg, to the dialog, so this overload is the only way to change
        // its text from "加载中...".
        this.msg = msg;
        return this;
    }
}
