/*
 * Runs password recovery in two server steps. The code button checks the account and phone and
 * asks getpwd_mobile_code to send a code, starting the button's countdown on success. The confirm
 * button also needs the code and sends all three values to getpwd_mobile_check. A passing check
 * opens SetPsdDialog for the same account. This dialog closes only when that dialog reports
 * success through ChangePwdListener. Failures show the server's message and leave the fields
 * filled for another try.
 */
package com.welnorex.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.sdk.dialog.callback.ChangePwdListener;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.widget.CountDownTimerButton;
import com.welnorex.sdk.widget.CustomEditText;
import com.welnorex.utils.Utils;

/**
 * @Description 忘记密码页面
 */
public class ForgetPsdDialog extends BaseDialogFragment implements View.OnClickListener {


    private TextView welnorex_tv_top_title;
    private CustomEditText welnorex_input_account;
    private CustomEditText welnorex_input_phone;
    private ImageView welnorex_iv_close_dia;
    /**
     * The countdown starts only after the server accepts a send request.
     */
    private CountDownTimerButton welnorex_btn_get_code;
    private CustomEditText welnorex_et_input_code;
    private Button welnorex_btn_bind_phone;


    @Override
    public String getLayoutId() {
        return "welnorex_dialog_forget_psd";
    }

    @Override
    public void initView(View view) {
        welnorex_input_account = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_input_account"));
        welnorex_input_phone = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_input_phone"));
        welnorex_et_input_code = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_et_input_code"));
        welnorex_btn_get_code = (CountDownTimerButton) view.findViewById(Utils.addRInfo("id", "welnorex_btn_get_code"));
        welnorex_btn_get_code.setOnClickListener(this);
        welnorex_btn_bind_phone = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_bind_phone"));
        welnorex_btn_bind_phone.setOnClickListener(this);
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
    }

    @Override
    public void onClick(View v) {

        // The branches are separate ifs rather than else-if, but each view matches at most one, so
        // only one runs per click.
        if (welnorex_btn_get_code == v) {
            // Account is checked before phone, and the first empty field stops the click with its
            // own toast.
            if (TextUtils.isEmpty(welnorex_input_account.getText())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_input_phone.getText())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            //请求发送验证码
            toGetCode(welnorex_input_account.getText().toString().trim(), welnorex_input_phone.getText().toString().trim());

        }
        // All three fields are required. Nothing here records that a code was requested, so a
        // typed code is sent even if the send button was never pressed.
        if (welnorex_btn_bind_phone == v) {
            if (TextUtils.isEmpty(welnorex_input_account.getText())) {
                Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_input_phone.getText())) {
                Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_et_input_code.getText())) {
                Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The fields are not passed in; toChangePsd reads them again, so their values at click
            // time are used.
            toChangePsd();

        }

        if (v == welnorex_iv_close_dia) {
            dismiss();
        }

    }

    /**
     * This only checks the code for the account and phone; the new password is set later in
     * SetPsdDialog.
     */
    private void toChangePsd() {
        SDKHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("getpwd_mobile_check")
                .addParams("uname", welnorex_input_account.getText().toString().trim())
                .addParams("code", welnorex_et_input_code.getText().toString().trim())
                .addParams("phone", welnorex_input_phone.getText().toString().trim())
                .isShowprogressDia(true, mContext)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {


                    @Override
                    protected void onNext(BaseData response) {
                        // Opens the next step, while this dialog stays open underneath until the
                        // password change succeeds.
                        actChangePsd();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void actChangePsd() {
        //弹输入密码dialog
        new SetPsdDialog(welnorex_input_account.getText().toString().trim(), new ChangePwdListener() {
            // changePsdSucceed is the only hook here; any other way SetPsdDialog ends leaves this
            // dialog open with its inputs.
            @Override
            public void changePsdSucceed() {
                //修改密码成功
                dismiss();
            }
        }).show(getFragmentManager(), "SetPsdDialog");
    }

    /**
     * Receives the trimmed values from onClick; the progress dialog shows its own waiting text
     * during the request.
     */
    private void toGetCode(String uname, String phone) {
        SDKHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("getpwd_mobile_code")
                .addParams("uname", uname)
                .addParams("phone", phone)
                .isShowprogressDia(true, mContext, "正在获取验证码...")
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {

                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onNext(BaseData response) {
                        Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // The countdown starts only on success, so after a failed request the
                        // button can be pressed again at once.
                        welnorex_btn_get_code.startTimer();
                    }
                });

    }
}
