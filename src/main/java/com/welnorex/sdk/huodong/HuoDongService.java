/*
 * Shows the event dialog with a delay, and keeps at most one pending show. A lazily created
 * singleton posts a task to a main-looper handler. The task adds HuodongDialog 10 seconds later,
 * unless a newer request or destroy cancels it first.
 */
package com.welnorex.sdk.huodong;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.services.ISdkService;

public class HuoDongService implements ISdkService {
    /**
     * The delay is in milliseconds, because Handler.postDelayed takes milliseconds.
     */
    private static final int DELAY_TIME = 10 * 1000;
    private static HuoDongService instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable delayedRunnable; // 存储延时任务

    public static HuoDongService getInstance() {
        if (instance == null) {
            instance = new HuoDongService();
        }
        return instance;
    }


    @Override
    public void init(Context context) {

    }

    @Override
    public void destroy(Context context) {
        FloatView.getInstance().recorverBackground();
        // 销毁时取消延时任务
        cancelDelayedTask();
        // Removing every callback and message with a null token also clears any task posted
        // outside delayedRunnable.
        handler.removeCallbacksAndMessages(null);
    }


    public void openHuoDongDialog(final Activity activity) {
        //没有活动数据 则 不处理
        if (BaseInfo.gSessionObj.getKf_activity() == null) {
            // HuodongDialog reads its images and link from the same session field, so requests
            // without it are dropped before anything is scheduled.
            return;
        }

        // 取消之前的延时任务
        cancelDelayedTask();

        // 创建新的延时任务
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = activity.getFragmentManager();
                HuodongDialog dialog = new HuodongDialog();
                // 显示新的 Dialog
                fragmentManager.beginTransaction().add(dialog, "huodongDialog").commitAllowingStateLoss();
                // Clearing the field stops a later cancel from removing a task that has already
                // run.
                delayedRunnable = null;
            }
        };
        // 延时 10 秒后执行新的任务
        handler.postDelayed(delayedRunnable, DELAY_TIME);
    }

    // 取消延时任务
    private void cancelDelayedTask() {
        if (delayedRunnable != null) {
            // Only the stored task is removed; other posts on the handler stay queued.
            handler.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
    }
}
