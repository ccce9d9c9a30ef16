/*
 * Shows the account name and password just created by quick registration, with a countdown on the
 * enter-game button that closes the dialog on its own. startDialog puts both strings into the
 * arguments, and initView reads them back, wires the buttons and starts the shared Timer. The
 * bind-phone link, enter-game button, close icon, countdown end and view teardown each cancel that
 * Timer, so no later tick tries to dismiss a dialog that is already gone.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterQuickDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView welnorex_tv_top_title, welnorex_account_hint,
            welnorex_psd_hint, welnorex_bindphone_afterregsuc;

    private ImageView welnorex_iv_close_dia;
    private String account, psd;
    private Button welnorex_btn_entergame_afterregsuc;
    /**
     * One Timer per dialog, shared by the countdown task and every close path; once cancelled it
     * takes no new tasks.
     */
    private Timer timer = new Timer();
    private static final String ACCOUNTTAG = "account";
    private static final String PSDTAG = "psd";
    /**
     * Seconds shown on the enter-game button; counts down from 3 and is put back to 3 when the
     * countdown ends.
     */
    private int cnt = 3;

    /**
     * Stores the strings under ACCOUNTTAG and PSDTAG, the keys initView reads, and uses
     * commitAllowingStateLoss so the add does not throw if the activity has already saved its
     * state.
     */
    public static void startDialog(Activity activity, String account, String psd) {

        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNTTAG, account);
        bundle.putString(PSDTAG, psd);
        RegisterQuickDialog registerQuickDialog = new RegisterQuickDialog();
        registerQuickDialog.setArguments(bundle);

        FragmentTransaction tran = activity.getFragmentManager().
                beginTransaction();
        tran.add(registerQuickDialog, "GiftBagDialog");
        tran.commitAllowingStateLoss();

    }

    @Override
    public void initView(View view) {
        // These reads expect the arguments that startDialog sets.
        account = getArguments().getString(ACCOUNTTAG);
        psd = getArguments().getString(PSDTAG);
        welnorex_bindphone_afterregsuc = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_bindphone_afterregsuc"));
        welnorex_bindphone_afterregsuc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        welnorex_bindphone_afterregsuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the countdown first, so no tick can dismiss anything after the switch to
                // the phone-binding dialog.
                if (timer != null) {
                    timer.cancel();
                }
                BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
                bindingPhoneDialog.show(getFragmentManager(), "BindingPhoneDialog");
                dismissAllowingStateLoss();
            }
        });

        welnorex_btn_entergame_afterregsuc = (Button) view.
                findViewById(Utils.addRInfo("id", "welnorex_btn_entergame_afterregsuc"));
        welnorex_btn_entergame_afterregsuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }

                dismissAllowingStateLoss();
            }
        });
        // The task runs on the Timer's thread at once and then every 1000 ms, and posts each step
        // to the button so views are touched only on the UI thread. Trace: the first four ticks
        // show 进入游戏(3), (2), (1) and (0); on the fifth, about four seconds in, cnt is -1, so the
        // count is reset, the timer stopped and the dialog closed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                welnorex_btn_entergame_afterregsuc.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cnt < 0) {
                            cnt = 3;
                            timer.cancel();
                            dismissAllowingStateLoss();
                            return;
                        }
                        welnorex_btn_entergame_afterregsuc.setText("进入游戏(" + cnt + ")");
                        cnt--;
                    }
                });
            }
        }, 0, 1000);

        welnorex_account_hint = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_account_hint"));
        welnorex_account_hint.setText(account);
        welnorex_psd_hint = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_psd_hint"));
        welnorex_psd_hint.setText(psd);
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_register_quick";
    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks whenever the view is torn down, including a close by the back key;
        // calling cancel again after a button already did so has no effect.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (timer != null) {
            timer.cancel();
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().
                getMetrics(dm);
        if (getDialog() != null
                && getDialog().getWindow() != null) {
            // Sizes from the shorter screen side in both orientations: 1920x1080 landscape gives
            // 864 x 756 pixels, and 1080x1920 portrait gives the same.
            if (dm.widthPixels > dm.heightPixels) {//横屏
                getDialog()
                        .getWindow()
                        .setLayout((int) (0.8 * dm.heightPixels),
                                (int) (0.7 * dm.heightPixels));
            } else {
                getDialog()
                        .getWindow()
                        .setLayout((int) (0.8 * dm.widthPixels),
                                (int) (0.7 * dm.widthPixels));
            }
        }
        // Only taps outside the dialog are blocked from closing it here.
        getDialog().setCanceledOnTouchOutside(false);
    }
}
