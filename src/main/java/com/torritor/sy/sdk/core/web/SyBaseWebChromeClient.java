package com.torritor.sy.sdk.core.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports the page's load progress to its SDKWebView.
 */
public class SyBaseWebChromeClient extends WebChromeClient {
    private final SDKWebView webView;

    public SyBaseWebChromeClient(SDKWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webView.onPageLoadProgress(newProgress);
    }
}
