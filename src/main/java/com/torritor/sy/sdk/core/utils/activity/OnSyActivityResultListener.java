package com.torritor.sy.sdk.core.utils.activity;

import android.content.Intent;

public interface OnSyActivityResultListener {
    void forResult(int resultCode, Intent data);
}
