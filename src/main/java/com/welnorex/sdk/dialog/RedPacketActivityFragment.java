/*
 * Fragment that lists reward entries for one config_type and lets the user collect them.
 * setConfigType must be called before the view is created, and the value is saved and restored
 * with instance state. onCreateView inflates the view once, detaches it from any old parent, and
 * runs initView every time. initView builds a new adapter and posts "hb_list" each time.
 * Collecting a row posts "hb_collect", marks that row as done locally, and asks the fragment
 * tagged "RedPacketDialog" to refresh through getActivityInfo(true).
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.RedActInfo;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

public class RedPacketActivityFragment extends Fragment {

    /**
     * Set in onAttach. The adapter, toasts and loading dialog use it.
     */
    private Activity mContext;
    private View mConvertView;
    /**
     * Chooses which entries hb_list returns. It is sent as a decimal string.
     */
    private int config_type;
    private CommonAdapter<RedActInfo.RedActBean> commonAdapter;
    private ListView welnorex_lv_red_act;

    public RedPacketActivityFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity. Any other context throws
        // ClassCastException.
        mContext = (Activity) context;
    }

    public void setConfigType(int config_type) {
        this.config_type = config_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current value when the saved bundle lacks the key.
            config_type = savedInstanceState.getInt("config_type", config_type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("config_type", config_type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
      // The view is inflated once per instance and reused when the fragment's view is recreated.
      if (mConvertView == null){
          mConvertView = inflater.inflate(Utils.addRInfo("layout", "welnorex_fragment_red_packet"), null);
      }
        // A View can have only one parent. A reused view still attached to its old container would
        // make the framework's addView throw, so it is detached first.
        ViewParent parent = mConvertView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mConvertView);
        }
        // Runs on every onCreateView, so returning to this fragment rebuilds the adapter and
        // reloads the list.
        initView();
        return mConvertView;

    }

    public void initView() {
        welnorex_lv_red_act = (ListView) mConvertView.findViewById(Utils.addRInfo("id", "welnorex_lv_red_act"));
        commonAdapter = new CommonAdapter<RedActInfo.RedActBean>(mContext,
                Utils.addRInfo("layout", "welnorex_item_red_act")) {
            @Override
            public void convert(ViewHolder holder, RedActInfo.RedActBean
                    redActBean, int position, View convertView) {
                holder.setText(Utils.addRInfo("id", "welnorex_red_money"), redActBean.getTitle());
                holder.setText(Utils.addRInfo("id", "welnorex_red_desc"), redActBean.getSubtitle());
                // hb_status : 0 未完成 1领取 2完成
                holder.setVisible(Utils.addRInfo("id", "welnorex_red_no_complete"), redActBean.getHb_status() == 0);
                // Exactly one of the three markers shows for status 0, 1 or 2. Any other value
                // hides all three.
                holder.setVisible(Utils.addRInfo("id", "welnorex_red_get"), redActBean.getHb_status() == 1);
                holder.setVisible(Utils.addRInfo("id", "welnorex_red_had"), redActBean.getHb_status() == 2);
                // The listener is set again on every bind, so a recycled row always collects its
                // current bean.
                holder.setOnClickListener(Utils.addRInfo("id", "welnorex_red_get"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRedMoney(redActBean);
                    }
                });
            }
        };

        welnorex_lv_red_act.setAdapter(commonAdapter);
        initData();
    }

    private void getRedMoney(RedActInfo.RedActBean activityBean) {
        SDKHttpUtils.getInstance().postBASE_URL()
                .url(BaseUrl.BASE_HB_URL)
                .addDo("hb_collect")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .addParams("config_id", String.valueOf(activityBean.getConfig_id()))
                .build()
                .execute(new Callback<RedActInfo>(RedActInfo.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    protected void onNext(RedActInfo redActInfo) {
                        // The status is set to 2 locally, with no reload. notifyDataSetChanged
                        // redraws the row with the collect button hidden and the done marker
                        // shown.
                        activityBean.setHb_status(2);
                        commonAdapter.notifyDataSetChanged();
                        // This only works while a RedPacketDialog is attached to the activity's
                        // fragment manager under that exact tag.
                        RedPacketDialog recordDialog = (RedPacketDialog) getActivity().getFragmentManager().findFragmentByTag("RedPacketDialog");
                        recordDialog.getActivityInfo(true);
                    }
                });
    }

    private void initData() {
        LoadingDialog.showDialogForLoading(mContext, "加载中...", true);
        SDKHttpUtils.getInstance().postBASE_URL()
                .url(BaseUrl.BASE_HB_URL)
                .addDo("hb_list")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .addParams("config_type", String.valueOf(config_type))
                .build()
                .execute(new Callback<RedActInfo>(RedActInfo.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    protected void onNext(RedActInfo redActInfo) {
                        // The response rows replace the adapter's data, filling the list built in
                        // initView.
                        commonAdapter.setDatas(redActInfo.getData());
                    }
                });
    }
}
