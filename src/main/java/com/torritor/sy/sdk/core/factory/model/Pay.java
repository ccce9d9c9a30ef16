package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;

public interface Pay extends ModelFactory {
    void pay(Activity activity, PayInfo payInfo, PayResultListener payResultListener);
}
