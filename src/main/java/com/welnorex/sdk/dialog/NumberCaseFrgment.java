/*
 * Lists the gift codes that the user has already received. It is a FrameLayout that inflates its
 * own layout, sets up a list adapter and fetches gift data as soon as it is constructed. From the
 * server's gift entries it keeps only those marked as received (had == 1). Tapping a row opens
 * GetGiftCodeDialog with that entry's code. An Activity is required because the dialog is shown
 * through the Activity's FragmentManager.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.GiftDatas;
import com.welnorex.sdk.net.model.GiftFragmentJBean;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

public class NumberCaseFrgment extends FrameLayout {
    /**
     * Used for the adapter, the request, toasts and the FragmentManager that the item click needs.
     */
    private Activity mContext;

    /**
     * inflate with this as the root attaches the layout and returns the root, so this is the view
     * itself.
     */
    private View mConvertView;

    private ListView welnorex_lv_number_case;
    protected CommonAdapter<GiftDatas> commonAdapter;

    public NumberCaseFrgment(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mConvertView = inflate(context, Utils.addRInfo("layout", "welnorex_fragment_number_case"), this);

        // Must be set before initView, which passes it to the adapter and the request.
        mContext = context;

        initView();
    }

    public NumberCaseFrgment(Activity context) {
        super(context);
        mConvertView = inflate(context, Utils.addRInfo("layout", "welnorex_fragment_number_case"), this);

        mContext = context;

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        welnorex_lv_number_case = (ListView) mConvertView.findViewById(Utils.addRInfo("id", "welnorex_lv_number_case"));

        commonAdapter = new CommonAdapter<GiftDatas>(mContext, Utils.addRInfo("layout", "welnorex_item_number_case")) {

            @Override
            public void convert(ViewHolder holder, GiftDatas giftDatas, int i, View view) {
                holder.setText(Utils.addRInfo("id", "welnorex_tv_gift_name"), giftDatas.getName());
                holder.setText(Utils.addRInfo("id", "welnorex_tv_end_time"), giftDatas.getE_date());
                holder.setText(Utils.addRInfo("id", "welnorex_tv_gift_content"), giftDatas.getContent());
                holder.setText(Utils.addRInfo("id", "welnorex_tv_gift_code"), giftDatas.getCode());
            }
        };
        welnorex_lv_number_case.setAdapter(commonAdapter);
        // The tapped entry's code is handed to GetGiftCodeDialog, shown under the tag
        // GetGiftCodeDialog.
        welnorex_lv_number_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftDatas giftDatas = (GiftDatas) parent.getAdapter().getItem(position);

                new GetGiftCodeDialog(giftDatas.getCode()).show(mContext.getFragmentManager(),"GetGiftCodeDialog");
            }
        });

        // Every new instance fetches again; nothing is cached between instances.
        initData();
    }
    //获取数据
    private void initData() {
        // Posts gamecode with the user name, user id, device parameters and from=u8, without a
        // progress dialog.
        SDKHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("gamecode")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .isShowprogressDia(false,mContext)
                .addParams("from", "u8")
                .addParams("device_id", CommonUtils.getDeviceParams(mContext))
                .addParams("userid", BaseInfo.gSessionObj.getUid())
                .build()
                .execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {
                    @Override
                    protected void onError(final int code, final String msg) {
                        // Shows the server's error message as a short toast.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onNext(GiftFragmentJBean allGiftBean) {
                        // A null or empty list leaves the adapter untouched, so any earlier rows
                        // stay.
                        if (allGiftBean.getData()!=null&&allGiftBean.getData().size() > 0) {
                            //1 表示 领到  0 没有领到号码
                            //只保留已领取激活码的数据
                            for (int i = allGiftBean.getData().size()-1; i >=0 ; i--) {
                                if (allGiftBean.getData().get(i).getHad() != 1) {
                                    allGiftBean.getData().remove(i);
                                }
                            }

                            // Can be empty if no entry had the value 1.
                            commonAdapter.setDatas(allGiftBean.getData());
                        } else {
                            LogUtil.i("giftbag no data");
                        }
                    }
                });
    }
}
