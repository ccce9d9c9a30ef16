/*
 * A singleton facade over FXSDKCore whose methods mostly forward to the superclass, some after a
 * null check that logs under the tag "fx-api1-core" and returns without forwarding. Overloads that
 * take this package's CallBackListener wrap it in an anonymous LWCallBackListener that relays
 * onFailure and onSuccess unchanged, so callers can use either listener type. The one piece of
 * instance state, userID, is written by both initUserInfo variants, cleared by logout and read by
 * switchAccount, so a user must be set through initUserInfo before switchAccount will act. The
 * lifecycle methods log their own name and then forward the call to the superclass.
 */
package com.wx.fx.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLogoutCallback;
import com.prinodor.lssuedsdk.FXSDKCore;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LifeCycleInterface;
import com.wx.fx.core.interfaces.LogoutCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXinSDK extends FXSDKCore implements LifeCycleInterface {

    /**
     * Volatile is required by the double-checked locking below, so a thread that reads a non-null
     * INSTANCE sees a fully constructed object.
     */
    private static volatile WXinSDK INSTANCE;
 /**
  * Login marker: null until an initUserInfo call, reset to null by logout, and checked by
  * switchAccount. It can also hold an empty string, which switchAccount treats as logged in
  * because it only tests for null.
  */
 private    String userID;
    /**
     * Lazy singleton: the unsynchronized first check avoids taking the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WXinSDK getInstance() {
        if (INSTANCE == null) {
            synchronized (WXinSDK.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WXinSDK();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * @return 接口域名
     */
    @Override
    public   String host() {
        // Logs on every call, so anything that calls host() repeatedly also logs repeatedly.
        Log.d("fx-api1-core", "host: "+"https://api.sdk.example/");
        return "https://api.sdk.example/";
    }

    @Override
    public String TOKEN() {
        // Passes the relative path "oauth/token" to the inherited toUrl to build this endpoint.
        return toUrl("oauth/token");
    }

    @Override
    public String DEMO_NOTIFY() {
        return toUrl("pay/demoNotify");
    }

    /**
     * 初始化
     *
     * @param activity              上下文
     * @param initCallBackListener 初始化接口回调
     */
    public void init(Activity activity, final CallBackListener initCallBackListener) {
        // Adapts the caller's CallBackListener: the failure code and message, and the success
        // result, reach it exactly as the superclass reports them.
        super.init(activity, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                initCallBackListener.onSuccess(result);
            }
        });
    }

    /**
     * @param application {@link Application}
     */
    @Override
    public void initApplication(Application application) {
        // A null Application is logged and dropped here, so the superclass initApplication never
        // receives it.
        if (application == null) {
           Log.d("fx-api1-core", "application is null");
            return;
        }
        super.initApplication(application);
    }

    @Override
    public void initApplicationAttach(Context context, Application application) {
        super.initApplicationAttach(context, application);
    }

    @Override
    public void getSDKInfo(Context context, LWCallBackListener listener) {
        super.getSDKInfo(context, listener);
    }

    /**
     * @param activity                上下文
     * @param initCallBackListener 初始化接口回调
     * @param isProtocolRequired      调用后续接口之前是否需要先同意协议
     * @param orientation             屏幕方向
     */
    public void init(Activity activity, boolean isProtocolRequired,
                     Orientation orientation, final CallBackListener initCallBackListener) {
        // Same relay as the two-argument init, but it also passes the protocol-consent flag and
        // the screen orientation through.
        super.init(activity, isProtocolRequired, orientation, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                initCallBackListener.onSuccess(result);
            }
        });
    }

    /**
     * @param activity                上下文
     * @param initCallBackListener 初始化接口回调
     * @param orientation             屏幕方向
     */
    public void init(Activity activity, Orientation orientation, final CallBackListener initCallBackListener) {
        super.init(activity, orientation, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                initCallBackListener.onSuccess(result);
            }
        });
    }

    /**
     * @param activity                上下文
     * @param isProtocolRequired      调用后续接口之前是否需要先同意协议
     * @param initCallBackListener 初始化接口回调
     */
    public void init(Activity activity, boolean isProtocolRequired, final CallBackListener initCallBackListener) {
        // Unlike the other init overloads, this one rejects a null activity or listener up front;
        // it only logs, so no callback fires in that case.
        if (activity == null || initCallBackListener == null) {
            Log.d("fx-api1-core", "activity or initCallBackListener is null");
            return;
        }
        super.init(activity, isProtocolRequired, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                initCallBackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                initCallBackListener.onSuccess(result);
            }
        });
    }

    /**
     * 设置用户信息
     *
     * @param activity activity
     * @param userInfo {"fx_user_id":"","user_id":""}
     */
    @Override
    public void initUserInfo( Activity activity,  String userInfo) {
        try {
            // Prefers "fx_user_id" and falls back to "user_id". For
            // {"fx_user_id":"","user_id":"42"}, optString yields "", isEmpty is true, and userID
            // becomes "42". If both keys are missing, userID ends up as "", which is not null.
            JSONObject jsonObject=new JSONObject(userInfo);
            userID =jsonObject.optString("fx_user_id");
            if (TextUtils.isEmpty(userID)){
                userID =jsonObject.optString("user_id");
            }
            // The superclass is called only after userID is set and only when the JSON parses. On
            // malformed input the JSONException is rethrown as a RuntimeException, and
            // super.initUserInfo is skipped.
            super.initUserInfo(activity, userInfo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 设置用户信息
     *
     * @param activity     activity
     * @param userInfo     用户信息
     * @param loginName    登录用户名称
     * @param loginChannel 登录渠道
     */
    @Override
    @Deprecated
    public void initUserInfo(Activity activity, String userInfo, String loginName,  String loginChannel) {
        // The deprecated variant stores loginName as userID without parsing userInfo, so a null
        // loginName leaves switchAccount blocked.
        userID =loginName;
        super.initUserInfo(activity, userInfo, loginName, loginChannel);
    }

    /**
     * 登录
     *
     * @param activity 上下文
     * @param map      游戏登录参数
     */
    @Override
    public void login(Activity activity, HashMap<String, Object> map) {
        // A null activity ends the call here with a log line, and no login is started.
        if (activity == null) {
            Log.d("fx-api1-core", " activity is null");
            return;
        }
        super.login(activity, map);
    }

    /**
     * 查询会员信息
     *
     * @param map              查询参数
     * @param callbackListener 回调
     */
    public void isVip(String map, final CallBackListener<Boolean> callbackListener) {
        // The overload is chosen by the static type of the listener: CallBackListener<Boolean>
        // comes here and is wrapped, while LWCallBackListener<Boolean> goes straight to the
        // override below.
        super.isVip(map, new LWCallBackListener<Boolean>() {


            @Override
            public void onFailure(int code, String e) {
                callbackListener.onFailure(code, e);
            }

            @Override
            public void onSuccess(Boolean result) {
                callbackListener.onSuccess(result);
            }
        });
    }

    /**
     * 查询会员信息
     *
     * @param user_id          查询参数
     * @param callbackListener 回调
     */
    @Override
    public void isVip( String user_id, LWCallBackListener<Boolean> callbackListener) {
        // Hands the listener to the superclass unchanged, with no wrapping or null check.
        super.isVip(user_id, callbackListener);
    }

    /**
     * 注销账号
     *
     * @param roleMessage 角色信息
     * @param listener    回调
     */
    @Override
    public void cancellationAccount(RoleMessage roleMessage, LWCallBackListener listener) {
        // Pass-through; the role message and listener reach the superclass as given.
        super.cancellationAccount(roleMessage, listener);
    }

    /**
     * 提交角色信息
     *
     * @param activity
     * @param gameRoleParams 角色信息实体类
     */
    @Override
    public void submitRoleInfo(Activity activity, GameRoleParams gameRoleParams) {
        super.submitRoleInfo(activity, gameRoleParams);
    }


    /**
     * 预加载激励广告
     *
     * @param activity
     * @param iad
     */
    @Override
    public void preloadStimulateAd(Activity activity, RequestParams iad) {
        // Preloading and showing the stimulate ad both forward the same RequestParams type, so the
        // object built for the preload can be reused when the ad is shown.
        super.preloadStimulateAd(activity, iad);
    }

    /**
     * 显示激励广告
     *
     * @param activity
     * @param iad                         {@link RequestParams}
     * @param onInnerAdPlayFinishListener {@link com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener}
     */
    @Override
    public void showStimulateAd(Activity activity, RequestParams iad, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener) {
        super.showStimulateAd(activity, iad, onInnerAdPlayFinishListener);
    }

    /**
     * 元宝消费
     *
     * @param ingotsParams
     */
    @Override
    public void ingotConsumption(IngotsParams ingotsParams) {
        super.ingotConsumption(ingotsParams);
    }

    /**
     * 设置登录回掉
     *
     * @param activity    activity
     * @param loginListen 登录回掉接口
     */
    public void setAccountCallBackLister(Activity activity, final CallBackListener loginListen) {
        // Both arguments are required; if either is null the registration is skipped and only a
        // log line is written.
        if (activity == null || loginListen == null) {
            Log.d("fx-api1-core", "activity or callBackLister is null");
            return;
        }
        super.setAccountCallBackLister(activity, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                loginListen.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                loginListen.onSuccess(result);
            }
        });
    }

    /**
     * 设置登录回掉
     *
     * @param activity     activity
     * @param loginListern LWCallBackListener 登录回掉接口
     */
    @Override
    public void setAccountCallBackLister(Activity activity, LWCallBackListener loginListern) {
        // The LWCallBackListener overload skips the null check that the CallBackListener overload
        // performs.
        super.setAccountCallBackLister(activity, loginListern);
    }

    /**
     * @param activity 上下文
     * @param params   {@link PayParams}
     * @param payCallBackListener    支付回调
     */
    public void pay(Activity activity, PayParams params, final CallBackListener payCallBackListener) {
        // Builds a fresh PayParams from the caller's, so only the fields set below reach super.pay
        // and the caller's object is not passed on. A null params throws NullPointerException at
        // the first getter, before any payment call.
        PayParams payParams= new PayParams();
        payParams.setProductId(params.getProductID());
        payParams.setProductName(params.getProductName());
        payParams.setProductDesc(params.getProductDesc());
        payParams.setProductNumber(params.getProductNumber());
        payParams.setAccessToken(params.getAccessToken());
        payParams.setMoney(params.getMoney());
        payParams.setRate(params.getRate());
        payParams.setRoleID(params.getRoleID());
        payParams.setRoleName(params.getRoleName());
        payParams.setRoleLevel(params.getRoleLevel());
        payParams.setRoleVipLevel(params.getRoleVipLevel());
        payParams.setServerID(params.getServerID());
        payParams.setServerName(params.getServerName());
        payParams.setNotifyUrl(params.getNotifyUrl());
        payParams.setExtension(params.getExtension());
        payParams.setGorder(params.getGorder());
        payParams.setExtension(params.getExtension());
        // The result of the copied request is relayed to payCallBackListener through the usual
        // adapter.
        super.pay(activity, payParams, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                payCallBackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                payCallBackListener.onSuccess(result);
            }
        });
    }

    /**
     * @param activity          上下文
     * @param params            {@link PayParams}
     * @param lwCallBackListern 支付回调
     */
    @Override
    public void pay(Activity activity, PayParams params, LWCallBackListener lwCallBackListern) {
        // This overload passes the caller's PayParams as-is, without the field-by-field copy done
        // above.
        super.pay(activity, params, lwCallBackListern);
    }

    /**
     * 设置实名认证
     *
     * @param activity                        当前Activity上下文
     * @param realNameCallbackListener 回调
     */
    public void setRealNameCallbackListener(Activity activity, final CallBackListener realNameCallbackListener) {
        // Registration needs both a non-null activity and a non-null listener; otherwise it logs
        // and returns.
        if (activity == null || realNameCallbackListener == null) {
            Log.d("fx-api1-core", "activity or callBackLister is null");
            return;
        }
        super.setRealNameCallbackListener(activity, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                realNameCallbackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                realNameCallbackListener.onSuccess(result);
            }
        });
    }

    /**
     * 设置实名认证
     *
     * @param activity                        当前Activity上下文
     * @param realNameCallbackListener 回调
     */
    @Override
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener realNameCallbackListener) {
        super.setRealNameCallbackListener(activity, realNameCallbackListener);
    }

    /**
     * 显示防沉迷弹窗
     *
     * @param activity
     * @param type
     * @param realNameCallback
     */
    public void showTrigAntiIndulgence(Activity activity,
                                       int type, final CallBackListener realNameCallback) {
        // The type code is forwarded unchanged, and the outcome is relayed to the caller's
        // CallBackListener.
        super.showTrigAntiIndulgence(activity, type, new LWCallBackListener() {
            @Override
            public void onFailure(int code, String msg) {
                realNameCallback.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                realNameCallback.onSuccess(result);
            }
        });
    }

    @Override
    public void showTrigAntiIndulgence(Activity activity, int type,  LWCallBackListener realNameCallback) {
        // Direct forwarding for callers that already hold an LWCallBackListener.
        super.showTrigAntiIndulgence(activity, type, realNameCallback);
    }

    /**
     * 显示悬浮球
     *
     * @param activity
     */
    @Override
    public void showFloatView(Activity activity) {
        // Pass-through; switchAccount hides the floating view itself through
        // super.dismissFloatView before switching.
        super.showFloatView(activity);
    }

    /**
     * 隐藏悬浮球view
     *
     * @param activity    上下文
     */
    @Override
    public void dismissFloatView(Activity activity) {
        super.dismissFloatView(activity);
    }

    /**
     * 扩展功能
     *
     * @param activity
     * @param callBackListener {@link CallBackListener}
     */
    public void extendFunction(Activity activity,
                               final int type,
                               Object msg,
                               final CallBackListener callBackListener) {
        // The type and payload go to the superclass untouched. Inside the adapter, onFailure's
        // String parameter named msg shadows the outer Object msg, so the failure text, not the
        // payload, is what gets relayed.
        super.extendFunction(activity, type, msg, new LWCallBackListener() {

            @Override
            public void onFailure(int code, String msg) {
                callBackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                callBackListener.onSuccess(result);
            }
        });
    }

    /**
     * 扩展功能
     *
     * @param activity
     * @param listener {@link LWCallBackListener}
     */
    @Override
    public void extendFunction(Activity activity, int type, Object msg, LWCallBackListener listener) {
        // The LWCallBackListener variant forwards all four arguments directly.
        super.extendFunction(activity, type, msg, listener);
    }

    /**
     * 显示会员信息
     *
     * @param ctx
     */
    @Override
    public void showVipWindow(Context ctx) {
        // Pass-through; the Context is forwarded without a null check.
        super.showVipWindow(ctx);
    }

    /**
     * 显示闪屏
     *
     * @param activity
     */
    @Override
    public void startSplashFragment(Activity activity) {
        // Of the four startSplashFragment overloads, only the three-argument one checks for a null
        // activity.
        super.startSplashFragment(activity);
    }

    /**
     * 显示闪屏
     *
     * @param activity
     * @param fxSplashCallbackListener 监听播放结果
     */
    @Override
    public void startSplashFragment(Activity activity, FxSplashListener fxSplashCallbackListener) {
        super.startSplashFragment(activity, fxSplashCallbackListener);
    }


    /**
     * 显示闪屏
     *
     * @param activity
     * @param isLandscape true 横屏否则竖屏
     */
    @Override
    public void startSplashFragment(Activity activity, boolean isLandscape) {
        super.startSplashFragment(activity, isLandscape);
    }

    /**
     * 显示闪屏
     *
     * @param activity
     * @param isLandscape              true 横屏否则竖屏
     * @param fxSplashCallbackListener 监听播放结果
     */
    @Override
    public void startSplashFragment(Activity activity, boolean isLandscape, FxSplashListener fxSplashCallbackListener) {
        // A null activity is logged and ignored, so fxSplashCallbackListener is not handed to the
        // superclass in that case.
        if (activity == null) {
            Log.d("fx-api1-core", "activity is null");
            return;
        }
        super.startSplashFragment(activity, isLandscape, fxSplashCallbackListener);
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    @Override
    public void exit(Activity activity) {
        // Pass-through with no null check, unlike logout and switchAccount.
        super.exit(activity);
    }

    /**
     * 账号切换 如果未登录会提示请先登录
     *
     * @param activity
     */
    @Override
    public void switchAccount(Activity activity) {
        // The checks run in order: a null activity is logged, then a missing login shows the toast
        // "请先登录" and stops. Only when both pass is the floating view hidden and the switch
        // delegated.
        if (activity == null) {
            Log.d("fx-api1-core", " activity is null");
            return;
        }
        // Only null counts as logged out here, so an empty userID from initUserInfo still lets the
        // switch proceed.
        if (userID ==null){
            Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
            return;
        }
        // The floating view is hidden before the superclass switch is started.
        super.dismissFloatView(activity);
        super.switchAccount(activity);
    }

    /**
     * 游戏切换角色
     *
     * @param activity
     */
    @Override
    public void switchRoles(Activity activity) {
        // Pass-through; unlike switchAccount, it does not check userID.
        super.switchRoles(activity);
    }

    /**
     * 返回游戏入口前调用
     */
    @Override
    public void onBackGameEntranceBefore() {
        // Forwarded without arguments or checks.
        super.onBackGameEntranceBefore();
    }

    /**
     * 登出
     *
     * @param activity
     */
    @Override
    public void logout(Activity activity) {
        // A null activity returns before userID is cleared, so the logged-in state is kept in that
        // case.
        if (activity == null) {
            Log.d("fx-api1-core", " activity is null");
            return;
        }
        // Cleared before the superclass call, so switchAccount is blocked from this point
        // regardless of what super.logout does.
        userID=null;
        super.logout(activity);
    }

    public void setLogoutCallback(final LogoutCallback logoutCallback) {
        // The method reference adapts LogoutCallback to LWLogoutCallback and is bound now, so a
        // null logoutCallback throws NullPointerException at registration rather than at logout.
        super.setLogoutCallback(logoutCallback::logout);
    }

    /**
     * 设置监听回调
     *
     * @param callback 回调
     */
    @Override
    public void setLogoutCallback(LWLogoutCallback callback) {
        // Registers the LWLogoutCallback as given.
        super.setLogoutCallback(callback);
    }

    /**
     * {@link Activity#onActivityResult(int, int, Intent)} 一般写在BaseActivity 这个页面
     *
     * @param activity    上下文
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        // Each lifecycle forwarder logs its own name before delegating, so the log order follows
        // the host activity's callbacks as they are forwarded.
        Log.d("fx-api1-core", "onActivityResult");
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * @param activity BaseActivity    {@link Activity#onBackPressed()} 同上 一般写在BaseActivity 这个页面
     */
    @Override
    public void onBackPressed(Activity activity) {
        Log.d("fx-api1-core", "onBackPressed");
        super.onBackPressed(activity);
    }

    /**
     * {@link Activity#onConfigurationChanged(Configuration)} 用法同上
     *
     * @param activity   上下文
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d("fx-api1-core", "onConfigurationChanged");
        super.onConfigurationChanged(activity, newConfig);
    }

    /**
     * {@link Activity#onCreate(Bundle)} 用法同上
     *
     * @param savedInstanceState
     * @param activity           上下文
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d("fx-api1-core", "onCreate");
        // The Bundle is forwarded as received; it may be null on a fresh start.
        super.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("fx-api1-core", "onDestroy");
        // Delegates after logging; userID is not cleared here, only in logout.
        super.onDestroy(activity);

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d("fx-api1-core", "onNewIntent");
        super.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("fx-api1-core", "onPause");
        super.onPause(activity);
    }

    /**
     * 按照 {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("fx-api1-core", "onRequestPermissionsResult");
        // The permission arrays are forwarded as received from the activity callback.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d("fx-api1-core", "onRestart");
        super.onRestart(activity);
    }


    /**
     * 对当前游戏 Activity 生命周期的转发
     *
     * @param activity
     */
    @Override
    public void onResume(Activity activity) {
        Log.d("fx-api1-core", "onResume");
        // Forwarded after logging, with no null check on the activity.
        super.onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.d("fx-api1-core", "onSaveInstanceState");
        super.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onStart(Activity activity) {
        Log.d("fx-api1-core", "onStart");
        super.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d("fx-api1-core", "onStop");
        super.onStop(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.d("fx-api1-core", "onWindowFocusChanged");
        // The focus flag is passed through unchanged after logging.
        super.onWindowFocusChanged(activity, hasFocus);
    }

}
