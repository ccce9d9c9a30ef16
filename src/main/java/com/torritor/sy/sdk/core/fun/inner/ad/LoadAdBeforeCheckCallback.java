package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RequestParams;

/**
 * The server allowed the ad and issued its order.
 */
public interface LoadAdBeforeCheckCallback {
    void checkResult(Activity activity, RequestParams params, String orderSn);
}
