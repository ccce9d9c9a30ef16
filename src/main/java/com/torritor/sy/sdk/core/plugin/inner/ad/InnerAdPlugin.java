package com.torritor.sy.sdk.core.plugin.inner.ad;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;

/**
 * 内置（头条）广告插件
 */
public interface InnerAdPlugin {

    void registerAdLoadResultListener(AdLoadResultListener listener);

    Integer sdkTypeId();

    boolean isInit();

    void init(Activity activity);

    void init(Application application);

    void showDebugView(Activity activity);

    void preload(Activity activity, RequestParams params, String orderSn);

    void loadRewardAdVideo(Activity activity, RequestParams params, String orderSn, OnInnerAdPlayFinishListener listener);

    /**
     * The ad of the order was played (or failed).
     */
    interface AdLoadResultListener {
        void result(String orderSn);
    }
}
