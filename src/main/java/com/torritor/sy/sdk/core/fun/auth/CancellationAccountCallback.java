package com.torritor.sy.sdk.core.fun.auth;

public interface CancellationAccountCallback {
    void cancellationAccountResult(int code, String msg);
}
