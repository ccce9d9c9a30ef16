package com.torritor.fx.sdk.core.listener;

/**
 * 激励广告播放完成
 */
public interface OnInnerAdPlayFinishListener {
    void playFinish();
}
