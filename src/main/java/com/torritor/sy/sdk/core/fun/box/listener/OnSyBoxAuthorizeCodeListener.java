package com.torritor.sy.sdk.core.fun.box.listener;

import android.net.Uri;

public interface OnSyBoxAuthorizeCodeListener {
    void result(String code, Uri uri);
}
