package com.torritor.fx.sdk.core.entity;

/**
 * 初始化配置
 */
public class FxInitConfig {
    private boolean showSplash;
    private Orientation orientation = Orientation.LANDSCAPE;

    public FxInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }

    public FxInitConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public enum Orientation {
        LANDSCAPE, PORTRAIT
    }
}
