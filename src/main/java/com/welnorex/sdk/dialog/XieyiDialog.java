package com.welnorex.sdk.dialog;

import android.view.View;

/**
 * 协议页面弹窗：在万能 WebView 弹窗中打开协议链接，两个按钮都关闭
 */
public class XieyiDialog extends CommomWebViewDialog {

    public XieyiDialog(String url) {
        super(url, "温馨提示", true);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        setLiftClickListener(close).setRightClickListener(close);
    }
}
