package com.torritor.sy.sdk.core.web.third;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyBaseWebViewClient;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 三方页面：非 http 链接（如支付应用）交给系统打开
 */
public class SyThirdWebViewClient extends SyBaseWebViewClient {

    public SyThirdWebViewClient(SDKWebView webView, WebFragment.CallApi callApi) {
        super(webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        SyGlobalUtils.syUtil().invokeUrlToIntent(request.getUrl().toString());
        return true;
    }
}
