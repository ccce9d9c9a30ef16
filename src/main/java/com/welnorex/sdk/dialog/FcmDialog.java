/*
 * Collects a real name and an ID card number and posts them to the server's setFcm action for the
 * current session user. Both fields must be non-empty before any request is sent. On success the
 * session's fcm flag becomes "1", the FcmListener gets onSuccess, and both this dialog and the
 * FcmTipsDialog that opened it are dismissed. On error only a toast is shown and the dialog stays
 * open. The close icon reports onFail, and the underlined text opens ContactCustomerServicesDialog
 * on top.
 */
package com.welnorex.sdk.dialog;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.widget.CustomEditText;
import com.welnorex.utils.Utils;

public class FcmDialog extends BaseDialogFragment implements View.OnClickListener {

    private CustomEditText welnorex_et_authentication;
    private CustomEditText welnorex_et_input_id;
    private ImageView welnorex_iv_close_dia;
    private Button welnorex_btn_submit;
    private TextView welnorex_tv_top_title;
    private TextView welnorex_authenticate_lianxikefu;

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_authentication";
    }

    private FcmListener fcmListener;
    private FcmTipsDialog mFcmTipsDialog;

    /**
     * FcmTipsDialog calls this before show and passes itself. That lets a successful submit close
     * the tips dialog too, which stays open behind this one when it is not closable.
     */
    public void setFmcListener(FcmListener listener, FcmTipsDialog mFcmTipsDialog) {
        this.fcmListener = listener;
        this.mFcmTipsDialog = mFcmTipsDialog;
    }

    @Override
    public void initView(View view) {
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_et_authentication = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_et_authentication"));
        welnorex_et_input_id = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_et_input_id"));
        welnorex_btn_submit = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_submit"));
        welnorex_btn_submit.setOnClickListener(this);
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
        welnorex_authenticate_lianxikefu = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_authenticate_lianxikefu"));
        // The underline and anti-aliasing make the contact text look like a link.
        welnorex_authenticate_lianxikefu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        welnorex_authenticate_lianxikefu.getPaint().setAntiAlias(true);
        welnorex_authenticate_lianxikefu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == welnorex_iv_close_dia) {
            // The listener and the tips dialog are both null unless setFmcListener was called, so
            // every use is guarded.
            if(fcmListener!=null){
                fcmListener.onFail();
            }
            dismiss();
        } else if (v == welnorex_btn_submit) {
            // The name is checked before the ID, so only the first empty field shows its hint as
            // the toast.
            if (TextUtils.isEmpty(welnorex_et_authentication.getText())) {
                Toast.makeText(getActivity(), welnorex_et_authentication.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_et_input_id.getText())) {
                Toast.makeText(getActivity(), welnorex_et_input_id.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The user name comes from the global session, so BaseInfo.gSessionObj must be set.
            // Emptiness is tested on the raw text, and trimming happens here, so input of only
            // spaces is sent as an empty string.
            SDKHttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("setFcm")
                    .addParams("uname", BaseInfo.gSessionObj.getUname())
                    .isShowprogressDia(true, mContext)
                    .addParams("idcard", welnorex_et_input_id.getText().toString().trim())
                    .addParams("truename", welnorex_et_authentication.getText().toString().trim())
                    .build()
                    .execute(new Callback<BaseData>(BaseData.class) {
                        @Override
                        protected void onNext(BaseData response) {
                            // Marks the session as verified locally, so code that reads the
                            // session's fcm value sees "1" without another request.
                            BaseInfo.gSessionObj.setFcm("1");
                            Toast.makeText(getActivity(), "认证成功", Toast.LENGTH_SHORT).show();
                            if(fcmListener!=null){
                                fcmListener.onSuccess();
                            }
                            if(null!=mFcmTipsDialog){
                                // dismissAllowingStateLoss is used because the response may arrive
                                // after the host has saved its state, where plain dismiss would
                                // throw.
                                mFcmTipsDialog.dismissAllowingStateLoss();
                            }
                            dismissAllowingStateLoss();
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            // On failure the dialog stays open with its input so the user can
                            // correct it and submit again; the listener is not told.
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }else if(v == welnorex_authenticate_lianxikefu){
            // The contact dialog opens on top, and this dialog stays open underneath.
            ContactCustomerServicesDialog contactCustomerSerevicesDialog = new ContactCustomerServicesDialog();
            contactCustomerSerevicesDialog.show(getFragmentManager(), "ContactCustomerServicesDialog");
        }
    }

    /**
     * In this dialog, onFail comes only from the close icon; a failed request does not report
     * through either method.
     */
    public interface FcmListener {
        void onSuccess();

        void onFail();
    }

}
