/*
 * Shows the activity rules text in a small dialog with a close button. The caller passes the text
 * with setRule before showing, and initView copies it into the TextView once.
 */
package com.welnorex.sdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.utils.Utils;

/**
 * 活动规则
 */
public class RedRuleDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView welnorex_iv_close_dia;
    private TextView welnorex_red_rule;
    private String rule;

    @Override
    public void initView(View view) {
        welnorex_red_rule = view.findViewById(Utils.addRInfo("id", "welnorex_red_rule"));
        welnorex_iv_close_dia = view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        // The text is read only here, and a null rule shows as empty.
        welnorex_red_rule.setText(rule);
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_red_rule";
    }

    @Override
    public void onClick(View view) {
        if (welnorex_iv_close_dia == view) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window is a square of 80% of the display's shorter side, e.g. 1920x1080 gives
            // 864x864.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (displayMetrics.heightPixels * 0.8), (int) (displayMetrics
                        .heightPixels * 0.8));
            } else {
                getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.8), (int) (displayMetrics
                        .widthPixels * 0.8));
            }
        }
    }

    /**
     * Must be called before the view is created, because later calls do not change the shown text.
     */
    public void setRule(String rule) {
        this.rule = rule;
    }
}
