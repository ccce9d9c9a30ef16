/*
 * WebViewClient for SDKWebView that decides where each resource request is served from. Requests
 * that the event utility marks for the cloud app are answered by that utility. All others go
 * through WebResCache.load, which has a rule for http(s) font URLs ending in ttf and gets the
 * bridge client's shouldInterceptRequest as its fallback supplier. A private helper can also wrap
 * eruda.js from assets as a response.
 */
package com.torritor.sy.sdk.core.web;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.torritor.android.util.lib.web.cache.WebResCache;
import com.torritor.lib.jsbridge.SyWebViewClient;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 基础WebViewClient
 */
public class SyBaseWebViewClient extends SyWebViewClient {
    public static final String TAG = "sy-web-view-client";
    private final WebResCache webResCache = new WebResCache();

    /**
     * 构造一个 js bridge 桥接的 WebViewClient。
     * <p>
     * 资源请求匹配规则时交给 WebResCache 处理。
     **/
    public SyBaseWebViewClient(SDKWebView d) {
        super(d);
        // 匹配规则，用于http链接中的外链字体资源获取。
        Pattern pattern = Pattern.compile("(?=http[s]?://).*ttf");
        webResCache.setRule(pattern);
    }

    /**
     * 从 assets 读取 eruda.js 并构造资源响应。
     *
     * @param request 资源请求
     * @return res
     */
    private WebResourceResponse erudaJs(WebResourceRequest request) {
        try {
            // Wraps the asset stream in a 200 response. If the asset cannot be opened, it returns
            // null.
            InputStream erudaJs = SyGlobalUtils.syUtil().getAssetsInputStream("eruda.js");
            WebResourceResponse erudaJS = new WebResourceResponse("application/signed-exchange", "utf-8", 200, "js", new HashMap<>(), erudaJs);
            return erudaJS;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // The cloud-app check comes first, so those requests never reach the cache.
        if (SyGlobalUtils.event().cloudAppWebUrlIsIntercept(request)) {
            Log.d(TAG, "shouldInterceptRequest: 使用云挂机资源");
            return SyGlobalUtils.event().cloudAppWebUrlIntercept(request);
        }
        return webResCache.load(webView.getContext(), request, () -> {
            return super.shouldInterceptRequest(webView, request);
        });
    }
}
