/*
 * Hosts the SDK login screen and provides the static entry points that start a login. login()
 * posts to the UI thread and starts this activity for a result, then maps the returned result code
 * to a LoginCallback outcome. boxStartLogin gets an authorization code in one of two ways: on a
 * cloud device it reads a JSON file from the app's external files directory, and on other devices
 * it opens a URI from another app with ACTION_VIEW. It then hands the code either to the caller's
 * listener or to toLoginWithAuthCode. The activity itself shows a LoginFragment, forwards activity
 * and permission results to AppMarket, and reports a cancel when Back is pressed.
 */
package com.torritor.sy.sdk.core.web.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.ActivityResult;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.fun.box.entity.BoxAuthBean;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.AndroidInfoUtil;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.wx.fx.sdk.R;

import java.io.File;

public class LoginRegisterActivity extends ContainerActivity {


    /**
     * Log tag shared by every log call in this class, including the static entry points.
     */
    public static final String TAG = "sy-login";

    /**
     * 登录成功
     */
    public static final ActivityResult<LoginActivityBean> LOGIN_SUCCESS = new ActivityResult<>(6666, LoginActivityBean.class);
    /**
     * 登录失败
     */
    public static final ActivityResult<LoginActivityBean> LOGIN_FAILURE = new ActivityResult<>(9999, LoginActivityBean.class);
    /**
     * 主动取消
     */
    public static final ActivityResult<LoginActivityBean> LOGIN_CANCEL = new ActivityResult<>(7777, LoginActivityBean.class);
    /**
     * 登录中，并不需要再次回调
     */
    public static final ActivityResult<LoginActivityBean> LOGIN_NO_CALLBACK = new ActivityResult<>(5555, LoginActivityBean.class);
    /**
     * Set to a new LoginFragment in onCreate only on first creation, and kept in step by
     * replace(). After the activity is recreated it stays null until replace() is called, because
     * the fragment manager restores the fragment but not this field.
     */
    private BaseFragment fragment;


    /**
     * Skips the auth-code step that toLoginWithAuthCode performs. It passes a bean flagged as box
     * one-key login, with the caller's URL, straight to privateLogin.
     */
    public static void boxAutoLogin(String url){
        LoginActivityBean bean = new LoginActivityBean();
        bean.setBoxOneKeyLogin(true);
        bean.setUrl(url);
        SyGlobalUtils.event().privateLogin(bean);
    }

    /**
     * When callbackListener is null, the code goes to toLoginWithAuthCode instead. The cloud
     * branch finishes synchronously inside this call, while the other branch delivers its code
     * later through the activity-result listener.
     */
    public static void boxStartLogin(CallbackListener<String> callbackListener) {

        Log.w(TAG, "boxStartLogin: 11111");
        if(AndroidInfoUtil.isCloudDevice()){
            // 云设备上从本地配置文件读取授权码
            Activity context = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
            // The parent of the Downloads external-files directory is the app's external files
            // root, so the config file is looked up directly inside that root.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getParent() + File.separator + "base_params_config_sq.json");
            if(file.exists()){
                String fileToString = FileIOUtils.readFile2String(file);
                Gson gson = new Gson();
                BoxAuthBean sqBeans = null;
                try {
                    // A JsonParseException is only logged and leaves sqBeans null. A file holding
                    // "invalid" from an earlier read fails the same way, so it ends up in the
                    // incorrect-code branch below.
                    sqBeans = gson.fromJson(fileToString, BoxAuthBean.class);
                } catch (JsonParseException e) {
                    Log.w(TAG, "boxStartLogin: config file unreadable");
                }
                if(sqBeans != null && !TextUtils.isEmpty(sqBeans.getAuthorizationCode())){
                    Log.e(TAG, "authorizationCode: received");
                    if(null != callbackListener){
                        callbackListener.invoke(sqBeans.getAuthorizationCode());
                    } else {
                        toLoginWithAuthCode(sqBeans.getAuthorizationCode());
                    }

                } else {
                    // With a listener, an empty string is passed so the caller still gets an
                    // answer. Without a listener, the toast is the only outcome.
                    Toast.makeText(context, "authCode不正确", Toast.LENGTH_SHORT).show();
                    if(null != callbackListener){
                        callbackListener.invoke("");
                    }

                }
                // 读取后使配置文件失效
                FileIOUtils.writeFileFromString(file, "invalid");
            } else {
                // A missing file only shows a toast, and the listener, if one was given, is never
                // invoked.
                Toast.makeText(context, "配置文件不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            // On devices that are not cloud devices, the box factory supplies the URI. ActUtil
            // routes the launched app's result back to the anonymous listener below.
            Uri uri = SyGlobalUtils.event().getBoxType().getGameBoxFactory().getOneKeyLoginBoxUrl();
            ActUtil.startActivityForResult(SyGlobalUtils.syUtil().activity().getCurrentValidActivity(), new
                Intent(Intent.ACTION_VIEW, uri),new OnSyActivityResultListener() {
                @Override
                public void forResult(int resultCode, Intent data) {
                    Log.w(TAG, "registAppAuthQuickLogin: " + resultCode + "--->" + data);
                    //接收处理返回码为-1，处理成功
                    if (resultCode == RESULT_OK) {
                        String authCode = data.getStringExtra("authCode");
                        Log.i(TAG, "onActivityResult--->: " + (TextUtils.isEmpty(authCode) ? "empty" : "received"));
                        CallbackListener<String> listener = callbackListener;
                        if(listener != null){
                            listener.invoke(authCode);
                        } else {
                            toLoginWithAuthCode(authCode);
                        }

                    }
                }
            });

        }


    }

    /**
     * A null bean is replaced by a default one. finalBean exists because the lambda can only
     * capture an effectively final variable. Posting to the UI handler makes the activity start on
     * the main thread whatever thread the caller is on.
     */
    public static void login(Activity activity,LoginActivityBean bean, LoginCallback loginCallback) {
        if (bean == null) {
            bean = new LoginActivityBean();
        }
        LoginActivityBean finalBean = bean;
        SyHandler.getUi().post(() -> {
            ActUtil.startActivityForResult(activity, LoginRegisterActivity.class, finalBean,new OnSyActivityResultListener() {
                @Override
                public void forResult(int resultCode, Intent data) {

                    if (resultCode == LOGIN_SUCCESS.getResultCode()) {
                        LoginActivityBean resultIntentEntity = ActUtil.getResultIntentEntity(LOGIN_SUCCESS, data);
                        // A success result without user info is downgraded to FAILURE with a fixed
                        // message. Every branch that calls back passes the bean's restartLogin
                        // flag through unchanged.
                        SyUserInfo user = resultIntentEntity.getSyUserInfo();
                        if (user == null) {
                           loginCallback.loginResult(Result.FAILURE,null,"获取用户信息异常",resultIntentEntity.isRestartLogin());
                            return;
                        }
                        Log.d(TAG, "login: sdk登录成功并且回调");
                        // AuthInfo is built from four SyUserInfo fields, in this order: authorize
                        // code, user id, user name, access token.
                        loginCallback.loginResult(Result.SUCCESS,new AuthInfo(user.getAuthorizeCode(),user.getUserId(),user.getUserName(),user.getAccessToken()),null,resultIntentEntity.isRestartLogin());
                    } else if (resultCode == LOGIN_FAILURE.getResultCode()) {
                        Log.d(TAG, "login: sdk登录失败并且回调");
                        LoginActivityBean resultIntentEntity = ActUtil.getResultIntentEntity(LOGIN_FAILURE, data);
                        String message = resultIntentEntity.getMessage();
                        loginCallback.loginResult(Result.FAILURE,null,message,resultIntentEntity.isRestartLogin());
                    } else if (resultCode == LOGIN_CANCEL.getResultCode()) {
                        Log.d(TAG, "login: 登录取消");
                        LoginActivityBean resultIntentEntity = ActUtil.getResultIntentEntity(LOGIN_CANCEL, data);
                        String message = resultIntentEntity.getMessage();
                        loginCallback.loginResult(Result.CANCEL,null,message,resultIntentEntity.isRestartLogin());
                    } else if (resultCode == LOGIN_NO_CALLBACK.getResultCode()) {
                        Log.d(TAG, "login: 异步登录，游戏会再次调起，本次不需要回调");
                    } else {
                        Log.d(TAG, "login: sdk登录发生未知情况。code=" + resultCode);
                    }


                }
            });

        });
    }

    /**
     * A null or empty code shows a toast and stops there. Otherwise the code is saved, a box
     * one-key login bean is built with the configured BOX_ONE_KEY_LOGIN URL, WeChat login is
     * switched off, the current activity is finished, and privateLogin is started. The activity
     * that gets finished is whichever one getCurrentValidActivity returns at that moment.
     */
    private static void toLoginWithAuthCode(String authCode) {
        Log.i(TAG, "toLoginWithAuthCode: " + (TextUtils.isEmpty(authCode) ? "empty" : "received"));
        if(TextUtils.isEmpty(authCode)){
            Toast.makeText(
                SyGlobalUtils.syUtil().activity().getCurrentValidActivity(),
                "authCode不正确",
                Toast.LENGTH_SHORT
            ).show();

        } else {
            SyGlobalUtils.event().saveOneKeyLoginAuth(authCode);
            LoginActivityBean bean = new LoginActivityBean();
            bean.setBoxOneKeyLogin(true);
            bean.setUrl(SyGlobalUtils.syUtil().config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN));
            Log.w(TAG, "toLoginWithAuthCode: url-->" + SyGlobalUtils.syUtil().config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN));
            SyGlobalUtils.config().setWechatLogin(false);
            SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
            SyGlobalUtils.event().privateLogin(bean);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, after the base class has handled it, is also passed to the AppMarket
        // singleton's web handler.
        AppMarket.singleInstance().onWebActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // setResult must run before super.onBackPressed(), which finishes the activity. That order
        // lets login()'s listener see LOGIN_CANCEL. The payload is the launching bean, or a new
        // one if the intent carries none, with the cancel message set on it.
        setResult(LOGIN_CANCEL, ActUtil.getSerializable(LoginActivityBean.class, getIntent(), new LoginActivityBean()).setMessage("取消登录"));
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "login:11111 LoginRegisterAcitivity");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setPanelColor(getResources().getColor(R.color.default_background_color));
        // Posting to the container defers this work until the container has been laid out. The
        // bundle == null check keeps a recreated activity from stacking a second LoginFragment on
        // top of the one the fragment manager restores.
        getContainer().post(() -> {
            smallContainer(SyGlobalUtils.config().isFullScreen());
            if (bundle == null) {
                fragment = new LoginFragment();
                Log.e(TAG, "getArgument:--> " + getIntent().getExtras());
                // The launch intent's extras, including the bean placed there by ActUtil, become
                // the fragment's arguments.
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(getContainerId(), fragment)
                        .commit();
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "LoginREg: 111111" );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to AppMarket after the base handling, in the same way
        // as activity results.
        AppMarket.singleInstance().onWebRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void replace(BaseFragment newFragment) {
        super.replace(newFragment);
        fragment = newFragment;
    }
}
