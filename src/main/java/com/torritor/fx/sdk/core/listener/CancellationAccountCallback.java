package com.torritor.fx.sdk.core.listener;

/**
 * 注销账号结果，code 为 1 时成功
 */
public interface CancellationAccountCallback {
    void cancellationAccountResult(int code, String msg);
}
