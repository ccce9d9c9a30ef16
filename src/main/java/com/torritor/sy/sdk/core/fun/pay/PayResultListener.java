package com.torritor.sy.sdk.core.fun.pay;

public interface PayResultListener {
    void payResult(PayResult result, String msg);
}
