package com.torritor.sy.sdk.core.utils.sync;

import com.torritor.sy.sdk.core.listener.UtilModule;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public interface AsyncFactory extends UtilModule {

    SyHandler mainUiHandler();

    ScheduledExecutorService getScheduled();

    SyHandler newAsyncHandler(String tag);

    SyHandler.Builder newAsyncHandlerBuilder(String tag);

    Future<?> submit(Runnable command);

    <T> Future<T> submit(Callable<T> task);

    void uiThread(Runnable runnable);
}
