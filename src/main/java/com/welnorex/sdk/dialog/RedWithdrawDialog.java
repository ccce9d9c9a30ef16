/*
 * Lists the user's withdrawable red-packet balances, one row per item returned by hb_balance. Each
 * row shows the balance and type name, with a withdraw button that opens RedApplyDialog for that
 * row's item. initView sets up the adapter and sends the request, and the response replaces the
 * rows.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.RedWithdraw;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

/**
 * 红包提现
 */
public class RedWithdrawDialog extends BaseDialogFragment implements View.OnClickListener {
    private ListView welnorex_lv_red_withdraw;
    private ImageView welnorex_iv_close_dia;
    private CommonAdapter<RedWithdraw.RedWithdrawInfo> commonAdapter;

    @Override
    public void initView(View view) {
        welnorex_lv_red_withdraw = view.findViewById(Utils.addRInfo("id", "welnorex_lv_red_withdraw"));
        welnorex_iv_close_dia = view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        commonAdapter = new CommonAdapter<RedWithdraw.RedWithdrawInfo>(mContext, Utils.addRInfo("layout",
                "welnorex_item_red_withdraw")) {
            @Override
            public void convert(ViewHolder holder, final RedWithdraw.RedWithdrawInfo redWithdrawInfo, int position, View
                    view) {
                // Appends "元" to the balance, e.g. 12.5 shows as "12.5元".
                holder.setText(Utils.addRInfo("id", "welnorex_red_money"), redWithdrawInfo.getBalance() + "元");
                holder.setText(Utils.addRInfo("id", "welnorex_red_desc"), redWithdrawInfo.getConfig_type_name());
                // The listener is reset on every bind, so a reused row view always acts on the
                // item it currently shows.
                holder.setOnClickListener(Utils.addRInfo("id", "welnorex_red_withdraw"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedApplyDialog redAddressDialog = new RedApplyDialog();
                        redAddressDialog.setWithdraw(redWithdrawInfo);
                        // Requires mContext to be an Activity, since it is cast to one to reach
                        // its fragment manager.
                        redAddressDialog.show(((Activity) mContext).getFragmentManager(), "RedApplyDialog");
                    }
                });
            }
        };
        welnorex_lv_red_withdraw.setAdapter(commonAdapter);
        getBalance();
    }

    private void getBalance() {
        SDKHttpUtils.getInstance()
                .postBASE_URL()
                .url(BaseUrl.BASE_HB_URL)
                .addDo("hb_balance")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true, mContext)
                .build()
                .execute(new Callback<RedWithdraw>(RedWithdraw.class) {
                    @Override
                    protected void onError(int code, String errmsg) {
                        ToastUtils.toastShow(mContext, errmsg);
                    }

                    @Override
                    protected void onNext(RedWithdraw withdraw) {
                        // Replaces the whole list with the returned items.
                        commonAdapter.setDatas(withdraw.getData());
                    }
                });
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_red_withdraw";
    }

    @Override
    public void onClick(View view) {
        if (welnorex_iv_close_dia == view) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        // Adds nothing to the superclass onStart, so unlike the other red-packet dialogs the
        // window size is not set here.
        super.onStart();
    }
}
