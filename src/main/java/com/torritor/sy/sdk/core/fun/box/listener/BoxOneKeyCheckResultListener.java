package com.torritor.sy.sdk.core.fun.box.listener;

public interface BoxOneKeyCheckResultListener {
    void useWxLogin(boolean isBoxOneKeyLogin);
}
