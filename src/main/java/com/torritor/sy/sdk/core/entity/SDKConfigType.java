package com.torritor.sy.sdk.core.entity;

/**
 * 企业微信弹窗的触发场景
 */
public enum SDKConfigType {
    LOGIN,
    ENTER_GAME,
    LEVEL_UP,
    PAY_SUCCESS;

    public String toSpKey() {
        return "sdk_config_" + name();
    }
}
