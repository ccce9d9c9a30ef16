package com.torritor.sy.sdk.core.fun.box.entity;

import java.io.Serializable;

/**
 * 跳转：目标地址与（跳转盒子时）盒子配置
 */
public class BoxIntentEntity implements Serializable {
    private BoxConfig boxConfig;
    private String appKey;
    private String url;

    public BoxConfig getBoxConfig() {
        return boxConfig;
    }

    public BoxIntentEntity setBoxConfig(BoxConfig boxConfig) {
        this.boxConfig = boxConfig;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public BoxIntentEntity setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public BoxIntentEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isHttp() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean isBox() {
        return boxConfig != null;
    }
}
