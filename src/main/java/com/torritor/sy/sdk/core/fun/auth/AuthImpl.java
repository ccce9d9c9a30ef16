package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.Auth;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import retrofit2.Call;

/**
 * 登录模块：打开 H5 登录页（先问盒子或微信一键登录），结果交给游戏的登录回调；登出、切换与注销账号
 */
public class AuthImpl implements Auth, AuthEvent {
    public static final String TAG = "sy-auth";
    private final UtilFactory utilFactory;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private SwitchAccountCallback switchAccountCallback;

    public AuthImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void login(Activity activity) {
        SyGlobalUtils.event().boxCheckOneKeyLogin(activity, isBoxOneKeyLogin -> {
            LoginActivityBean bean = new LoginActivityBean();
            bean.setBoxOneKeyLogin(isBoxOneKeyLogin);
            if (isBoxOneKeyLogin) {
                bean.setUrl(utilFactory.config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN));
            }
            LoginRegisterActivity.login(activity, bean, this::loginResult);
        });
    }

    @Override
    public void privateLogin(LoginActivityBean bean) {
        Activity activity = utilFactory.activity().getCurrentValidActivity();
        LoginRegisterActivity.login(activity, bean, this::loginResult);
    }

    private void loginResult(Result result, AuthInfo authInfo, String msg, boolean isRestart) {
        Log.d(TAG, "loginResult: " + result);
        if (loginCallback != null) {
            loginCallback.loginResult(result, authInfo, msg, isRestart);
        }
    }

    /**
     * The session is dropped and the game is told, so that it shows its own login again.
     */
    @Override
    public void logout(boolean b, boolean b1) {
        signOut();
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    /**
     * The session is dropped and the game is told to log in again; the login page then knows the
     * account is being changed.
     */
    @Override
    public void switchAccount(Activity activity) {
        signOut();
        utilFactory.config().setChangeAccount(true);
        if (switchAccountCallback != null) {
            switchAccountCallback.switchAccount();
        }
    }

    private void signOut() {
        utilFactory.config().clearUserInfo();
        SyGlobalUtils.event().clearRoleMessage();
        Cps.singleInstance().logoutEvent();
    }

    /**
     * The server closes the account of the logged-in user; on success the session is dropped too.
     */
    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback) {
        SyUserInfo user = utilFactory.config().getUserInfo();
        if (user == null) {
            callback.cancellationAccountResult(0, "尚未登录");
            return;
        }
        utilFactory.http().sy().cancellationAccount(MapUtil.builder()
                .put("appkey", utilFactory.base().appKey())
                .put("user_id", user.getUserId())
                .put("access_token", user.getAccessToken())
                .put("server_id", roleMessage.getServerId())
                .put("server_name", roleMessage.getServerName())
                .put("role_id", roleMessage.getRoleId())
                .put("role_name", roleMessage.getRoleName())
                .build()).enqueue(new EntityCallback<SyResp<Object>>() {
            @Override
            public void onResponse(SyResp<Object> resp) {
                if (resp.getRet() == 1) {
                    signOut();
                }
                callback.cancellationAccountResult(resp.getRet(), resp.getMsg());
            }

            @Override
            public void onFailure(Call<SyResp<Object>> call, Throwable t) {
                super.onFailure(call, t);
                MAIN_HANDLER.post(() -> callback.cancellationAccountResult(0, t.getMessage()));
            }
        });
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callbackListener) {
        SyUserInfo user = utilFactory.config().getUserInfo();
        callbackListener.invoke(user != null && Integer.valueOf(1).equals(user.getIsVip()));
    }

    @Override
    public void showVIPWindows(Context context) {
        ThirdApplicationContainerActivity.load(context, new LoadConfig(utilFactory.config().webUrl().vipWindowUrl()));
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {
        this.switchAccountCallback = switchAccountCallback;
    }

    @Override
    public void boxAutoLogin(String url) {
        LoginRegisterActivity.boxAutoLogin(url);
    }

    @Override
    public void boxStartLogin(CallbackListener<String> callbackListener) {
        LoginRegisterActivity.boxStartLogin(callbackListener);
    }
}
