/*
 * Shows a "logging in" message, greeting the stored account name when present, with a button to
 * switch accounts, and closes itself after a short countdown. initView starts a java.util.Timer
 * whose task posts a message every second to a Handler. The Handler's thread lowers duration, and
 * once duration goes negative it stops the timer, dismisses the dialog and calls timeOutLogin.
 * Tapping the button stops the timer first, so the timeout path cannot follow, then calls
 * swiAccount and dismisses.
 */
package com.welnorex.sdk.dialog;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnorex.sdk.dialog.callback.SwiAccountCallBack;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class SwiAccountLoadingDialog extends BaseDialogFragment implements View.OnClickListener {
    private Button welnorex_btn_swi_account;
    private TextView welnorex_tv_loading_text;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Countdown in milliseconds. Ticks at 0 ms, 1000 ms and 2000 ms bring it to 1000, 0 and -1000,
     * so the timeout fires on the third tick, about two seconds after initView.
     */
    private long duration = 2000;
    private String name;
    private SwiAccountCallBack callBack;

    public SwiAccountLoadingDialog() {
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_swiaccountloading";
    }


    public void setSwiAccountCallBack(SwiAccountCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void initView(View view) {
        name = Utils.getStringKeyForValue(mContext, "welnorex_account");
        welnorex_btn_swi_account = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_swi_account"));
        welnorex_btn_swi_account.setVisibility(View.VISIBLE);
        welnorex_btn_swi_account.setOnClickListener(this);
        welnorex_tv_loading_text = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_loading_text"));
        if (!TextUtils.isEmpty(name)) {
            welnorex_tv_loading_text.setText("亲爱的" + name + "，登陆中");
        } else {
            welnorex_tv_loading_text.setText("登陆中");
        }
        startTimer();
    }


    @Override
    public void onClick(View v) {
        stopTimer();
        // Requires setSwiAccountCallBack to have been called before the button is tapped.
        callBack.swiAccount();
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);

    }

    /**
     * 定时任务：每隔1秒执行一次
     */
    public void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread; the message moves the
                // countdown and dismissal onto the Handler's thread.
                mHandler.sendEmptyMessage(1);
            }
        };
        // Delay 0 makes the first tick immediate, then one tick every 1000 ms.
        mTimer.schedule(mTask, 0, 1000);

    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed
     * this dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            duration -= 1000;
            LogUtil.i("startTimer" + duration);
            if (duration < 0) {
                setDialogdismiss();
            }
        }
    };

    private void setDialogdismiss() {
        try {
            stopTimer();
            // If getDialog() is null, the exception lands in the catch below and timeOutLogin is
            // not called.
            if (getDialog().isShowing()) {
                dismiss();
            }
            if (callBack != null) {
                callBack.timeOutLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        // Fields are nulled so that repeated calls, from both the click and the timeout paths, do
        // nothing.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        try {
            if (getDialog().getWindow() == null) {
                return;
            }
            // Landscape uses half the screen width and portrait uses 80%; the height is the full
            // screen height in both cases.
            if (metrics.widthPixels > metrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.5d), metrics.heightPixels);
            } else {
                getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8d), metrics.heightPixels);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
