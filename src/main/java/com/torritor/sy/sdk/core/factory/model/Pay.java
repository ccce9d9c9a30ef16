package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;

public interface Pay extends ModelFactory {
    void pay(Activity activity, PayInfo payInfo, PayResultListener payResultListener);

    void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener);
}
