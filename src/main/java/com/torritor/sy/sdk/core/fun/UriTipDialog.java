package com.torritor.sy.sdk.core.fun;

import android.app.AlertDialog;
import android.content.Context;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;

/**
 * 提示框：客服页面的地址，可直接打开
 */
public class UriTipDialog {

    public static void show(Context context) {
        String url = SyGlobalUtils.config().webUrl().get(URLType.CUSTOMER);
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("如有问题请联系客服：\n" + url)
                .setPositiveButton("打开", (dialog, which) -> SyGlobalUtils.syUtil().invokeUrlToIntent(url))
                .setNegativeButton("关闭", null)
                .show();
    }
}
