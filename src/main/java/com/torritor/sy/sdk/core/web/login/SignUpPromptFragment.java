/*
 * Shows a newly registered account and password, saves a screenshot of the credentials panel as an
 * image named after the account, and runs a five-second countdown on the enter button. start()
 * arms a fresh Semaphore and parks the async handler thread on it, so anything queued through
 * run() reaches the main thread only after the countdown ends or the button is clicked. The
 * main-thread tick in update() and onClick() share isFinish, number, generation and semaphore;
 * whichever finishes first releases the permit and unregisters from activityEvent, and the other
 * then does nothing.
 */
package com.torritor.sy.sdk.core.web.login;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.wx.fx.sdk.R;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Semaphore;

public class SignUpPromptFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "sy-sign-up";
    public static final String ARGUMENT_ACCOUNT = "account";
    public static final String ARGUMENT_PASSWORD = "password";
    private final SyHandler MAIN_HANDLER = SyHandler.getUi();
    private boolean isFinish = false;
    /**
     * Seconds left on the button; reset to 5 by start() and counted down once per second by
     * update().
     */
    private int number = 5;
    /**
     * Bumped by each start(); a pending tick compares its captured value against it, so ticks left
     * over from an earlier start() stop themselves.
     */
    private int generation;
    private Button btn_ok;

    /**
     * Holds zero permits while a countdown runs; releasing it unblocks the async handler thread,
     * and it is set to null once a countdown finishes.
     */
    private Semaphore semaphore;
    private final SyHandler HANDLER = SyGlobalUtils.syUtil().newAsyncHandler("sign-up-prompt");

    public static SignUpPromptFragment create(String account, String password) {
        SignUpPromptFragment fragment = new SignUpPromptFragment();
        Bundle data = new Bundle();
        data.putString(ARGUMENT_ACCOUNT, account);
        data.putString(ARGUMENT_PASSWORD, password);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * View转Bitmap
     */
    private Bitmap createBitmapByView(View v) {
        // The capture is sized to the screen, so the fragment must be attached to an activity here
        // or requireNonNull throws.
        WindowManager wm = Objects.requireNonNull(getActivity()).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int heigh = outMetrics.heightPixels;

        // With no view, the result is a blank white bitmap the size of the screen.
        if (v == null) {
            Bitmap bitmap = Bitmap.createBitmap(width, heigh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            return bitmap;
        }

        // The view is measured off-screen with its width fixed at the screen width and its height
        // wrapped but capped at the screen height, then laid out at the origin so getWidth and
        // getHeight reflect that size before drawing.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heigh, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas cc = new Canvas(bmp);
        // The white fill comes first so transparent parts of the layout are not saved as
        // transparent pixels.
        cc.drawColor(Color.WHITE);
        v.draw(cc);
        return bmp;
    }


    private void update() {
        // The generation is captured so that a tick scheduled before a later start() sees a
        // mismatch and stops.
        final int gen = generation;
        MAIN_HANDLER.postDelayed(() -> {
            if (isFinish || gen != generation) {
                return;
            }
            // The button shows 4, 3, 2, 1 and then 0, which finishes the countdown about five
            // seconds after start().
            number--;
            btn_ok.setText(String.format(Locale.CHINA, "进入游戏 (%d)", number));
            if (number <= 0 && !isFinish) {
                isFinish = true;
                activityEvent.remove(this);
                semaphore.release();
                semaphore = null;
                return;
            }
            update();
        }, 1000);
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public void onClick(View v) {
        // Clicking ends the countdown early with the same steps as the final tick; it relies on
        // start() having set semaphore.
        if (!isFinish) {
            isFinish = true;
            activityEvent.remove(this);
            semaphore.release();
            semaphore = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(inflater.getContext()).inflate(R.layout.sy_fragment_sign_up_prompt, container, false);
        String account = null;
        String password = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            account = arguments.getString(ARGUMENT_ACCOUNT);
            password = arguments.getString(ARGUMENT_PASSWORD);
        }

        btn_ok = view.findViewById(R.id.sy_btn_ok);
        btn_ok.setOnClickListener(this);

        TextView register_account = view.findViewById(R.id.sy_register_account);
        TextView register_pass = view.findViewById(R.id.sy_register_pass);

        if (arguments != null) {
            register_account.setText(String.format("账号：%s", account));
            register_pass.setText(String.format("密码：%s", password));
            ConstraintLayout layout_cut = view.findViewById(R.id.layout_cut);
            Bitmap bitmap = createBitmapByView(layout_cut);
            // The saved image is named from the account, so account abc gives abc.png.
            SyGlobalUtils.syUtil().downloadForPhoto(bitmap, account + ".png");
        }

        btn_ok.setText(String.format(Locale.CHINA, "进入游戏 (%d)", number));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HANDLER.quitSafely();
    }

    public void run(Runnable runnable) {
        // While a countdown runs, the runnable is queued on the async handler behind the blocked
        // acquire(), so it reaches the main thread only after the release; once the countdown has
        // finished, or the handler is not alive, it goes straight to the main thread.
        if (!isFinish && HANDLER.isAlive() && !HANDLER.isInterrupted()) {
            HANDLER.post(() -> MAIN_HANDLER.post(runnable));
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public void start() {
        // Resets the countdown; releasing any previous semaphore unblocks the waiting task from an
        // earlier start() so it does not keep holding the handler thread.
        isFinish = false;
        number = 5;
        generation++;
        if (semaphore != null) {
            semaphore.release();
        }
        final Semaphore current = new Semaphore(0);
        semaphore = current;
        // Blocks the async handler thread until this countdown's semaphore is released; an
        // interruption is only printed, after which the queued tasks proceed.
        HANDLER.post(() -> {
            try {
                current.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        update();
    }
}
