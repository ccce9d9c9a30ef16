/*
 * Lets the user pick a year and month for the payment-record list, pre-filled with the current
 * year and the zero-padded current month. Tapping either row sets dateType and drops a
 * SelectPayRecordPop down under that row, and the popup writes the picked entry back into that
 * row's label. The popup is built only after the first layout pass, once the year row's width is
 * known. The confirm button joins the two labels into a yyyy-MM string, hands it to the target
 * fragment, which must be a PayRecordFrgment, and closes the dialog.
 */
package com.welnorex.sdk.dialog;

import android.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

import java.util.Calendar;

public class SelectPayRecordDialog extends BaseDialogFragment implements
        View.OnClickListener {


    /**
     * YEAR is static because the popup compares against it to choose its list; any other dateType,
     * such as MOON, gets the month list.
     */
    public static final String YEAR = "year";
    public final String MOON = "moon";
    private RelativeLayout welnorex_rl_select_year, welnorex_rl_select_moon;
    private TextView welnorex_tv_top_title, welnorex_tv_select_year, welnorex_tv_select_moon;
    private ImageView welnorex_iv_close_dia;
    /**
     * Null until a row is tapped; onClick sets it before reading it.
     */
    private String dateType = null;
    private Button welnorex_btn_getselect_payrecord_date;
    /**
     * Created once in the global-layout callback, so it stays null until the dialog has been laid
     * out.
     */
    private SelectPayRecordPop mPayRecordPop;

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_select_payrecord_date";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        if (getDialog() == null
                || getDialog().getWindow() == null) {
            return;
        }

        // Both dimensions come from the longer screen side, so the size is the same in either
        // orientation: 1920x1080 or 1080x1920 gives 864 x 672 pixels.
        if (dm.widthPixels > dm.heightPixels) {//横屏
            getDialog()
                    .getWindow()
                    .setLayout((int) (0.45 * dm.widthPixels),
                            (int) (0.35 * dm.widthPixels));
        } else {
            getDialog()
                    .getWindow()
                    .setLayout((int) (0.45 * dm.heightPixels),
                            (int) (0.35 * dm.heightPixels));
        }

    }


    @Override
    public void initView(View view) {
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPayRecordDialog.this.dismiss();
            }
        });

        welnorex_rl_select_year = (RelativeLayout) view.
                findViewById(Utils.addRInfo("id", "welnorex_rl_select_year"));
        welnorex_rl_select_moon = (RelativeLayout) view.
                findViewById(Utils.addRInfo("id", "welnorex_rl_select_moon"));

        welnorex_tv_select_year = (TextView) view.
                findViewById(Utils.addRInfo("id", "welnorex_tv_select_year"));

        welnorex_tv_select_year.setTextColor(getResources().
                getColor(Utils.addRInfo("color", "welnorex_dec_text_black_color")));
        // The label is a four-digit year followed by 年; the confirm button strips the 年, so the
        // label must keep this shape.
        welnorex_tv_select_year.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");

        welnorex_tv_select_moon = (TextView) view.
                findViewById(Utils.addRInfo("id", "welnorex_tv_select_moon"));
        welnorex_tv_select_moon.setTextColor(getResources().
                getColor(Utils.addRInfo("color", "welnorex_dec_text_black_color")));
        // Calendar.MONTH is zero-based, hence the +1; months below 10 get a leading zero, so March
        // (MONTH 2) shows as 03月, the same form the popup's month list uses.
        welnorex_tv_select_moon.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 >= 10 ?
                (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月" :
                "0" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");

        LogUtil.i("月 ：" + Calendar.getInstance().get(Calendar.MONTH) + 1);
        welnorex_btn_getselect_payrecord_date = (Button) view.
                findViewById(Utils.addRInfo("id", "welnorex_btn_getselect_payrecord_date"));
        welnorex_btn_getselect_payrecord_date.setOnClickListener(this);

        welnorex_rl_select_year.setOnClickListener(this);
        welnorex_rl_select_moon.setOnClickListener(this);

        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));

        // The row has no width until it is laid out, so the popup is built in the first layout
        // callback, square at the row's width, and the listener removes itself so the popup is
        // built only once.
        welnorex_rl_select_year.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPayRecordPop = new SelectPayRecordPop(getActivity(), welnorex_rl_select_year.getWidth(),
                        welnorex_rl_select_year.getWidth());
                welnorex_rl_select_year.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Shows the dialog as usual, then logs the tag.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        LogUtil.e(tag);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows and the confirm button use this listener, so dateType is always set
        // before the popup is used. The confirm button sends the chosen month to the record list
        // that opened this dialog.
        if (v == welnorex_rl_select_year) {
            dateType = YEAR;
        } else if (v == welnorex_rl_select_moon) {
            dateType = MOON;
        } else if (welnorex_btn_getselect_payrecord_date == v) {
            // The chosen month goes to the record list as yyyy-MM, for example "2025-03".
            ((PayRecordFrgment) getTargetFragment()).initData(welnorex_tv_select_year.getText().toString().replace("年", "")
                    + "-" + welnorex_tv_select_moon.getText().toString().replace("月", ""));
            dismiss();
            return;
        }

        // Sets the type first so the popup loads the matching list, then the label it should write
        // into, then anchors it under the tapped row; this needs the layout callback to have
        // created the popup.
        mPayRecordPop.setDateType(dateType);
        mPayRecordPop.setDateView(dateType.equals(YEAR) ? welnorex_tv_select_year : welnorex_tv_select_moon);
        mPayRecordPop.showAsDropDown(dateType.equals(YEAR) ?
                welnorex_rl_select_year : welnorex_rl_select_moon);
    }
}
