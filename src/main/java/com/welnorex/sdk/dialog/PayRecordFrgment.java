/*
 * Shows the logged-in user's payment records in a dialog. initView binds each view by a resource
 * name resolved through Utils.addRInfo and builds the row adapter, then calls initData with an
 * empty date to run the first query. initData posts a "get_yb_list" request with the user name and
 * a date. Its callback writes into the header text views and commonAdapter, so initView must
 * finish before any response arrives. The picker icon opens SelectPayRecordDialog with this
 * fragment registered as its target.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.gather.RySDK;
import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.PayRecordBean;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

public class PayRecordFrgment extends BaseDialogFragment {
    private ImageView welnorex_img_select;
    private TextView welnorex_pay_record_date;
    private ImageView welnorex_iv_close_dia;
    protected CommonAdapter commonAdapter;
    private ListView welnorex_lv_pay_record;
    private TextView welnorex_pay_record_money;
    private RelativeLayout welnorex_rl_payrecord;
    private TextView welnorex_tv_top_title;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Package-private, so other classes in this package can call it with another date to reload. A
     * null or empty date goes out as "", because TextUtils.isEmpty treats null as empty, so
     * addParams never gets null.
     */
    void initData(String date) {
        LoadingDialog.showDialogForLoading(mContext,"正在查询...",false);
        SDKHttpUtils.getInstance().postBASE_URL()
                .addDo("get_yb_list")
                .addParams("uname", RySDK.getInstance().getSDKUser().getUsername())
                .addParams("date",TextUtils.isEmpty(date)?"":date)
                .build().execute(new Callback<PayRecordBean>(PayRecordBean.class) {
            @Override
            protected void onError(int code, String msg) {
                // Errors only toast the server message. The list and header keep whatever they
                // showed before.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
            @Override
            protected void onNext(PayRecordBean recordBean) {

                LogUtil.i("date : "+recordBean.getDate());
                LogUtil.i("money : "+recordBean.getAllmoney());
                // The month and total header change only when the response carries a date. Without
                // one, the previous header text stays, but the list below is still replaced.
                if (!TextUtils.isEmpty(recordBean.getDate())){
                    welnorex_pay_record_date.setText(recordBean.getDate());// 当前月份
                    welnorex_pay_record_money.setText("累计充值￥"+recordBean.getAllmoney()); // 充值总金额
                }
                // Runs on every successful response, even with no date, so the rows always follow
                // the latest query.
                commonAdapter.setDatas(recordBean.getData());
            }
        });
    }

    @Override
    public void initView(View view) {
        welnorex_pay_record_date = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_pay_record_date"));
        welnorex_rl_payrecord = (RelativeLayout) view.findViewById(Utils.addRInfo("id", "welnorex_rl_payrecord"));
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
        welnorex_pay_record_money = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_pay_record_money"));
        // The colour is looked up by name, the same way as the view ids, and then resolved to a
        // value through getResources.
        welnorex_pay_record_money.setTextColor(getResources().getColor(Utils.addRInfo("color", "welnorex_main_text_hint")));

        welnorex_lv_pay_record = (ListView) view.findViewById(Utils.addRInfo("id", "welnorex_lv_pay_record"));
        // 选择月份
        welnorex_img_select = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_img_select"));
        welnorex_img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPayRecordDialog dialog = new SelectPayRecordDialog();
                // Request code 0 registers this fragment as the picker's target, so the picker can
                // reach it through getTargetFragment.
                dialog.setTargetFragment(PayRecordFrgment.this, 0);
                dialog.show(getFragmentManager(),"SelectPayRecordDialog");
            }
        });
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayRecordFrgment.this.dismiss();
            }
        });
        // Each row is inflated from the named item layout. convert fills the product name, time
        // and amount from one DataBean.
        commonAdapter = new CommonAdapter<PayRecordBean.DataBean>(mContext,Utils.addRInfo("layout", "welnorex_item_pay_record")) {
            @Override
            public void convert(ViewHolder holder, PayRecordBean.DataBean t, int position, View convertView) {
                holder.setText(Utils.addRInfo("id","welnorex_pay_record_title"),t.getProductName());//    充值的游戏
                holder.setText(Utils.addRInfo("id","welnorex_pay_record_time"),t.getDate());//充值的时间
                holder.setTextColorRes(Utils.addRInfo("id","welnorex_pay_record_time"),Utils.addRInfo("color", "welnorex_main_text_hint"));//充值的时间的颜色
                // setScale(2, HALF_UP) always prints two decimals, so a money value of 7 shows as
                // ￥7.00 and 12.3 shows as ￥12.30.
                holder.setText(Utils.addRInfo("id","welnorex_tv_pay_record_money"),"￥"+new java.math.BigDecimal(t.getMoney()).setScale(2, java.math.RoundingMode.HALF_UP));// 充值的金额
            }
        };
        welnorex_lv_pay_record.setAdapter(commonAdapter);
        // Called after setAdapter, so the callback's commonAdapter is never null here.
        initData("");
    }

    @Override
    public String getLayoutId() {
        // Returns the layout's resource name, not its id. It is resolved by name like the view
        // ids.
        return "welnorex_dialog_pay_record";
    }

}
