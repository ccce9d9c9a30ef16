package com.welnorex.ad;

import android.os.Bundle;

public interface RyRewardAdInteractionListener {

    /**
     * adVideoBar点击回调
     */
    void onAdVideoBarClick();

    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 跳过视频回调
     */
    void onSkippedVideo();

    /**
     * 广告关闭时回调
     */
    void onAdClose();

    /**
     * 视频播放完成回调
     */
    void onVideoComplete();

    /**
     * 视频播报错误回调
     */
    void onVideoError();

    /**
     * 视频播放完之后的奖励回调
     * @param rewardVerify 是否有效
     * @param rewardType 奖励类型
     * @param extraInfo 奖励附加信息
     */
    void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo);

}
