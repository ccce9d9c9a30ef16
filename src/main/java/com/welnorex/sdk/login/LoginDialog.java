/*
 * Hosts the login dialog, which swaps one of three child views (account login, phone login or
 * quick registration) into a single container. At startup it shows account login when saved login
 * info exists, and quick registration otherwise. It wires the user-agreement and privacy links to
 * an in-app web page. Each time the view is built it resets the privacy-consent flag in SPUtils,
 * and it shows the consent row only when the policy check reports a nonzero init. A fast run of
 * taps on the version label turns on SHOW_LOG, and closing the dialog without a stored IS_LOGIN
 * flag reports a cancelled login to the SDK.
 */
package com.welnorex.sdk.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.components.RyWebActivity;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.sdk.dialog.BaseDialogFragment;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.utils.IsFastClickUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.LoginInfoUtils;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

/**
 * 用户登陆框架
 */

public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tag used by the Log.e calls in onDismiss.
     */
    private static final String TAG = "welnorex";
    /**
     * Container that holds at most one login or register view; each switch in onClick empties it
     * before the next view is added.
     */
    private LinearLayout mBaseChildView;
    private TextView mPhoneLogin;
    private TextView mAccountLogin;
    private TextView mQuickRegister;//快速注册
    private final String MSGLOGIN = "短信登录";
    /**
     * Label given to mPhoneLogin while the account view is showing.
     */
    private final String CDEOLOGIN = "手机登录";

    private TextView welnorex_tv_accept_agreement;//接受协议
    private TextView welnorex_tv_yinsixieyi;
    private TextView welnorex_tv_version_code;
    /**
     * Its state is mirrored into IS_CHECK_YINSIXIEYI, which RegisterQuickView reads before
     * registering.
     */
    private CheckBox welnorex_cb_accept_agreement;
    private RelativeLayout welnorex_relativelayout_xieyi_checkbox;
    private LinearLayout welnorex_linearlayout_login_tpye;
    private LinearLayout welnorex_linearlayout_logincontrol;

    @Override
    public String getLayoutId() {
        return "welnorex_login_child";
    }

    @Override
    public void onClick(View v) {
        // Both agreement links open RyWebActivity with a url extra. The user agreement uses a
        // fixed path under BaseUrl.APP_DOMAIN, while the privacy link uses the policy check's URL
        // and does nothing while that check is null.
        if (v == welnorex_tv_accept_agreement) {
            mContext.startActivity(new Intent(mContext, RyWebActivity.class).putExtra("url", BaseUrl.APP_DOMAIN + "/yonghu.html"));
        } else if (v == welnorex_tv_yinsixieyi) {
            if (ConnectSDK.getInstance().getPoliceCheck() != null) {
                mContext.startActivity(new Intent(mContext, RyWebActivity.class).putExtra("url", ConnectSDK.getInstance().getPoliceCheck().getYsurl()));
            }
        } else {
            // Any other click comes from one of the three switch labels, and clearing first makes
            // the new view replace the old one instead of stacking under it.
            mBaseChildView.removeAllViews();
            if (v == mPhoneLogin) {
                setPhoneLoginType();
            } else if (v == mAccountLogin) {
                showAccountLoginView();
            } else if (v == mQuickRegister) {
                showRegisterQuickView();
            }
        }
    }

    /**
     * 账号登录
     */
    private void showAccountLoginView() {
        mPhoneLogin.setText(CDEOLOGIN);
        LoginByAccountView loginByAccountView = new LoginByAccountView(mContext);
        LinearLayout.LayoutParams childViewParams = getChildViewParams();
        mBaseChildView.addView(loginByAccountView, childViewParams);
    }


    /**
     * 校验当前历史账号
     */
    private void showLoginView() {
        LogUtil.i("login showview oncreat");
        // A non-null, non-empty list of saved logins opens account login, and a null or empty list
        // opens quick registration.
        if (LoginInfoUtils.getAppLoginInfoList(getActivity()) != null && LoginInfoUtils.getAppLoginInfoList(getActivity()).size() > 0) {
            showAccountLoginView();
        } else {
            showRegisterQuickView();
        }

    }

    /**
     * 手机登录
     */
    private void setPhoneLoginType() {
        // Adds without clearing, so it relies on onClick having emptied the container.
        LoginByPhoneNunView loginView = new LoginByPhoneNunView(mContext);
        LinearLayout.LayoutParams childViewParams = getChildViewParams();
        mBaseChildView.addView(loginView, childViewParams);
    }


    /**
     * 快速注册
     */
    private void showRegisterQuickView() {
        RegisterQuickView registerQuickView = new RegisterQuickView(mContext);
        LinearLayout.LayoutParams childViewParams = getChildViewParams();
        mBaseChildView.addView(registerQuickView, childViewParams);
    }


    /**
     * 初始化子类控件布局属性
     */
    private LinearLayout.LayoutParams getChildViewParams() {
        // Each child fills the container in both directions.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initView(View v) {
        //初始化控件
        mBaseChildView = (LinearLayout) v.findViewById(Utils.addRInfo("id", "welnorex_linearlayout_logincontrol"));
        // Each id is resolved by resource name through Utils.addRInfo.
        mPhoneLogin = (TextView) v.findViewById(Utils.addRInfo("id", "welnorex_tv_phonelogin"));
        mAccountLogin = (TextView) v.findViewById(Utils.addRInfo("id", "welnorex_tv_alreadyaccount"));

        welnorex_tv_accept_agreement = (TextView) v.findViewById(Utils.addRInfo("id", "welnorex_tv_accept_agreement"));
        welnorex_tv_yinsixieyi = (TextView) v.findViewById(Utils.addRInfo("id", "welnorex_tv_yinsixieyi"));
        welnorex_tv_yinsixieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        welnorex_tv_yinsixieyi.getPaint().setAntiAlias(true);//抗锯齿
        mQuickRegister = (TextView) v.findViewById(Utils.addRInfo("id", "welnorex_tv_registeraccount"));


        welnorex_tv_version_code = (TextView) v.findViewById(Utils.addRInfo("id", "welnorex_tv_version_code"));
        // Quick taps on the version label count up in cnt, and once cnt has reached 15 the next
        // tap shows a toast, stores SHOW_LOG as true and restarts the count.
        welnorex_tv_version_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The threshold is checked before this tap is counted, so with cnt at 15 the toast
                // fires and cnt goes to 0, after which this same tap may raise it to 1.
                if (cnt >= 15) {
                    ToastUtils.toastShow(mContext, "日志开启");
                    cnt = 0;
                    SPUtils.put(mContext, "SHOW_LOG", true);

                }
                // A tap that isFastClick(1000L) does not report as fast sets cnt back to 0, so
                // only an unbroken run of fast taps reaches the threshold.
                if (IsFastClickUtils.isFastClick(1000L)) {
                    cnt++;
                    LogUtil.e("onclick to fast");
                } else {
                    cnt = 0;
                }
            }
        });

        welnorex_relativelayout_xieyi_checkbox = (RelativeLayout) v.findViewById(Utils.addRInfo("id", "welnorex_relativelayout_xieyi_checkbox"));
        welnorex_linearlayout_login_tpye = (LinearLayout) v.findViewById(Utils.addRInfo("id", "welnorex_linearlayout_login_tpye"));
        welnorex_cb_accept_agreement = (CheckBox) v.findViewById(Utils.addRInfo("id", "welnorex_cb_accept_agreement"));
        // Every change of the box is written to SPUtils so the consent can be read later by the
        // register view.
        welnorex_cb_accept_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SPUtils.put(getActivity(), "IS_CHECK_YINSIXIEYI", b);
            }
        });
        // The uncheck runs later on the view's message queue, and it reaches the listener above
        // only if the box is checked at that moment.
        welnorex_cb_accept_agreement.post(new Runnable() {
            @Override
            public void run() {
                welnorex_cb_accept_agreement.setChecked(false);
            }
        });
        // The flag is also cleared directly, because setChecked(false) on an unchecked box fires
        // no listener, so consent must be given again each time this view is built.
        SPUtils.put(getActivity(), "IS_CHECK_YINSIXIEYI", false);
        // The row shows only when a policy check exists and its init is not 0; a null check or
        // init 0 hides it.
        if (ConnectSDK.getInstance().getPoliceCheck() != null) {
            if (ConnectSDK.getInstance().getPoliceCheck().getInit() == 0) {
                welnorex_relativelayout_xieyi_checkbox.setVisibility(View.GONE);
            } else {
                welnorex_relativelayout_xieyi_checkbox.setVisibility(View.VISIBLE);
            }
        } else {
            welnorex_relativelayout_xieyi_checkbox.setVisibility(View.GONE);
        }
        if (welnorex_tv_version_code != null) {
            welnorex_tv_version_code.setText("v2.2.1");
        }

        getDialog().setCanceledOnTouchOutside(false);
        //设置点击监听
        mPhoneLogin.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        mQuickRegister.setOnClickListener(this);
        welnorex_tv_yinsixieyi.setOnClickListener(this);
        welnorex_tv_accept_agreement.setOnClickListener(this);
        // Runs last, after the container and mPhoneLogin are bound, since it adds the first child
        // and may relabel that view.
        showLoginView();
    }

    /**
     * Length of the current run of fast taps on the version label; it starts at 0.
     */
    private int cnt = 0;

    /**
     * 取消登录的操作
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(TAG, "取消登录框");
        // IS_LOGIN defaults to false, so a missing flag counts as not logged in and loginCancel is
        // called.
        boolean isLogin = (Boolean) SPUtils.get(getActivity(), "IS_LOGIN", false);
        Log.e(TAG, "isLogin:" + isLogin);
        if (!isLogin) {
            ConnectSDK.getInstance().loginCancel();
        }
    }

    /**
     * 在dialog消息是释放view资源
     */
    @Override
    public void onDestroyView() {
        try {
            // Children are detached before super.onDestroyView, and any exception is logged and
            // swallowed so the super call still runs.
            if (mBaseChildView != null) {
                mBaseChildView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("LoginDialog onDestroyView:" + e.getMessage());
        }
        super.onDestroyView();
    }
}
