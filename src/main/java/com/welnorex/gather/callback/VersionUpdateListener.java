package com.welnorex.gather.callback;

/**
 * 更新结果回调
 */
public interface VersionUpdateListener {

    /**
     * 更新
     *
     * @param isForceUpdate 是否强制更新
     */
    void update(boolean isForceUpdate);

}
