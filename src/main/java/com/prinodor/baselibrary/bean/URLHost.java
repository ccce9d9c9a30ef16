package com.prinodor.baselibrary.bean;

/**
 * 游戏接口地址
 */
public interface URLHost {
    String host();

    String TOKEN();

    String DEMO_NOTIFY();
}
