package com.torritor.sy.sdk.core.fun.inner.ad;

import com.torritor.sy.sdk.core.factory.model.PreloadCallback;

/**
 * A play listener that also hears failures and can show a reloaded ad.
 */
public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {

    void onFailure(Error error);

    void reload(PreloadCallback preload);

    enum Error {
        NOT_LOGIN,
        NOT_NETWORK,
        AD_NOT_READY,
        INNER_AD_ERROR
    }
}
