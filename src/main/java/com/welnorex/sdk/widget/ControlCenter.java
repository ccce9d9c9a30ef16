package com.welnorex.sdk.widget;

import android.app.Activity;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.httpconnect.RyHttpConnect;
import com.welnorex.sdk.dialog.FcmDialog;
import com.welnorex.sdk.dialog.FcmTipsDialog;
import com.welnorex.sdk.dialog.PayDialog;
import com.welnorex.sdk.dialog.RegisterQuickDialog;
import com.welnorex.sdk.dialog.SwiAccountLoadingDialog;
import com.welnorex.sdk.dialog.callback.SwiAccountCallBack;
import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.sdk.login.LoginDialog;
import com.welnorex.sdk.net.model.LoginInfo;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.utils.LoginInfoUtils;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

/**
 * 界面调度：登录框、登录成功后的处理（回调游戏、悬浮窗）、自动登录、支付框、实名提示
 */
public class ControlCenter {
    private static ControlCenter mInstance;
    private LoginDialog mLoginDialog;

    public static ControlCenter getInstance() {
        if (mInstance == null) {
            mInstance = new ControlCenter();
        }
        return mInstance;
    }

    public void login(Activity activity) {
        mLoginDialog = new LoginDialog();
        mLoginDialog.show(activity.getFragmentManager(), "LoginDialog");
    }

    /**
     * 登录成功：记入本地账号列表，关闭登录框，回调游戏并显示悬浮窗
     */
    public void showFloatView(Activity activity, String uname, String pwd, String type) {
        LoginInfoUtils.addAppLoginInfo(activity, new LoginInfo(uname, pwd));
        SPUtils.put(activity, "IS_LOGIN", true);
        if (mLoginDialog != null && mLoginDialog.isAdded()) {
            mLoginDialog.dismissAllowingStateLoss();
        }
        ConnectSDK.getInstance().ryOnAuthResult();
        FloatView.getInstance().startFloatView(activity);
    }

    /**
     * 用给定账号密码自动登录（登录中可切换账号回到登录框），注册后登录成功时展示新账号密码
     */
    public void startAutoLogin(final Activity activity, final String uname, final String pwd, final boolean isRegister, final String type) {
        Utils.setSharePreferences(activity, "welnorex_account", uname);
        SwiAccountLoadingDialog loadingDialog = new SwiAccountLoadingDialog();
        loadingDialog.setSwiAccountCallBack(new SwiAccountCallBack() {
            @Override
            public void timeOutLogin() {
                RyHttpConnect.getInstance().loginByAcc(uname, pwd, new RyHttpConnect.RyHttpConnectResult<LoginResult>() {
                    @Override
                    public void suc(LoginResult data) {
                        BaseInfo.gSessionObj = data;
                        LoginInfoUtils.setLastLoginInfo(activity, new LoginInfo(data.getUname(), pwd));
                        showFloatView(activity, data.getUname(), pwd, type);
                        if (isRegister) {
                            RegisterQuickDialog.startDialog(activity, data.getUname(), pwd);
                        }
                    }

                    @Override
                    public void fail(int ret, String msg) {
                        ToastUtils.toastShow(activity, msg);
                    }
                });
            }

            @Override
            public void swiAccount() {
                if (activity.getFragmentManager().findFragmentByTag("LoginDialog") == null) login(activity);
            }
        });
        loadingDialog.show(activity.getFragmentManager(), "SwiAccountLoadingDialog");
    }

    public void pay(Activity activity) {
        new PayDialog().show(activity.getFragmentManager(), "PayDialog");
    }

    /**
     * 实名认证提示，canClose 为 false 时不可关闭，isTipsPay 为支付前的提示
     */
    public void fcmTips(boolean canClose, boolean isTipsPay, FcmDialog.FcmListener listener) {
        FcmTipsDialog tipsDialog = new FcmTipsDialog();
        tipsDialog.setFcmListener(canClose, isTipsPay, listener);
        tipsDialog.show(RySDK.getInstance().getContext().getFragmentManager(), "FcmTipsDialog");
    }
}
