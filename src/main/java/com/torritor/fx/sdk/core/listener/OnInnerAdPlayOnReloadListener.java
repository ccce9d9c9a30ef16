package com.torritor.fx.sdk.core.listener;

/**
 * 激励广告播放完成，并接收失败原因与重新加载
 */
public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {
    void onFailure(Error error);

    void reload(PreloadCallback preloadCallback);

    enum Error {
        NOT_LOGIN, NOT_NETWORK, AD_NOT_READY, INNER_AD_ERROR
    }
}
