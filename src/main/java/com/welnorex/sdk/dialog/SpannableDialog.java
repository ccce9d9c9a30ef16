/*
 * Shows a modal dialog with a title, a body text and two buttons whose click handlers the caller
 * supplies; back presses and outside touches do not close it. initView finds the views and calls
 * getPingMuFangxiang to read the display metrics, which sets the orientation flag and the shorter
 * screen side. It then splits the height among the title, body and button rows by percentage, and
 * fills in the text. onStart later sizes the window from that same shorter side. Listeners must be
 * set before the view is built, because initView is the only place they are attached.
 */
package com.welnorex.sdk.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.sdk.widget.percent.PercentRelativeLayout;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

public class SpannableDialog extends BaseDialogFragment {
    private static final String TAG = "welnorex";


    @Override
    public String getLayoutId() {
        return "welnorex_dialog_commom_webview";
    }

    private boolean isXieyi = false;
    /**
     * Shorter side of the display in pixels, written by getPingMuFangxiang and used by onStart as
     * the base for both window dimensions; stays 0 if that method skipped its update.
     */
    private int pingmu;
    private boolean isHengping = false;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener liftClickListener;
    private String content;
    private String title;
    private TextView welnorex_dialog_spannable_textview;
    private TextView welnorex_tv_top_title;
    private TextView welnorex_tv_webdialog_lift;
    private TextView welnorex_tv_webdialog_right;
    private LinearLayout welnorex_ll_web;
    private LinearLayout welnorex_ll_btn;

    public SpannableDialog() {
    }

    /**
     * Title and content are only stored here and are applied in initView; the no-argument
     * constructor leaves both null, so the text views get null text.
     */
    public SpannableDialog(String title, String content) {
        this.content = content;
        this.title = title;
    }

    /**
     * A recreated dialog has lost its text and listeners, and could not be closed, so it closes
     * at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initView(View view) {
        welnorex_dialog_spannable_textview = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_dialog_spannable_textview"));
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
        welnorex_tv_webdialog_lift = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_webdialog_lift"));
        welnorex_tv_webdialog_right = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_webdialog_right"));
        welnorex_ll_web = (LinearLayout) view.findViewById(Utils.addRInfo("id", "welnorex_ll_web"));
        welnorex_ll_btn = (LinearLayout) view.findViewById(Utils.addRInfo("id", "welnorex_ll_btn"));
        // Must run before the branch below because it sets isHengping; if the dialog or its window
        // is not yet available it changes nothing, and the portrait split is used.
        getPingMuFangxiang();
        if (isHengping) {
            LogUtil.e(TAG, "横屏");
            // Landscape split: 12% + 76% + 12% of the parent height, adding up to 100%.
            setHeightPercent(welnorex_tv_top_title, 0.12f);
            setHeightPercent(welnorex_ll_web, 0.76f);
            setHeightPercent(welnorex_ll_btn, 0.12f);
        } else {
            LogUtil.e(TAG, "shu屏");
            // Portrait split: 10% + 80% + 10%, giving the body a larger share on tall screens.
            setHeightPercent(welnorex_tv_top_title, 0.10f);
            setHeightPercent(welnorex_ll_web, 0.80f);
            setHeightPercent(welnorex_ll_btn, 0.10f);
        }
        welnorex_tv_top_title.setText(title);
        welnorex_dialog_spannable_textview.setText(content);
        // A listener set after initView has run is stored but never attached, so a button with no
        // listener here does nothing when tapped.
        if (liftClickListener != null) {
            welnorex_tv_webdialog_lift.setOnClickListener(liftClickListener);
        }

        if (rightClickListener != null) {
            welnorex_tv_webdialog_right.setOnClickListener(rightClickListener);
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back-key event; with setCancelable(false) above, repeated
                // events also leave the dialog open.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    public SpannableDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public SpannableDialog setLiftClickListener(View.OnClickListener liftClickListener) {
        this.liftClickListener = liftClickListener;
        return this;
    }


    /**
     * 设置容器在父容器中的百分比高度
     *
     * @param v          需要设置的控件
     * @param percentage ：占位百分比，若设置30%，percentage传0.3
     */
    private void setHeightPercent(View v, float percentage) {
        // The cast requires the view's parent to be a PercentRelativeLayout, otherwise it throws
        // ClassCastException; requestLayout makes the new percentage take effect.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.getPercentLayoutInfo().heightPercent = percentage;

        v.requestLayout();
    }

    private void getPingMuFangxiang() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Example: a 1920x1080 display is landscape, so pingmu = 1080; a 1080x2340 display is
            // portrait, so pingmu = 1080 as well.
            if (metrics.widthPixels > metrics.heightPixels) {
                pingmu = metrics.heightPixels;
                isHengping = true;
            } else {
                pingmu = metrics.widthPixels;
                isHengping = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (isHengping) {
            // With pingmu = 1080, landscape gives a 1620x1058 window and portrait gives 1026x1404;
            // both scale with the shorter side only.
            getDialog().getWindow().setLayout((int) (pingmu * 1.5d), (int) (pingmu * 0.98d));
        } else {
            getDialog().getWindow().setLayout((int) (pingmu * 0.95d), (int) (pingmu * 1.3d));
        }

    }
}
