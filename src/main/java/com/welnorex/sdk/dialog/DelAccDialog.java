/*
 * Deletes the logged-in account after the user retypes its name. The dialog cannot be cancelled,
 * and Back is consumed, so it closes through the close button or after success. A matching name
 * posts "dellUser". On success the account dialog and this dialog close and the logout listener is
 * told. The matching saved login is then removed, and the first remaining saved login, or an empty
 * one, becomes the last login. Finally result code 8 is sent to RySDK.
 */
package com.welnorex.sdk.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.sdk.dialog.callback.LogoutListener;
import com.welnorex.sdk.net.http.CallBackAdapter;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.LoginInfo;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.LoginInfoUtils;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

/**
 * 删除账号
 */
public class DelAccDialog extends BaseDialogFragment implements View.OnClickListener{
    private static final String TAG = "welnorex";
    private Button welnorex_btn_del_acc;
    private EditText welnorex_dialog_et_del_account;
    private ImageView welnorex_iv_close_dia;
    /**
     * Shorter screen side in pixels, set in initView and used by onStart for the window size.
     */
    private int pingmu;
    private AccountDialog accountDialog;
    private LogoutListener listener;


    public DelAccDialog(AccountDialog accountDialog, LogoutListener listener){
        this.accountDialog = accountDialog;
        this.listener = listener;
    }

    public DelAccDialog() {
    }

    /**
     * A recreated dialog has lost its account dialog and listener, so it closes at once and the
     * account dialog shows again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }
    @Override
    public String getLayoutId() {
        return "welnorex_dialog_del_account";
    }


    @Override
    public void initView(View contentView) {
        welnorex_btn_del_acc = contentView.findViewById(Utils.addRInfo("id", "welnorex_btn_del_acc"));
        welnorex_dialog_et_del_account = contentView.findViewById(Utils.addRInfo("id", "welnorex_dialog_et_del_account"));
        welnorex_iv_close_dia = contentView.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        // Must run before onStart, which sizes the window from pingmu.
        getPingMuFangxiang();
        welnorex_btn_del_acc.setOnClickListener(this);
        welnorex_iv_close_dia.setOnClickListener(this);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 获取屏幕方向
     */
    private void getPingMuFangxiang(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 获得窗口对象
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 横屏
            if (dm.widthPixels > dm.heightPixels) {
                // Keeps the shorter side: a 2340 x 1080 landscape display gives 1080.
                pingmu = dm.heightPixels;
            } else {// 竖屏
                pingmu = dm.widthPixels;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window is 0.9 by 0.7 of the short side; with 1080 this gives 972 x 756.
        getDialog().getWindow().setLayout((int) (pingmu * 0.9), (int) (pingmu * 0.7));
    }

    @Override
    public void onClick(View v) {
        if(v == welnorex_btn_del_acc){
            String inputAccount = welnorex_dialog_et_del_account.getText().toString();
            // The typed name must exactly equal the session's uname, case included; empty input
            // and any mismatch only show a toast.
            if(!TextUtils.isEmpty(inputAccount) && inputAccount.equals(BaseInfo.gSessionObj.getUname())){
                SDKHttpUtils.getInstance().postBASE_URL().addParams("uname",inputAccount)
                        .addDo("dellUser").build()
                        .execute(new CallBackAdapter<LoginResult>(LoginResult.class) {
                            @Override
                            protected void onNext(LoginResult bean) {
                                LogUtil.e(TAG,"账号删除成功");
                                ToastUtils.toastShow(mContext,"账号删除成功");

                                // Closes the account dialog first and then this one, both allowing
                                // state loss so that a reply arriving after state is saved does
                                // not throw. This needs the account dialog passed to the
                                // constructor.
                                accountDialog.dismissAllowingStateLoss();
                                DelAccDialog.this.dismissAllowingStateLoss();
                                if (listener != null) {
                                    listener.logOut();
                                }
                                // Removes the saved entry that matches both the session uname and
                                // p. The first remaining entry then becomes the last login; with
                                // none left, an empty LoginInfo is stored.
                                LoginInfoUtils.delAppLoginInfo(getActivity(),new LoginInfo(BaseInfo.gSessionObj.getUname(),BaseInfo.gSessionObj.getP()));
                                if(LoginInfoUtils.getAppLoginInfoList(getActivity())!=null&&LoginInfoUtils.getAppLoginInfoList(getActivity()).size()>0){
                                    LoginInfoUtils.setLastLoginInfo(getActivity(),(LoginInfo) LoginInfoUtils.getAppLoginInfoList(getActivity()).get(0));//刷新上次登录账号
                                }else{
                                    LoginInfoUtils.setLastLoginInfo(getActivity(),new LoginInfo("",""));
                                }
                                // Result code 8 with "logout success" is reported through RySDK
                                // after local state is updated.
                                RySDK.getInstance().onResult(8,"logout success");//注销
                            }

                            @Override
                            protected void onError(int code, String message) {
                                // On failure the dialog stays open, so the user can try again.
                                ToastUtils.toastShow(mContext,message);
                            }
                        });
            }else{
                ToastUtils.toastShow(getActivity(),"输入账号与登录账号不一致，请检查输入账号是否正确");
            }
        }else if(v == welnorex_iv_close_dia){//关闭按钮
            dismissAllowingStateLoss();
        }
    }

}
