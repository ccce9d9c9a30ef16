/*
 * Provides shared places to run work. A pool of ten scheduled threads, created in the constructor,
 * runs submitted tasks, and a single main-looper SyHandler posts back to the UI thread.
 * newAsyncHandler and newAsyncHandlerBuilder each create a fresh dedicated handler thread instead
 * of reusing one.
 */
package com.torritor.sy.sdk.core.utils.sync;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * <p>Description:  用于执行异步任务 </p>
 */
public class AsyncFactoryImpl implements AsyncFactory {

    public AsyncFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // The pool keeps ten core threads; further tasks wait in its queue. Nothing in this class
        // shuts the pool down.
        this.scheduledExecutorService = Executors.newScheduledThreadPool(10);
    }

    @Override
    public void constructorInit() {

    }

    private final ScheduledExecutorService scheduledExecutorService;
    private final SyHandler MAIN_HANDLER = SyHandler.getUi();
    private final UtilFactory utilFactory;

    /**
     * 获取 主线程的handler
     */
    @Override
    public SyHandler mainUiHandler() {
        return MAIN_HANDLER;
    }

    /**
     * 获取 定时器
     */
    @Override
    public ScheduledExecutorService getScheduled() {
        return scheduledExecutorService;
    }

    /**
     * 新建  线程的handler
     */
    @Override
    public SyHandler newAsyncHandler(String tag) {
        return SyHandler.newThread(tag);
    }

    /**
     * 新建  线程的handler
     */
    @Override
    public SyHandler.Builder newAsyncHandlerBuilder(String tag) {
        return SyHandler.newThreadBuilder(tag);
    }

    /**
     * 提交 异步任务
     *
     * @param command task
     * @return task
     */
    @Override
    public Future<?> submit(Runnable command) {
        return scheduledExecutorService.submit(command);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return scheduledExecutorService.submit(task);
    }

    /**
     * 回到 主线程
     *
     * @param runnable runnable
     */
    @Override
    public void uiThread(Runnable runnable) {
        // Through SyHandler.post, a call made from the main thread runs the task immediately
        // instead of queuing it.
        MAIN_HANDLER.post(runnable);
    }

}
