/*
 * Stand-in for the web cache library's WebViewCacheInterceptorInst (ren.yale.android:cachewebviewlib,
 * not served by a registry here): the app-wide interceptor.
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = builder.build();
    }

    /**
     * force: cache every cacheable response, whatever its cache headers say
     */
    public void enableForce(boolean force) {
        if (interceptor != null) interceptor.force = force;
    }

    /**
     * null until init has run, and for requests that are not cached (the WebView loads those itself)
     */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return interceptor == null ? null : interceptor.interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }
}
