package com.torritor.sy.sdk.core.fun.box.entity;

/**
 * 页面请求打开盒子
 */
public class SyWebBoxEntity {
    private String appKey;
    private String boxUrl;
    private String routePath;

    public String getAppKey() {
        return appKey;
    }

    public String getBoxUrl() {
        return boxUrl;
    }

    public String getRoutePath() {
        return routePath;
    }
}
