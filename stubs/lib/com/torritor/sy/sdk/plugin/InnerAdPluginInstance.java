package com.torritor.sy.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAdPlugin;

/**
 * Stand-in for the rewarded-video ad plug-in (com.torritor.sy.sdk.plugin.InnerAdPluginInstance, an
 * ad network's SDK): no ad network is reached. Once initialised with an activity, the ad of an
 * issued order "plays" at once and ends, so the listener hears playFinish; before that the play
 * fails with INNER_AD_ERROR.
 */
public class InnerAdPluginInstance implements InnerAdPlugin {
    private static final InnerAdPluginInstance INSTANCE = new InnerAdPluginInstance();
    private final Handler ui = new Handler(Looper.getMainLooper());
    private AdLoadResultListener resultListener;
    private volatile boolean init;

    public static InnerAdPluginInstance getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerAdLoadResultListener(AdLoadResultListener listener) {
        resultListener = listener;
    }

    @Override
    public Integer sdkTypeId() {
        return 1;
    }

    @Override
    public boolean isInit() {
        return init;
    }

    @Override
    public void init(Activity activity) {
        init = true;
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void showDebugView(Activity activity) {
    }

    @Override
    public void preload(Activity activity, RequestParams params, String orderSn) {
    }

    @Override
    public void loadRewardAdVideo(Activity activity, RequestParams params, String orderSn, OnInnerAdPlayFinishListener listener) {
        ui.post(() -> {
            if (!init) {
                if (listener instanceof OnInnerAdPlayOnReloadListener) {
                    ((OnInnerAdPlayOnReloadListener) listener).onFailure(OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR);
                }
                return;
            }
            if (resultListener != null) resultListener.result(orderSn);
            listener.playFinish();
        });
    }
}
