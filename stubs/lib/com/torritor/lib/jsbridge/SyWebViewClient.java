package com.torritor.lib.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the maker's JS bridge WebViewClient (com.torritor.lib.jsbridge): reports page starts
 * and finishes to its SyWebView.
 */
public class SyWebViewClient extends WebViewClient {
    private final SyWebView syWebView;

    public SyWebViewClient(SyWebView syWebView) {
        this.syWebView = syWebView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        syWebView.onPageLoadStart(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        syWebView.onPageLoadFinish(url);
    }
}
