package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 盒子安装完成：提示跳转
 */
public class BtInstallFinishToSkipDialog {

    public static void start(Activity activity, View.OnClickListener onSkip) {
        new AlertDialog.Builder(activity)
                .setMessage("盒子已安装完成，是否前往？")
                .setPositiveButton("前往", (dialog, which) -> onSkip.onClick(((AlertDialog) dialog).getButton(which)))
                .setNegativeButton("取消", null)
                .show();
    }
}
