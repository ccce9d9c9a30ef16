package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;
import android.util.Log;

import com.torritor.sy.sdk.core.exception.SySystemUncaughtException;
import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * 异常模块：记录 SDK 内的异常；进程崩溃时先记下精简的崩溃信息，再交给原来的处理器
 */
public class SyErrorImpl implements SyErrorEvent {
    public static final String TAG = "sy-err";

    public SyErrorImpl(UtilFactory utilFactory) {
    }

    @Override
    public void syErrorInitApplication(Application application) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashHandler) return;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application, previous));
    }

    @Override
    public void throwErr(Throwable throwable) {
        Log.e(TAG, "throwErr: ", throwable);
    }

    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Application application;
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Application application, Thread.UncaughtExceptionHandler previous) {
            this.application = application;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                Log.e(TAG, "uncaughtException", SySystemUncaughtException.make(t, e, application));
            } finally {
                if (previous != null) previous.uncaughtException(t, e);
            }
        }
    }
}
