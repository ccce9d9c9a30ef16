/*
 * Connects the game's platform plugin interface to the RyAPI SDK. init registers a single
 * SDKCallBack whose methods turn the SDK's init, login, pay, logout and exit results into calls on
 * the listeners stored in this object. login, logout, pay and reportedData send requests to RyAPI.
 * Login only goes ahead after a successful init result has set isInit, and it calls getSDkInfo
 * first so that fxSdkInfo, which the login result reads, has been filled. mActivity is shared
 * state: several entry points refresh it, and the login result, logout, getSDkInfo and
 * reportedData read it.
 */
package com.lanneza.third.fx.lianyun;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.welnorex.gather.callback.SDKCallBack;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.sdk.net.model.SDKUser;
import com.welnorex.sdk.net.model.UserExtraData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class ThirdGamePlugins extends AbstractPlatformInterface {


    private static final String TAG = "fx-third-联运";
    /**
     * Window in milliseconds within which a second exitApp call closes the activity instead of
     * showing the toast again.
     */
    private static final int EXIT_INTERVAL = 2000;
    /**
     * Most recent activity handed in by init, initUserInfo, login, pay, onActivityResult or
     * onCreate; the SDK callbacks, logout, getSDkInfo and reportedData read it, so one of those
     * setters must run first.
     */
    private Activity mActivity;
    private InitCallback mInitCallback;
    private LoginCallback mAccountCallBackLister;
    private LogoutCallback mLogoutCallback;
    /**
     * Replaced on every pay call, so onPayResult reports to the listener of the latest payment
     * request.
     */
    private PayResultListener mWxPayCallback;

    /**
     * Set only by an init result code of 1; login returns early while it is false.
     */
    private boolean isInit = false;
    /**
     * Created lazily by getSDkInfo and read by onLoginResult for the IMEI and OAID.
     */
    private FxSdkInfo fxSdkInfo;
    private String sdkOaid = "";

    /**
     * Separator between the SDK user id and token in the login token, e.g. user id 1024 and token
     * "abc" give "1024__ry__abc".
     */
    private String linkChar = "__ry__";
    private String accountId;
    private boolean isLogin = false;

    /**
     * Starts at 0, so the first exitApp call always falls in the toast branch because the elapsed
     * time since 0 is far above EXIT_INTERVAL.
     */
    private long exitTime = 0;

    /**
     * Converts a fen amount string to yuan by dividing by 100 and rounding half-up to two
     * decimals; text that BigDecimal cannot parse (or null) is caught and yields 0.0.
     */
    private double fenToYuan(String fen) {
        double yuan = 0.0;
        try {
            //分转元
            BigDecimal b = new BigDecimal(fen);
            BigDecimal unit = new BigDecimal("100");
            // Example: "12345" gives 123.45, "1" gives 0.01, and "1005" gives 10.05.
            yuan = b.divide(unit, 2, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yuan;
    }

    /**
     * Looks up the application label through its string resource id; any failure during the
     * lookup, such as an id that cannot be resolved, is caught and returns null.
     */
    public static String getAppName(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the init listener and activity, then starts RyAPI with one callback object that
     * serves every later SDK result, so it must run before login, pay or logout results can
     * arrive.
     */
    @Override
    public void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        Log.w(TAG, "init: ");
        this.mInitCallback = initCallback;
        this.mActivity = activity;
        RyAPI.getInstance().initSDK(activity, new SDKCallBack() {
            @Override
            public void onInitResult(int resultCode) {
                // Only code 1 counts as success; any other code is just logged, initFinish is
                // never called, and isInit stays false, so later login calls stop early.
                if (resultCode == 1) {
                    Log.d(TAG, "onInitResult: 初始化成功");
                    FxUserBean.getInstance().setIsInit(true);
                    isInit = true;
                    mInitCallback.initFinish();
                } else {
                    Log.e(TAG, "onInitResult: 初始化失败");
                }
            }

            @Override
            public void onLoginResult(SDKUser mSdkUser) {
                // A null user is the SDK's failure signal and is passed on as a failed login with
                // no auth info.
                if (mSdkUser == null) {
                    Log.e(TAG, "onLoginResult: 登录失败");
                    if (mAccountCallBackLister != null) {
                        mAccountCallBackLister.loginResult(FxResult.FAILURE, null, "登录失败", false);
                    }

                    return;
                }
                Log.d(TAG, "onInitResult: 登录");
                String lgToken = mSdkUser.getUserID() + linkChar + mSdkUser.getToken();
                // The auth info carries the joined token, the user id as a string and the
                // username; the manifest metadata below is read with "" as the fallback value.
                FxAuthInfo fxAuthInfo = new FxAuthInfo(lgToken, mSdkUser.getUserID() + "", mSdkUser.getUsername());
                //游戏平台分配AppKey
                fxAuthInfo.setAppKey(AppUtil.getMetaData(mActivity, "YW_APPKEY", ""));
                //游戏开发商自定义字段
                fxAuthInfo.setExtInfo(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                //渠道平台分配APPID
                fxAuthInfo.setChannel(AppUtil.getMetaData(mActivity, "WX_FX_CHANNEL_ID", ""));
                //游戏平台分配APPID
                fxAuthInfo.setGameId(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                //游戏平台分配Secret
                fxAuthInfo.setGameSecret(AppUtil.getMetaData(mActivity, "WX_FX_GAME_SECRET", ""));
                //imei
                String sdkImei = TextUtils.isEmpty(fxSdkInfo.getImei()) ? "" : fxSdkInfo.getImei();
                // fxSdkInfo is non-null here only because login ran getSDkInfo before asking the
                // SDK to log in; an empty or null IMEI is passed on as "".
                fxAuthInfo.setImei(sdkImei);

                //sdk获取不到，那么获取sdk内的
                String oaid = TextUtils.isEmpty(fxSdkInfo.getOaid()) && TextUtils.isEmpty(sdkOaid) ? "" : sdkOaid;
                fxAuthInfo.setOaid(oaid);

                Log.i(TAG, "onLoginSuccess");

                if (mAccountCallBackLister != null) {
                    mAccountCallBackLister.loginResult(FxResult.SUCCESS, fxAuthInfo, "登录成功", false);
                }
            }

            @Override
            public void onPayResult(int resultCode) {
                // Result code 10 is the only success; every other code is reported as a failed
                // payment, and nothing is reported if no listener is stored.
                if (resultCode == 10) {
                    if (mWxPayCallback != null) {
                        mWxPayCallback.finish(FxPayResult.SUCCESS, "支付成功");
                    }
                } else if (mWxPayCallback != null) {
                    mWxPayCallback.finish(FxPayResult.FAILURE, "支付失败");
                }
            }

            @Override
            public void onLogoutResult(int resultCode) {
                Log.d(TAG, "onLogoutResult: resultCode =" + resultCode);
                //退出
                if (resultCode == 8) {
                    // Only result code 8 triggers the logout listener; other codes are just
                    // logged.
                    if (mLogoutCallback != null)
                        mLogoutCallback.logout();
                }

            }

            @Override
            public void onExitResult(boolean isExit) {
                Log.w(TAG, "onExitResult: " + isExit);
                // The SDK confirms exit with true; false leaves the game running.
                if (isExit) {
                    finishGame();
                }
            }
        });
    }

    /**
     * Finishes the activity only if it exists and is not already destroyed, then ends the process
     * whatever the activity state.
     */
    private void finishGame() {
        if (mActivity != null && !mActivity.isDestroyed()) {
            mActivity.finish();
        }
        System.exit(0);
    }

    /**
     * Keeps the activity and records the logged-in user id and flag; it does not call into RyAPI.
     */
    @Override
    public void initUserInfo(Activity activity, String platformId, String userId, String userName) {
        Log.w(TAG, "initUserInfo: " + userId);
        this.mActivity = activity;
        this.isLogin = true;
        this.accountId = userId;
    }

    /**
     * Only logs; the splash listener is not invoked here.
     */
    @Override
    public void showSplashView(Activity activity, FxSplashListener fxSplashListener) {
        Log.w(TAG, "showSplashView: ");
    }

    /**
     * Needs a successful init first; otherwise it logs and returns without calling the login
     * listener.
     */
    @Override
    public void login(Activity activity) {
        Log.w(TAG, "login ");
        this.mActivity = activity;
        if (!isInit) {
            Log.e(TAG, "login: 初始化还未成功");
            return;
        }
        // Called for its effect of filling fxSdkInfo; the lambda ignores the result, and
        // getSDkInfo runs it synchronously before the SDK login starts.
        this.getSDkInfo((isSuccess, fxSdkInfo, e) -> {
        });
        Log.w(TAG, "login: start");
        // The login result comes back through onLoginResult on the callback registered in init.
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().login(activity));
    }

    /**
     * isSwitch is not used; the SDK logs out with the last stored activity, and code 8 in
     * onLogoutResult notifies the logout listener.
     */
    @Override
    public void logout(boolean isSwitch) {
        Log.w(TAG, "logout: ");
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().logout(mActivity));
    }

    /**
     * Converts the fen total to yuan, copies order and role fields into the SDK's pay parameters,
     * and starts payment; the result arrives later through onPayResult.
     */
    @Override
    public void pay(Activity activity, PlatformPayParams payParams, PayResultListener payResultCallback) {
        Log.w(TAG, "pay: " + AppUtil.toJson(payParams));
        // Returns without notifying the listener, so a caller gets no result when either argument
        // is null.
        if (activity == null || payParams == null) {
            Log.d(TAG, "pay>>>>activity or payMap is null");
            return;
        }
        this.mActivity = activity;

        //支付金额 元
        double yuanPrice = fenToYuan(String.valueOf(payParams.getTotalFee()));

        // Stored before the request is posted, so a result delivered to onPayResult finds this
        // listener.
        this.mWxPayCallback = payResultCallback;
        WXGameAppUtils.runInUiThread(() -> {
            try {
                // Missing values fall back to "0", except role name, server name and extension,
                // which fall back to ""; the product name fills both name and description.
                PayParams params = new PayParams();
                //额外参数
                params.setExtension(AppUtil.getValue(payParams.getTp(), ""));
                //订单金额（单位：元）
                params.setPrice((float) yuanPrice);
                //商品ID
                params.setProductId(AppUtil.getValue(payParams.getProductId(), "0"));
                //商品名称
                params.setProductName(AppUtil.getValue(payParams.getProduct(), "0"));
                //商品描述
                params.setProductDesc(AppUtil.getValue(payParams.getProduct(), "0"));
                //角色ID
                params.setRoleId(AppUtil.getValue(payParams.getAppRoleId(), "0"));
                //角色等级
                params.setRoleLevel(AppUtil.getValue(payParams.getAppRoleLevel(), "0"));
                //角色名称
                params.setRoleName(AppUtil.getValue(payParams.getAppRoleName(), ""));
                //服务器ID
                params.setServerId(AppUtil.getValue(payParams.getServerId(), "0"));
                //服务器名称
                params.setServerName(AppUtil.getValue(payParams.getServerName(), ""));
                //VIP等级
                params.setVip(AppUtil.getValue(payParams.getAppRoleVipLevel(), "0"));

                // Price goes to the SDK as a float in yuan, e.g. a total fee of 600 fen becomes
                // 6.0.
                RyAPI.getInstance().pay(activity, params);

            } catch (Exception e) {
                // A failure while building or sending the request is logged only, and the stored
                // listener is not told.
                Log.i(TAG, "contentObj error");
                e.printStackTrace();
            }
        });

    }

    /**
     * Passes the result on to RyAPI after the base handling and also refreshes the stored
     * activity.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult: ");
        this.mActivity = activity;
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onActivityResult(activity,requestCode, resultCode,data));
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        Log.w(TAG, "onBackPressed: ");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.w(TAG, "onConfigurationChanged: ");
        super.onConfigurationChanged(activity, newConfig);

    }

    /**
     * Only records the activity; RyAPI is not told about creation, since init is what starts the
     * SDK.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.w(TAG, "onCreate: ");
        this.mActivity = activity;

    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.w(TAG, "onDestroy: ");
        // Like onPause, onResume, onStart, onStop, onRestart and onNewIntent, this forwards the
        // lifecycle event to RyAPI after the base call.
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onDestroy(activity));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        Log.w(TAG, "onNewIntent: ");
        super.onNewIntent(activity, intent);
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onNewIntent(intent));
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.w(TAG, "onPause: ");
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onPause(activity));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.w(TAG, "onRequestPermissionsResult: ");

    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.w(TAG, "onRestart: ");
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onRestart(activity));
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.w(TAG, "onResume: ");
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onResume(activity));
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
        Log.w(TAG, "onSaveInstanceState: ");

    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.w(TAG, "onStart: ");
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onStart(activity));

    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Log.d(TAG, "onStop: ");
        WXGameAppUtils.runInUiThread(() -> RyAPI.getInstance().onStop(activity));
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        Log.w(TAG, "onWindowFocusChanged: ");

    }

    @Override
    public void initApplication(Application application) {
        Log.w(TAG, "initApplication: ");
    }

    /**
     * Double-press exit. Example: a call at 10,000 ms shows the toast and stores 10,000; a call at
     * 11,500 ms is 1,500 ms later, within the 2,000 ms window, so the activity finishes; a call at
     * 12,500 ms would instead show the toast again and restart the window.
     */
    @Override
    public void exitApp(Activity activity) {
        Log.w(TAG, "exitApp: ");
        if (System.currentTimeMillis() - exitTime > EXIT_INTERVAL) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(activity, "再按一次退出游戏", Toast.LENGTH_SHORT).show();

        } else {
            activity.finish();

        }
    }

    /**
     * Fills fxSdkInfo in place and hands it to the callback synchronously; mActivity must already
     * be set because it is used for the permission check and the telephony service.
     */
    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        super.getSDkInfo(sdkInfoCallback);
        Log.w(TAG, "getSDkInfo: ");


        if (fxSdkInfo == null) {
            fxSdkInfo = new FxSdkInfo();
        }

        //imei 小于等于28的情况下采集，
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // IMEI is read only below Android 10 and only when READ_PHONE_STATE is granted;
            // otherwise it is set to "".
            TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            Log.w(TAG, "getSDkInfo Imei: " + imei);
            fxSdkInfo.setImei(imei);

        } else {
            fxSdkInfo.setImei("");
        }


        // The OAID is always cleared here, so onLoginResult never sees one from this object.
        fxSdkInfo.setOaid(null);

        if (sdkInfoCallback != null) {
            // Always reports success, and a null callback is allowed.
            sdkInfoCallback.loadMsg(true, fxSdkInfo, null);
        }
    }

    /**
     * Maps each role event to a RyAPI data type and submits the role fields; it needs mActivity to
     * have been set by an earlier entry point.
     */
    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.v(TAG, "reportedData: " + report + ": " + AppUtil.toJson(roleMessage));
        try {

            if (mActivity == null) {
                Log.e(TAG, "reportedData: activity is null");
                return;
            }
            UserExtraData userExtraData = new UserExtraData();
            // SELECT_SERVER_PAGE sends type 1, CREATE_ROLE type 2, ENTER_GAME type 3 and
            // UPGRADE_LEVEL type 4; each case fills the same fields, with "0" for missing text and
            // 0 for a missing creation time.
            switch (report) {

                //进入选择服务器界面
                case SELECT_SERVER_PAGE:
                    {
                        //构造UserExtraData 对象
                        userExtraData.setDataType(1);
                        //必传 当前服务器ID
                        userExtraData.setServerID(AppUtil.getValue(roleMessage.getServerId(), "0"));
                        //必传 当前服务器名称
                        userExtraData.setServerName(AppUtil.getValue(roleMessage.getServerName(), "0"));
                        //必传 当前角色名
                        userExtraData.setRoleName(AppUtil.getValue(roleMessage.getRoleName(), "0"));
                        //必传 当前游戏等级
                        userExtraData.setRoleLevel(AppUtil.getValue(roleMessage.getLevel(), "0"));
                        //必传 当前角色id
                        userExtraData.setRoleID(AppUtil.getValue(roleMessage.getRoleId(), "0"));
                        //必传 角色创建时间
                        userExtraData.setRoleCreateTime(AppUtil.getValue(roleMessage.getRoleCreateTime(), 0L));
                        //上报数据
                        RyAPI.getInstance().submitExtendData(mActivity, userExtraData);

                    }
                    break;

                //创建游戏角色接口报
                case CREATE_ROLE:
                    {
                        //构造UserExtraData 对象
                        userExtraData.setDataType(2);
                        //必传 当前服务器ID
                        userExtraData.setServerID(AppUtil.getValue(roleMessage.getServerId(), "0"));
                        //必传 当前服务器名称
                        userExtraData.setServerName(AppUtil.getValue(roleMessage.getServerName(), "0"));
                        //必传 当前角色名
                        userExtraData.setRoleName(AppUtil.getValue(roleMessage.getRoleName(), "0"));
                        //必传 当前游戏等级
                        userExtraData.setRoleLevel(AppUtil.getValue(roleMessage.getLevel(), "0"));
                        //必传 当前角色id
                        userExtraData.setRoleID(AppUtil.getValue(roleMessage.getRoleId(), "0"));
                        userExtraData.setRoleCreateTime(AppUtil.getValue(roleMessage.getRoleCreateTime(), 0L));
                        //上报数据
                        RyAPI.getInstance().submitExtendData(mActivity, userExtraData);
                    }

                    break;

                //进入游戏
                case ENTER_GAME:
                {
                    //构造UserExtraData 对象
                    userExtraData.setDataType(3);
                    //必传 当前服务器ID
                    userExtraData.setServerID(AppUtil.getValue(roleMessage.getServerId(), "0"));
                    //必传 当前服务器名称
                    userExtraData.setServerName(AppUtil.getValue(roleMessage.getServerName(), "0"));
                    //必传 当前角色名
                    userExtraData.setRoleName(AppUtil.getValue(roleMessage.getRoleName(), "0"));
                    //必传 当前游戏等级
                    userExtraData.setRoleLevel(AppUtil.getValue(roleMessage.getLevel(), "0"));
                    //必传 当前角色id
                    userExtraData.setRoleID(AppUtil.getValue(roleMessage.getRoleId(), "0"));
                    //必传 角色创建时间
                    userExtraData.setRoleCreateTime(AppUtil.getValue(roleMessage.getRoleCreateTime(), 0L));
                    //上报数据
                    RyAPI.getInstance().submitExtendData(mActivity, userExtraData);
                }
                break;

                //角色升级
                case UPGRADE_LEVEL:
                {
                    //构造UserExtraData 对象
                    userExtraData.setDataType(4);
                    //必传 当前服务器ID
                    userExtraData.setServerID(AppUtil.getValue(roleMessage.getServerId(), "0"));
                    //必传 当前服务器名称
                    userExtraData.setServerName(AppUtil.getValue(roleMessage.getServerName(), "0"));
                    //必传 当前角色名
                    userExtraData.setRoleName(AppUtil.getValue(roleMessage.getRoleName(), "0"));
                    //必传 当前游戏等级
                    userExtraData.setRoleLevel(AppUtil.getValue(roleMessage.getLevel(), "0"));
                    //必传 当前角色id
                    userExtraData.setRoleID(AppUtil.getValue(roleMessage.getRoleId(), "0"));
                    //必传 角色创建时间
                    userExtraData.setRoleCreateTime(AppUtil.getValue(roleMessage.getRoleCreateTime(), 0L));
                    //上报数据
                    RyAPI.getInstance().submitExtendData(mActivity, userExtraData);
                }
                break;

                // Any other report value is ignored and nothing is submitted.
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as one from a null roleMessage, is only logged, so reporting
            // failures never reach the caller.
            Log.d(TAG, "reportedData: e =" + e.getMessage());
        }
    }

    /**
     * Intentionally does nothing; behaviour events are not forwarded to RyAPI.
     */
    @Override
    public void reportGameBehaviorEvent(Map<String, Object> map) {
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback: ");
        // onLoginResult reports both success and failure to this listener; if it is unset, login
        // results are dropped.
        this.mAccountCallBackLister = loginCallback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        super.setLogoutCallback(logoutCallback);
        Log.w(TAG, "setLogoutCallback: ");
        // Kept locally as well, because onLogoutResult calls this field directly when the result
        // code is 8.
        this.mLogoutCallback = logoutCallback;
    }

    @Override
    public void switchingAccount(Activity activity) {
        // Only the base handling and a log line; RyAPI is not asked to switch accounts here.
        super.switchingAccount(activity);
        Log.w(TAG, "switchingAccount: ");
    }
}
