package com.torritor.fx.sdk.core.plugin;

import android.content.Context;

/**
 * 平台提示（平台地址等信息）
 */
public interface ShowTipCallback {
    void showTip(Context context);
}
