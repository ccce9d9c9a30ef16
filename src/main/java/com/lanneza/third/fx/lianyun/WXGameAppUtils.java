package com.lanneza.third.fx.lianyun;

import android.os.Handler;
import android.os.Looper;

public class WXGameAppUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：已在主线程时直接执行
     */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
