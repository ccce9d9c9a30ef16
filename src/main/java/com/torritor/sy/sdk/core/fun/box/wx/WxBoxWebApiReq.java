package com.torritor.sy.sdk.core.fun.box.wx;

/**
 * 页面请求打开玩心盒子
 */
public class WxBoxWebApiReq {
    private String syAppKey;
    private String routePath;
    private String boxUrl;
    private String event;

    public String getSyAppKey() {
        return syAppKey;
    }

    public String getRoutePath() {
        return routePath;
    }

    public String getBoxUrl() {
        return boxUrl;
    }

    public String getEvent() {
        return event;
    }
}
