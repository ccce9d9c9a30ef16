package com.wx.fx.core.interfaces;

import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;

/**
 * 游戏 Activity 生命周期转发
 */
public interface LifeCycleInterface extends LWLifeCycleInterface {
}
