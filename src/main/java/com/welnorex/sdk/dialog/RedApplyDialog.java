/*
 * Dialog for requesting a cash withdrawal at one of several fixed amounts. setWithdraw must be
 * called before the view is built, because initView reads redWithdrawInfo and the level list it
 * sets. initView adds one equal-width tab per level. Tapping a tab selects it and stores its
 * amount in applyCash only if the amount does not exceed balance. The apply button posts
 * "hb_withdrawal" with that amount and closes the dialog on success.
 */
package com.welnorex.sdk.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.RedWithdraw;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RedApplyDialog extends BaseDialogFragment implements View.OnClickListener {

    private RedWithdraw.RedWithdrawInfo redWithdrawInfo;
    private Double balance;
    private List<Integer> withdraws = new ArrayList<>();
    private TextView welnorex_withdraw_tip;
    private LinearLayout welnorex_withdraw_tab;
    private Button welnorex_btn_apply;
    /**
     * Amount of the selected tab. 0 means no valid selection, so a level of 0 could never be sent.
     */
    private int applyCash;
    private ImageView welnorex_iv_close_dia;

    public void setWithdraw(RedWithdraw.RedWithdrawInfo redWithdrawInfo) {
        this.redWithdrawInfo = redWithdrawInfo;
        // The balance arrives as a string. Double.parseDouble throws NumberFormatException on
        // non-numeric text.
        balance = Double.parseDouble(redWithdrawInfo.getBalance());
        // Replaces the default empty list. Without this call, initView would add no tabs and would
        // fail on the null redWithdrawInfo.
        withdraws = redWithdrawInfo.getWithdrawal_level();
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_red_apply";
    }

    @Override
    public void initView(View view) {
        welnorex_withdraw_tip = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_withdraw_tip"));
        welnorex_withdraw_tab = (LinearLayout) view.findViewById(Utils.addRInfo("id", "welnorex_withdraw_tab"));
        welnorex_btn_apply = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_apply"));
        welnorex_btn_apply.setOnClickListener(this);
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_withdraw_tip.setText(redWithdrawInfo.getWithdrawal_tips());
        // getChildAt(j) in the click handler assumes tab j is the layout's j-th child, matching
        // the order tabs are added here.
        for (int i = 0; i < withdraws.size(); i++) {
            View tab = LayoutInflater.from(mContext).inflate(Utils.addRInfo("layout", "welnorex_red_apply_item"), null);
            TextView textView = (TextView) tab.findViewById(Utils.addRInfo("id", "welnorex_tab_name"));
            textView.setText(String.valueOf(withdraws.get(i)) + "￥");
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            // The tag carries the level index. The click lands on the text view, but the selected
            // state is set on each whole tab.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // The Integer level is compared against the Double balance. With balance 35.5
                    // and levels [10, 50], tapping 50 clears every tab and applyCash and toasts
                    // the threshold. Tapping 10 selects only that tab and sets applyCash to 10.
                    if (withdraws.get(position) > balance) {
                        applyCash = 0;
                        for (int j = 0; j < withdraws.size(); j++) {
                            welnorex_withdraw_tab.getChildAt(j).setSelected(false);
                        }
                        ToastUtils.toastShow(mContext, String.format("未达到提现门槛要求，提现金额要求：%d元，详情请参照活动规则", withdraws.get(position)));
                    } else {
                        for (int j = 0; j < withdraws.size(); j++) {
                            welnorex_withdraw_tab.getChildAt(j).setSelected(j == position);
                        }
                        applyCash = withdraws.get(position);
                    }
                }
            });
            welnorex_withdraw_tab.addView(tab);
        }
    }

    @Override
    public void onClick(View view) {
        if (welnorex_iv_close_dia == view) {
            dismiss();
        } else if (welnorex_btn_apply == view) {
            // With no selection, or after a rejected tab, the button does nothing.
            if (applyCash == 0) return;
            SDKHttpUtils.getInstance().postBASE_URL()
                    .url(BaseUrl.BASE_HB_URL)
                    .addDo("hb_withdrawal")
                    .addParams("uname", BaseInfo.gSessionObj.getUname())
                    .addParams("config_type", redWithdrawInfo.getConfig_type() + "")
                    .addParams("money", applyCash + "")
                    .isShowprogressDia(true, mContext).build()
                    .execute(new Callback<BaseData>(BaseData.class) {
                        @Override
                        protected void onError(int code, String msg) {
                            ToastUtils.toastShow(mContext, msg);
                        }

                        @Override
                        protected void onNext(BaseData baseData) {
                            ToastUtils.toastShow(mContext, "申请成功");
                            dismiss();
                        }
                    });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
