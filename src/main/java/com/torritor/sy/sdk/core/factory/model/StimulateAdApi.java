/*
 * Contract for a model that preloads and shows a stimulate ad for an activity. The two-argument
 * show delegates to the three-argument form with a finish listener that does nothing, so callers
 * that don't care about completion can skip it.
 */
package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;

/**
 * PackageName:com.torritor.sy.sdk.core.factory.model
 * ClassName:StimulateAdApi
 */
public interface StimulateAdApi extends ModelFactory {
    void preloadStimulateAd(Activity activity, RequestParams requestParams);
    default void showStimulateAd(Activity activity, RequestParams requestParams) {
        showStimulateAd(activity, requestParams, () -> {
        });
    }

    void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener);
}
