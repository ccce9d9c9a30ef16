package com.torritor.sy.sdk.core.plugin.am;

/**
 * 渠道（meta-data SY_SDK_STATUS）：1 自有平台，2 应用宝
 */
public enum AppMarketType {
    NONE(1, ""),
    YYB(2, "?platform=yyb");

    private final int sdkStatus;
    private final String urlParam;

    AppMarketType(int sdkStatus, String urlParam) {
        this.sdkStatus = sdkStatus;
        this.urlParam = urlParam;
    }

    public static AppMarketType select(int sdkStatus) {
        for (AppMarketType type : values()) {
            if (type.sdkStatus == sdkStatus) return type;
        }
        return NONE;
    }

    public String getUrlParam() {
        return urlParam;
    }
}
