/*
 * A callback that fires once a WebView has finished loading.
 */
package com.welnorex.sdk.h5;

public  interface WebViewLoadProcess {
    void onLoadFinish();
}
