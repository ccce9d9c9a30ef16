package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface SyErrorEvent extends SyEventCallback {

    void syErrorInitApplication(Application application);

    void throwErr(Throwable throwable);
}
