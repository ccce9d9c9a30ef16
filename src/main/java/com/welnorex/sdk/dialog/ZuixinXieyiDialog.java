/*
 * Tells the user that the user agreement and privacy policy have been updated. Two underlined text
 * links open each document in RyWebActivity, and a confirm button dismisses the dialog. After
 * dismissing, it calls onRightButtonClick on the listener, if one is set. onStart sizes the window
 * from the shorter screen side, so the dialog has the same size in either orientation.
 */
package com.welnorex.sdk.dialog;

import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.welnorex.components.RyWebActivity;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.utils.Utils;

public class ZuixinXieyiDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView mTextViewRight;
    private TextView welnorex_tv_yonghuxieyi;
    private TextView welnorex_tv_yinsixieyi;
    private TextView welnorex_zhiyin_1;
    private OnButtonClickListener mOnButtonClickListener;
    @Override
    public String getLayoutId() {
        return "welnorex_dialog_zuixin_xieyi";
    }

    @Override
    public void initView(View view) {

        mTextViewRight = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_right"));
        welnorex_tv_yonghuxieyi = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_yonghuxieyi"));
        welnorex_tv_yinsixieyi = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_yinsixieyi"));
        welnorex_zhiyin_1 = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_zhiyin_1"));
        welnorex_zhiyin_1.setText("\t\t\t用户协议和隐私协议已更新至最新，请您务必仔细阅读：");
        // setFlags replaces the whole flag set with only the underline flag, which is why
        // anti-aliasing is turned back on in the next two lines.
        welnorex_tv_yonghuxieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        welnorex_tv_yinsixieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        welnorex_tv_yonghuxieyi.getPaint().setAntiAlias(true);//抗锯齿
        welnorex_tv_yinsixieyi.getPaint().setAntiAlias(true);//抗锯齿
        welnorex_tv_yonghuxieyi.setOnClickListener(this);
        welnorex_tv_yinsixieyi.setOnClickListener(this);

        mTextViewRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mTextViewRight) {
            // Dismisses first, then notifies the listener; the listener is optional.
            dismiss();
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onRightButtonClick();
            }
        } else if (welnorex_tv_yonghuxieyi == v) {
            Intent intent = new Intent(mContext, RyWebActivity.class);
            // The user agreement address is built from BaseUrl.APP_DOMAIN, while the privacy
            // policy address comes from the police check data, which must be non-null when that
            // link is tapped.
            intent.putExtra("url", BaseUrl.APP_DOMAIN + "/yonghu.html");
            mContext.startActivity(intent);
        } else if (welnorex_tv_yinsixieyi == v) {
            Intent intent = new Intent(mContext, RyWebActivity.class);
            intent.putExtra("url", ConnectSDK.getInstance().getPoliceCheck().getYsurl());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Example: a 1920x1080 landscape screen and a 1080x1920 portrait screen both get an
            // 864x896 window, because the shorter side (1080) is the base.
            if (metrics.widthPixels > metrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (metrics.heightPixels * 0.8d), (int) (metrics.heightPixels * 0.83d));

            } else {
                getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8d), (int) (metrics.widthPixels * 0.83d));
            }

        }
    }

    /**
     * Only onRightButtonClick is called in this dialog; onLeftButtonClick must still be
     * implemented.
     */
    public interface OnButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    public void setOnButtonClickListener(OnButtonClickListener mOnButtonClickListener) {
        this.mOnButtonClickListener = mOnButtonClickListener;
    }
}
