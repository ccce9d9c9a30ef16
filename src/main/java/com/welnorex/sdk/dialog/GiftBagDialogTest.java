/*
 * Hosts two tab views in one content area: a gift list built by GiftBagFragment and a number-case
 * view built by NumberCaseFrgment. Both are added as plain child views made from mContext. The
 * gift tab is checked and shown at the start. Each tab click clears the container and builds a
 * fresh view, so nothing in a view survives a switch, and clicking the tab already shown rebuilds
 * it too.
 */
package com.welnorex.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnorex.utils.Utils;

/**
 * @Description 礼包页面
 */
public class GiftBagDialogTest extends BaseDialogFragment implements View.OnClickListener {


    private TextView welnorex_tv_top_title;
    private ImageView welnorex_iv_close_dia;
    private RadioGroup welnorex_rg_select_gift;
    private RadioButton welnorex_rb_select_gift;
    private RadioButton welnorex_rb_select_case_number;
    private LinearLayout welnorex_fl_gift_content;


    @Override
    public String getLayoutId() {
        return "welnorex_dialog_gift_bag_test";
    }


    @Override
    public void initView(View view) {
        welnorex_rg_select_gift = (RadioGroup) view.findViewById(Utils.addRInfo("id", "welnorex_rg_select_gift"));
        // A click on the group itself also reaches onClick, which leaves the content as it is.
        welnorex_rg_select_gift.setOnClickListener(this);
        welnorex_rb_select_gift = (RadioButton) view.findViewById(Utils.addRInfo("id", "welnorex_rb_select_gift"));
        welnorex_rb_select_case_number = (RadioButton) view.findViewById(Utils.addRInfo("id", "welnorex_rb_select_case_number"));
        // setChecked does not fire click listeners, so initView adds the first view itself at its
        // end.
        welnorex_rb_select_gift.setChecked(true);
        welnorex_rb_select_gift.setOnClickListener(this);
        welnorex_rb_select_case_number.setOnClickListener(this);
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_fl_gift_content = (LinearLayout) view.findViewById(Utils.addRInfo("id", "welnorex_fl_gift_content"));

        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));

        showGiftBagDiag();
    }

    @Override
    public void onClick(View v) {
        if (v == welnorex_iv_close_dia) {
            dismiss();
            return;
        }
        if (v == welnorex_rb_select_gift) {
            // Clearing first keeps the container to a single child; without it the views would
            // stack in the LinearLayout.
            welnorex_fl_gift_content.removeAllViews();
            showGiftBagDiag();
        } else if (v == welnorex_rb_select_case_number) {
            welnorex_fl_gift_content.removeAllViews();
            showGiftBagNumberCase();
        }
    }

    private void showGiftBagDiag() {
        // A new instance is made on each switch; the previous one is dropped by removeAllViews.
        GiftBagFragment giftBagFragment = new GiftBagFragment(mContext);
        welnorex_fl_gift_content.addView(giftBagFragment, getChildViewParams());

    }

    private void showGiftBagNumberCase() {
        NumberCaseFrgment numberCaseDiag = new NumberCaseFrgment(mContext);
        welnorex_fl_gift_content.addView(numberCaseDiag, getChildViewParams());
    }

    /**
     * MATCH_PARENT in both directions so the single child fills the content area.
     */
    private LinearLayout.LayoutParams getChildViewParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
