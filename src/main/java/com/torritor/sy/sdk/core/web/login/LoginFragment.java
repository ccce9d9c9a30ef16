package com.torritor.sy.sdk.core.web.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.ActivityResult;
import com.torritor.sy.sdk.core.base.BaseActivity;
import com.torritor.sy.sdk.core.config.SyUrlConfig;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 登录页：页面登录成功后保存用户并带结果关闭；新注册的账号先展示给用户
 */
public class LoginFragment extends WebFragment {
    public static final String TAG = "sy-login-web";

    private SignUpPromptFragment signUpPrompt;

    private LoginActivityBean bean() {
        return ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
    }

    @Override
    protected String webUrl() {
        String url = bean().getUrl();
        return TextUtils.isEmpty(url) ? SyGlobalUtils.config().webUrl().get(URLType.LOGIN) : url;
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi callApi) {
        callApi.init(SyWebInit.make(requireActivity()));
        SyGlobalUtils.event().gameEvent(getActivity(), ReportEnum.LOGIN_MAIN_BEGIN, null);
    }

    /**
     * 页面登录成功，data 为登录用户
     */
    @SyHandler("registFunSuccessReportFunction")
    public void loginSuccess(@DataBody String data) {
        SyUserInfo user = SyGlobalUtils.syUtil().from(data, SyUserInfo.class);
        SyGlobalUtils.config().saveUserInfo(user);
        saveLinks(SyGlobalUtils.syUtil().from(data, LoginSuccessEntity.class));
        SyGlobalUtils.config().sdkConfig().wechatEnterprise(String.valueOf(user.getUserId()), loaded -> {
        });
        SyGlobalUtils.event().checkAnti();
        SyGlobalUtils.event().gameEvent(getActivity(), ReportEnum.LOGIN_SUCCESS, null);
        Runnable close = () -> close(LoginRegisterActivity.LOGIN_SUCCESS, bean().setSyUserInfo(user));
        if (signUpPrompt != null) {
            signUpPrompt.run(close);
        } else {
            close.run();
        }
    }

    /**
     * The pages the login hands out for this user: anti-addiction, float ball and activities.
     */
    private void saveLinks(LoginSuccessEntity login) {
        SyGlobalUtils.event().saveAntiUrl(login.getAntRealUrl());
        SyUrlConfig urls = SyGlobalUtils.config().webUrl();
        urls.put(URLType.FLOAT_BALL_FUN_URL, login.getFloatUrl());
        LoginSuccessEntity.ActivityLinkBean links = login.getActivityLink();
        if (links != null) {
            urls.put(URLType.ACTIVE_LINK_FLASH, links.getFlash());
            urls.put(URLType.ACTIVE_LINK_CORP_WECHAT, links.getCorpWeChat());
            urls.put(URLType.ACTIVE_LINK_SUMMARY, links.getSummary());
        }
    }

    @SyHandler("registFunFailFunction")
    public void loginFailure(@DataBody String msg) {
        close(LoginRegisterActivity.LOGIN_FAILURE, bean().setMessage(msg));
    }

    /**
     * 快速注册：展示新账号与密码 {"account":..,"password":..}
     */
    @SyHandler("registScreenShotingFunction")
    public void signUpPrompt(@DataBody String data) throws JSONException {
        JSONObject account = new JSONObject(data);
        signUpPrompt = SignUpPromptFragment.create(account.optString("account"), account.optString("password"));
        add(signUpPrompt);
        signUpPrompt.start();
    }

    /**
     * Closing the page without a login is a cancel.
     */
    @Override
    public void finish() {
        close(LoginRegisterActivity.LOGIN_CANCEL, bean().setMessage("取消登录"));
    }

    private void close(ActivityResult<LoginActivityBean> result, LoginActivityBean bean) {
        Activity activity = getActivity();
        Log.d(TAG, "close: " + result.getResultCode());
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setResult(result, bean);
        }
        super.finish();
    }
}
