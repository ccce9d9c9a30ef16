/*
 * Lists the user's red-packet claim records. initView builds a row adapter, sets it on the list
 * and requests hb_records for the session user name, and a successful response replaces the
 * adapter's data. Each row shows date, type name, amount and a status label, and onStart sizes the
 * window from the display.
 */
package com.welnorex.sdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.RedRecord;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

/**
 * 红包领取记录
 */
public class RedRecordDialog extends BaseDialogFragment implements View.OnClickListener {
    private ListView welnorex_lv_red_record;
    private ImageView welnorex_iv_close_dia;
    /**
     * Created in initView before the request is sent, so it is already set when onNext arrives.
     */
    private CommonAdapter<RedRecord.RedRecordInfo> commonAdapter;

    @Override
    public void initView(View view) {
        welnorex_lv_red_record = view.findViewById(Utils.addRInfo("id", "welnorex_lv_red_record"));
        welnorex_iv_close_dia = view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        commonAdapter = new CommonAdapter<RedRecord.RedRecordInfo>(mContext, Utils.addRInfo("layout",
                "welnorex_red_record_item")) {
            @Override
            public void convert(ViewHolder holder, RedRecord.RedRecordInfo info, int position, View view) {
                holder.setText(Utils.addRInfo("id", "welnorex_red_time"), info.getDate());
                holder.setText(Utils.addRInfo("id", "welnorex_red_type"), info.getConfig_type_name());
                holder.setText(Utils.addRInfo("id", "welnorex_red_money"), info.getMoney());
                // Status "0" shows pending review and "1" shows success. Any other value, null
                // included, shows not approved.
                if ("0".equals(info.getStatus())) {
                    holder.setText(Utils.addRInfo("id", "welnorex_red_state"), "待审核");
                } else if ("1".equals(info.getStatus())) {
                    holder.setText(Utils.addRInfo("id", "welnorex_red_state"), "成功");
                } else {
                    holder.setText(Utils.addRInfo("id", "welnorex_red_state"), "审核不通过");
                }
            }
        };
        welnorex_lv_red_record.setAdapter(commonAdapter);
        getBalance();
    }

    /**
     * Fetches the claim records for the session user, with the builder's progress dialog shown. An
     * error becomes a toast, and success swaps in the new rows.
     */
    private void getBalance() {
        SDKHttpUtils.getInstance()
                .postBASE_URL()
                .url(BaseUrl.BASE_HB_URL)
                .addDo("hb_records")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true, mContext)
                .build()
                .execute(new Callback<RedRecord>(RedRecord.class) {
                    @Override
                    protected void onError(int code, String errmsg) {
                        ToastUtils.toastShow(mContext, errmsg);
                    }

                    @Override
                    protected void onNext(RedRecord record) {
                        commonAdapter.setDatas(record.getData());
                    }
                });
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_red_record";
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
            // In landscape both sides come from the height, e.g. 1920x1080 gives 864 wide by 918
            // tall. In portrait a square of 85% of the width is used, e.g. 1080 wide gives
            // 918x918.
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (displayMetrics.heightPixels * 0.8), (int) (displayMetrics
                        .heightPixels * 0.85));
            } else {
                getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels * 0.85), (int) (displayMetrics
                        .widthPixels * 0.85));
            }
        }
    }
}
