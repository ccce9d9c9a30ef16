package com.torritor.fx.sdk.core;

import android.app.AlertDialog;
import android.content.Context;

import com.torritor.fx.sdk.core.listener.DebugConfig;

/**
 * 显示当前发行环境与服务地址
 */
public class UriTipDialog {

    public static void show(Context context) {
        FxGlobalUtil util = FxGlobalUtil.instance();
        DebugConfig debugConfig = util.getDebugConfig();
        String message = "环境：" + (debugConfig == null ? "" : debugConfig.getConfig())
                + "\n旧版接口：" + util.getHost()
                + "\n新版接口：" + util.getNewHost();
        new AlertDialog.Builder(context)
                .setTitle("发行服务地址")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
