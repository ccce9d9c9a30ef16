/*
 * Coordinates SDK initialisation. Each module calls register before its asynchronous setup and
 * calls the returned finish handle when done. invokeCallback then waits on a daemon handler thread
 * until every registered module has released its permit or a timeout passes. It always delivers
 * initFinish on the UI thread.
 */
package com.torritor.sy.sdk.core.config;

import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class InitRegister implements UtilModule {

    public static final String TAG = "sy-init-event";
    private final UtilFactory utilFactory;
    /**
     * Starts with zero permits. Each finish handle adds one, and invokeCallback asks for as many
     * permits as there were registrations.
     */
    private final Semaphore semaphore = new Semaphore(0);

    public InitRegister(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    private SyHandler handler;
    private final AtomicInteger registerCount = new AtomicInteger(0);

    @Override
    public void constructorInit() {
        handler = utilFactory.async().newAsyncHandlerBuilder("sy-init-callback")
                .setDaemon(true).buildAndStart();
    }


    public void invokeCallback(InitCallback callback) {
        handler.post(() -> {
            // With nothing registered, initFinish is posted at once with no waiting.
            if (registerCount.get() == 0) {
                Log.d(TAG, "init callback");
                SyHandler.getUi().post(callback::initFinish);
                return;
            }
            try {
                long l;
                if (AppMarket.isLive()) {
                    l = AppMarket.singleInstance().initLazyWaitTimeOut();
                } else {
                    // 5 ms is used when the app-market plugin is absent. The plugin can supply a
                    // longer wait.
                    l = 5;
                }
                // tryAcquire with a count takes all permits or none. With 3 registrations and 2
                // finished, it waits up to l ms, returns false and takes nothing, leaving those 2
                // permits in the semaphore. When l is 0 or less, it checks once and does not wait.
                boolean result = l > 0 ? semaphore.tryAcquire(registerCount.get(), l, TimeUnit.MILLISECONDS) : semaphore.tryAcquire(registerCount.get());
                Log.d(TAG, "init result : " + result);
            } catch (InterruptedException e) {
                e.printStackTrace();
                SyGlobalUtils.event().throwErr(new SyException("初始化异常", e));
            } finally {
                // Resets the count even after a timeout or an interrupt, so a later invokeCallback
                // without new registrations finishes at once.
                registerCount.set(0);
            }
            Log.w(TAG, "init callback but error");
            // Reached after success, timeout or interrupt alike, so the callback always fires once
            // per invokeCallback.
            SyHandler.getUi().post(callback::initFinish);
        });
    }

    public interface RegisterEventFinish {
        void finish();
    }


    public RegisterEventFinish register(String eventName) {
        long startTime = System.currentTimeMillis();
        // The count must be raised before invokeCallback reads it. A registration made after that
        // read is not waited for.
        registerCount.getAndIncrement();
        Log.d(TAG, String.format("[注册初始化事件：%s]", eventName));
        return () -> {
            Long usedMs = System.currentTimeMillis() - startTime;
            Log.d(TAG, String.format("[完成初始化事件：%s %d ms]", eventName, usedMs));
            // Each call releases one permit, so calling the same handle twice counts as two
            // finished events.
            semaphore.release(1);
        };
    }

}
