package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 悬浮球
 */
public interface FloatBall extends ModelFactory {

    void floatPopupShow(Activity activity, boolean b);

    /**
     * The form the platform layer calls.
     */
    default void floatPopupShow(Activity activity) {
        floatPopupShow(activity, true);
    }

    void floatPopupDismiss();
}
