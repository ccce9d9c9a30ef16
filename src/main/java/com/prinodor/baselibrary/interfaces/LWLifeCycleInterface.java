package com.prinodor.baselibrary.interfaces;

import com.torritor.fx.sdk.core.listener.ActivityLifecycle;

/**
 * 游戏 Activity 生命周期转发
 */
public interface LWLifeCycleInterface extends ActivityLifecycle {
}
