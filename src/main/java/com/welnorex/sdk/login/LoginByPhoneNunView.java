/*
 * Provides a phone login form: a phone number with a send-code button, and a verification code
 * with a login button. Sending a code calls getPhoneCode with the typed number and starts the
 * button's countdown only when the reply succeeds. Login goes through the same privacy-agreement
 * check as the account form, then calls loginByPhoneCode with the code text, stores the session
 * and shows the floating view.
 */
package com.welnorex.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.httpconnect.RyHttpConnect;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.widget.ControlCenter;
import com.welnorex.sdk.widget.CountDownTimerButton;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

public class LoginByPhoneNunView extends FrameLayout implements View.OnClickListener{
    private Activity mActivity;
    private View mView;
    private EditText mET_PhoneNumInput;
    private EditText mET_VerificationCodeInput;
    private CountDownTimerButton mBtn_GetVerificationCode;
    private Button mBtn_LoginByPhoneNum;

    public LoginByPhoneNunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = inflate(context, Utils.addRInfo("layout", "welnorex_login_phonenum"), null);
    }

    /**
     * The context must be an Activity; it is cast and kept for toasts, the loading dialog and the
     * preference read.
     */
    public LoginByPhoneNunView(Context context) {
        super(context);
        mActivity = (Activity)context;
        mView = inflate(context, Utils.addRInfo("layout", "welnorex_login_phonenum"), this);
        initView();
    }

    private void initView() {
        mET_PhoneNumInput = (EditText) mView.findViewById(Utils.addRInfo("id", "welnorex_phonenum_input"));
        mET_VerificationCodeInput = (EditText) mView.findViewById(Utils.addRInfo("id", "welnorex_verificationcode_input"));
        mBtn_GetVerificationCode = (CountDownTimerButton) mView.findViewById(Utils.addRInfo("id", "welnorex_btn_getverificationcode"));
        mBtn_LoginByPhoneNum = (Button) mView.findViewById(Utils.addRInfo("id", "welnorex_btn_login_phonenum"));

        mBtn_GetVerificationCode.setOnClickListener(this);
        mBtn_LoginByPhoneNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The code button only sends a code. The login button first checks the privacy flag: a
        // police check with init value 1 plus a stored IS_CHECK_YINSIXIEYI of false (or unset)
        // blocks login with a toast.
        if(v == mBtn_GetVerificationCode){
            getVerificationCode();
        }else if(v == mBtn_LoginByPhoneNum){
            if (ConnectSDK.getInstance().getPoliceCheck() != null && ConnectSDK.getInstance().getPoliceCheck().getInit() == 1
                    && !(Boolean) SPUtils.get(mActivity, "IS_CHECK_YINSIXIEYI", false))
            {
                ToastUtils.toastShow(mActivity, "请先认真阅读并同意用户协议和隐私协议");

            }else {
                doPhoneLogin();
            }
        }
    }
    private void getVerificationCode() {
        // The loading dialog opens before the request. The countdown starts only after a
        // successful reply, so a failed send leaves the button ready for another try.
        LoadingDialog.showDialogForLoading(mActivity, "验证码发送中", true);//开始loading

        RyHttpConnect.getInstance().getPhoneCode(mET_PhoneNumInput.getText().toString(), new RyHttpConnect.RyHttpConnectResult<BaseData>() {
            @Override
            public void suc(BaseData baseData) {
                mBtn_GetVerificationCode.startTimer();
                ToastUtils.toastShow(mActivity, "发送验证码成功");

            }

            @Override
            public void fail(int err, String msg) {
                ToastUtils.toastShow(mActivity, msg);
            }
        });
    }


    private void doPhoneLogin() {
        LoadingDialog.showDialogForLoading(mActivity, "登陆中...", true);//开始loading

        // Only the verification code text is passed here; the phone number is read only by
        // getVerificationCode.
        RyHttpConnect.getInstance().loginByPhoneCode(mET_VerificationCodeInput.getText().toString(), new RyHttpConnect.RyHttpConnectResult<LoginResult>() {
            @Override
            public void suc(final LoginResult loginResult) {

                // A reg value of 1 marks an account created by this login and triggers the
                // registration report before the session is stored.
                if(loginResult.getReg() == 1){//注册 特殊上报
                    MediaReportUtils.getDefault().onRegisterSuccReport(mActivity,loginResult.getUname());
                }

                // Stores the session, then shows the floating view with the name and password
                // returned by the server, since this form has no password field.
                BaseInfo.gSessionObj = loginResult;
                //浮标显示
                ControlCenter.getInstance().showFloatView(RySDK.getInstance().getContext(),loginResult.getUname(),loginResult.getP(),"1");
            }

            @Override
            public void fail(int err, String msg) {
                // On failure only the server message is shown.
                ToastUtils.toastShow(mActivity,msg);
            }
        });
    }

}
