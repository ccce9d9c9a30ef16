/*
 * Routes a game SDK's public calls to the platform plugin returned by ThirdPlatform.instance(),
 * and handles the publisher-side steps itself: user-info setup, choosing the publishing version,
 * signed order creation and adding game data to login results. The constructor builds a default
 * Api from host(). initApplication and init store the application, host, ids and activity. The
 * JSON form of initUserInfo asks ApiManager for the version, rebuilds defaultApi, then runs either
 * the old upload path or oauthAfter before handing the user to the plugin. pay checks flags that
 * earlier calls left on FxUserBean, then creates an order through the old or new endpoint and
 * passes the result to the plugin. Lifecycle calls pass straight through, and a nested observer
 * can feed Android lifecycle events back into them.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torritor.auto.service.Auto;
import com.torritor.fx.sdk.core.api.AccessVersionResp;
import com.torritor.fx.sdk.core.api.Api;
import com.torritor.fx.sdk.core.api.ApiManager;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.PayResponse;
import com.torritor.fx.sdk.core.api.RequestCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.PlatformInterface;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.torritor.fx.sdk.core.utils.HostUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The constructor calls host() and getParams(), so subclass overrides run before any subclass
 * field initializer and must not depend on subclass fields; invoke lets an instance serve as a
 * java.lang.reflect.Proxy handler.
 */
public abstract class AbstractFxSdkController implements FxSdkController, InvocationHandler {

    public static final String TAG = "fx-core-AbsFxController";

    /**
     * getHost() gives the base URL of the default Api; getNewHost() is the fallback in
     * setApiDefault when the new version is chosen but the server returns no host.
     */
    protected abstract HostConfig host();

    protected abstract DebugConfig debugConfig(Context context);

    /**
     * Built with this controller as its ActivityLifecycle target, so lifecycle events on a
     * FragmentActivity passed to registerLifecycle come back into this class's
     * onCreate/onStart/... methods and reach the plugin.
     */
    private final FxLifecycleObservable fxLifecycleObservable = new FxLifecycleObservable(this);
    protected abstract Map<String, Map<String, String>> debugConfigMap();

    /**
     * pay drops any call within this many milliseconds of the last accepted one: with an accepted
     * call at t=0, calls at t=800 and t=1000 are ignored (the test is <=) and one at t=1001 goes
     * through.
     */
    private static final long TIME_INTERVAL = 1000L;
    /**
     * Set as soon as a pay call passes the time gate, before the flag checks, so a call that a
     * later check turns away still restarts the 1000 ms window.
     */
    private long mLastClickTime = 0;
    /**
     * Filled by init and read by the login callback wrapper to get a Context; the weak reference
     * keeps the activity collectable, and the wrapper falls back to the Application when it is
     * cleared.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);

    protected abstract FxParamsKey getParams();

    private final PlatformInterface platformInterface = ThirdPlatform.instance();
    /**
     * Replaced by setApiDefault once the version lookup answers; roleUpload, oauthAfter, pay and
     * payNew all use whichever instance is current when they run.
     */
    private Api defaultApi;
    /* 平台渠道 */
    private String platformId;
    /* app id */
    private String gameId;
    /* app secret */
    private String gameSecret;

    /**
     * Order matters: the plugin and FxGlobalUtil receive the params keys before the Api is built,
     * and the login wrapper later reads the keys back from FxGlobalUtil.
     */
    public AbstractFxSdkController() {
        platformInterface.setParamKey(getParams());
        FxGlobalUtil.instance().setParams(getParams());
        defaultApi = Api.create(host().getHost());
    }

    @Override
    public void initApplication(Application application) {
        // Stores the application and host globally before device init and before the plugin's
        // initApplication, so code that reads FxGlobalUtil during those steps finds them.
        FxGlobalUtil.instance().setApplication(application);
        final HostConfig host = host();
        FxGlobalUtil.instance().setHost(host);
        // Only a plugin that also implements ShowTipCallback is registered for tips; otherwise
        // FxGlobalUtil's tip callback is left untouched.
        if (platformInterface instanceof ShowTipCallback) {
            FxGlobalUtil.instance().setShowTipCallback((ShowTipCallback) platformInterface);
        }
        // Throwable is caught and printed so that a failure in device init does not stop the ids
        // from being read or the plugin from initialising.
        try {
            FxGlobalUtil.instance().getDevice2().init(application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        platformId = getParams().getPlatformId(application);
        gameId = getParams().getGameId(application);
        gameSecret = getParams().getGameSecret(application);
        platformInterface.initApplication(application);
    }

    @Override
    public void initApplicationAttach(Context base, Application application) {
        platformInterface.initApplicationAttach(base, application);
    }

    @Override
    public void init(Activity context, FxInitConfig fxInitConfig, InitCallback callback) {
        // Saved before plugin init so that a login callback fired later can reach this activity.
        activityWeakReference = new WeakReference<>(context);
        platformInterface.init(context, fxInitConfig, callback);
    }

    /**
     * Older user-info path: it records the user id, uploads device and role data asynchronously,
     * and without waiting hands the plugin the user id with its prefix removed, so the plugin call
     * can finish before the upload does.
     */
    @Override
    public void initUserInfo(Activity context, String token, String fxUserId, String uName) {
        Log.i(TAG, "initUserInfo old ");
        FxUserBean.getInstance().setFxUserId(fxUserId);
        final String fUserId = fxUserId;
        AppUtil.getDeviceId(context, (deviceId) -> {
            Log.d(TAG, "deviceId: " + deviceId);
            // Only a device id of exactly 15 digits counts as an IMEI: "123456789012345" is kept,
            // while a 14-digit or non-numeric id gives "" and the imei key is left out of the
            // signed string.
            String imei = deviceId.matches("^\\d{15}$") ? deviceId : "";
            String appId = getParams().getGameId(context);
            String appSecret = getParams().getGameSecret(context);
            String channelId = getParams().getPlatformId(context);

            // The literal text "null" is never empty, so "oaid=null&" is always part of the signed
            // string and oaid is always sent.
            String oaid = "null";

            // Keys appear in alphabetical order, and empty optional values drop their key.
            // Example: channel 12, device abc, no IMEI, user 3_99, game G and secret S give
            // "channel=12&device_id=abc&oaid=null&user_id=3_99&xx_game_id=G&xx_game_secret=S".
            String sortStr = "channel=" + channelId + "&";
            sortStr += "device_id=" + deviceId + "&";
            if (!TextUtils.isEmpty(imei)) sortStr += "imei=" + imei + "&";
            if (!TextUtils.isEmpty(oaid)) sortStr += "oaid=" + oaid + "&";
            if (!TextUtils.isEmpty(fUserId)) sortStr += "user_id=" + fUserId + "&";
            sortStr += "xx_game_id=" + appId + "&";
            sortStr += "xx_game_secret=" + appSecret;

            // The MD5 of that string goes out with the same values; a success response is only
            // logged, and failures are left to EntityCallback's own onFailure because it is not
            // overridden here.
            String sign = AppUtil.md5(sortStr);
            defaultApi
                    .roleUpload(deviceId, fUserId, channelId, appId, imei, oaid, sign)
                    .enqueue(new EntityCallback<Resp<String>>() {
                        @Override
                        public void onResponse(Call<Resp<String>> call, Resp<String> response) throws Exception {
                            Log.d(TAG, "onResponse: " + AppUtil.toJson(response));
                        }
                    });
        });
        // The plugin gets the part after the first underscore: "3_99" gives "99", "a_b_c" gives
        // "b_c", an id without an underscore passes through unchanged, and null stays null.
        String platformUserId = fxUserId;
        if (null == fxUserId) {
            platformUserId = null;
        } else if (fxUserId.contains("_")) {
            int i = fxUserId.indexOf("_");
            platformUserId = fxUserId.substring(i + 1);
        }
        // pay() reads these three flags; setting them before the plugin call means payment is
        // allowed as soon as this method returns, even if the upload is still pending.
        FxUserBean.getInstance().setFxNewVersion(false).setQueryPayEnv(true).setInitUserInfo(true);
        platformInterface.initUserInfo(context, token, platformUserId, uName);
    }

    /**
     * Newer user-info path: it parses the login JSON, asks the server which publishing version
     * applies, and then takes the old or the new flow. Malformed JSON is rethrown to the caller as
     * a RuntimeException before any request is made.
     */
    @Override
    public void initUserInfo(Activity context, String loginUserInfo) {
        Log.i(TAG, "initUserInfo new ");
        String appId = getParams().getGameId(context);
        String appSecret = getParams().getGameSecret(context);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String ip = AppUtil.getLocalIpAddress();

        String sign = AppUtil.md5("ip=" + ip + "&os=android&timestamp=" + time + "&xx_game_id=" + appId + "&"
                + appSecret).toLowerCase();

        JSONObject object;
        try {
            object = new JSONObject(loginUserInfo);

            object.optString("user_id");
            // optString returns "" for a missing key, so these values are never null; an absent
            // fx_user_id reaches later code as "" and never as null.
            String uName = object.optString("user_name");
            String token = object.optString("access_token");
            String fxUserId = object.optString("fx_user_id");

            String uniqueFlag = object.optString("unique_flag");
            ApiManager.getInstance(context, new RequestCallback<AccessVersionResp>() {
                @Override
                public void onFailure(Call<Resp<AccessVersionResp>> call, Throwable throwable) {
                    Log.e(TAG, "发行版本切换失败: 走旧版本逻辑 不执行initUserInfo 直接限制下单");
                }

                @Override
                public void onResponse(Call<Resp<AccessVersionResp>> call, Resp<AccessVersionResp> response) {
                    // Responses with any ret other than 1 are ignored entirely, with the same
                    // effect as a failure.
                    if (response.getRet() == 1) {
                        boolean isNewVersion = false;
                        // Only version 2 selects the new flow; any other number, or missing
                        // content, keeps the old flow.
                        if (response.getContent() != null && response.getContent().getVersion() == 2) isNewVersion = true;
                        String host = "";
                        if (response != null && response.getContent() != null) {
                            AccessVersionResp.HostList versionHostList;
                            final AccessVersionResp hostList = response.getContent();
                            // Takes the first host of the list that matches the chosen version; a
                            // missing or empty list leaves host as "", and setApiDefault then
                            // falls back to the configured host.
                            if (isNewVersion) versionHostList = hostList.getNewHostList();
                            else versionHostList = hostList.getOldHostList();
                            if (versionHostList != null && versionHostList.getHostList() != null) {
                                if (!versionHostList.getHostList().isEmpty()) {
                                    host = versionHostList.getHostList().get(0);
                                }
                            }

                            // The first new-version host is always stored through HostUtil,
                            // whichever version was chosen.
                            if (response.getContent().getNewHostList() != null) {
                                List<String> newHostList = response.getContent().getNewHostList().getHostList();
                                if (newHostList != null && !newHostList.isEmpty()) {
                                    HostUtil.addNewHost(context, newHostList.get(0));
                                }
                            }
                        }
                        // defaultApi is rebuilt before either flow runs, so roleUpload, oauthAfter
                        // and later pay requests all go to the chosen host.
                        setApiDefault(host, isNewVersion);
                        FxUserBean.getInstance().setFxNewVersion(isNewVersion).setQueryPayEnv(true).setInitUserInfo(true);

                        if (!isNewVersion) {
                            // The old flow re-enters the four-argument initUserInfo on the UI
                            // thread; that call sets the version flag back to false and does the
                            // upload and the plugin hand-off.
                            context.runOnUiThread(() -> initUserInfo(context, token, fxUserId, uName));
                        } else {
                            // Missing user id or unique flag only shows a toast; oauthAfter and
                            // the plugin hand-off still run, with empty values.
                            if (TextUtils.isEmpty(fxUserId) || TextUtils.isEmpty(uniqueFlag)) {
                                Toast.makeText(context, "新版发行接口切换错误", Toast.LENGTH_SHORT).show();
                            }

                            try {
                                // A JSONException from building the oaid JSON is printed and
                                // ignored, so the plugin still receives the user below.
                                oauthAfter(context, uniqueFlag, fxUserId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Same prefix stripping as in the old path: the text after the first
                            // underscore, or the whole id when there is none.
                            String platformUserId = fxUserId;
                            if (null == fxUserId) {
                                platformUserId = null;
                            } else if (fxUserId.contains("_")) {
                                int i = fxUserId.indexOf("_");
                                platformUserId = fxUserId.substring(i + 1);
                            }
                            platformInterface.initUserInfo(context, token, platformUserId, uName);
                        }
                    }
                }
            }).compensateRequest(appId, ip, time, sign);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 新版发行流程：携带 uniqueFlag 调用 oauthAfter 接口
     */
    private void oauthAfter(Activity context, String uniqueFlag, String fxUserId) throws JSONException {
        // The user id is stored before the request is sent, so isLogin() and pay() see it even if
        // oauthAfter fails.
        FxUserBean.getInstance().setFxUserId(fxUserId);
        String appId = getParams().getGameId(context);
        String appSecret = getParams().getGameSecret(context);
        String platformId = getParams().getPlatformId(context);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String ip = AppUtil.getLocalIpAddress();
        String oaid = "null";

        String sortStr = "channel_id=" + platformId + "&";
        sortStr += "device_id=" + "null" + "&";
        sortStr += "ip=" + ip + "&";
        sortStr += "timestamp=" + time + "&";
        sortStr += "unique_flag=" + uniqueFlag + "&";
        sortStr += "user_id=" + fxUserId + "&";
        sortStr += "xx_game_id=" + appId + "&";
        sortStr += appSecret;

        String sign = AppUtil.md5(sortStr).toLowerCase();
        // Ext info is whatever the login callback wrapper last stored on FxUserBean; if no login
        // result has passed through yet, it is whatever FxUserBean holds by default.
        String ext = FxUserBean.getInstance().getExtInfo();
        // The oaid goes out as the JSON text {"oaid":"null"}, while the device id argument is the
        // plain text "null" used in the signature.
        JSONObject object = new JSONObject();
        object.put("oaid", oaid);
        String oaidJson = object.toString();
        defaultApi.oauthAfter(platformId,
                appId,
                uniqueFlag,
                fxUserId,
                ip,
                "null",
                oaidJson,
                ext,
                time,
                sign).enqueue(new EntityCallback<Resp<Object>>() {
            @Override
            public void onFailure(Call<Resp<Object>> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "onFailure: " + t);
            }

            @Override
            public void onResponse(Call<Resp<Object>> call, Resp<Object> response) throws Exception {
                Log.d(TAG, "onResponse: " + AppUtil.toJson(response));
            }
        });
    }

    /**
     * The boolean is the isNewVersion value from initUserInfo: with an empty host, true picks
     * getNewHost() and false picks getHost(); a non-empty host from the server is used as given.
     */
    private void setApiDefault(String host, boolean PROD) {
        if (TextUtils.isEmpty(host)) {
            HostConfig hostConfig = host();
            if (PROD) host = hostConfig.getNewHost(); else host = hostConfig.getHost();
        }
        defaultApi = Api.create(host);
    }

    /**
     * The lifecycle methods forward unchanged to the plugin. They are also what
     * FxLifecycleObservable calls, in which case the activity can be null after collection and
     * onCreate gets a null bundle.
     */
    @Override
    public void onStart(Activity context) {
        platformInterface.onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
        platformInterface.onRestart(context);
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        platformInterface.onCreate(context, savedInstanceState);
    }

    @Override
    public void onResume(Activity context) {
        platformInterface.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        platformInterface.onPause(context);
    }

    @Override
    public void onStop(Activity context) {
        platformInterface.onStop(context);
    }

    @Override
    public void onDestroy(Activity context) {
        platformInterface.onDestroy(context);
    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration newConfig) {
        platformInterface.onConfigurationChanged(context, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {
        platformInterface.onSaveInstanceState(context, outState);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        platformInterface.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
        platformInterface.onNewIntent(context, intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        platformInterface.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(Activity context, boolean hasFocus) {
        platformInterface.onWindowFocusChanged(context, hasFocus);
    }

    @Override
    public void onBackPressed(Activity context) {
        platformInterface.onBackPressed(context);
    }

    @Override
    public void exitApp(Activity context) {
        platformInterface.exitApp(context);
    }

    /**
     * Wraps the game's callback. Before passing a login result on, it stamps in the game id,
     * secret and channel and saves the result's ext info on FxUserBean, which oauthAfter and
     * fxCreateOrderNew later send.
     */
    @Override
    public void setLoginCallback(LoginCallback callback) {
        platformInterface.setLoginCallback((statusCode, loginResult, extJSON, isBind) -> {
            // Prefers the activity from init and otherwise the stored Application; with neither,
            // or with a null result, the result is passed on without the game data.
            Context context = activityWeakReference.get();
            if (context == null) {
                context = FxGlobalUtil.instance().getApplication();
            }
            if (context != null && loginResult != null) {
                FxParamsKey paramsKey = FxGlobalUtil.instance().getParams();
                loginResult.setGameId(paramsKey.getGameId(context));
                loginResult.setGameSecret(paramsKey.getGameSecret(context));
                loginResult.setChannel(paramsKey.getPlatformId(context));
                final String extInfo = loginResult.getExtInfo();
                FxUserBean.getInstance().setExtInfo(extInfo);
            }

            // Always reached, so the game receives every plugin login event whether or not the
            // result could be filled in.
            callback.loginResult(statusCode, loginResult, extJSON, isBind);

        });
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        platformInterface.setLogoutCallback(callback);
    }

    @Override
    public void switchingAccount(Activity context) {
        platformInterface.switchingAccount(context);
    }

    @Override
    public void login(Activity context) {
        // Login is turned away with a toast until FxUserBean reports isInit(); this class only
        // reads that flag and never sets it.
        if (!FxUserBean.getInstance().isInit()) {
            Toast.makeText(context, "请先完成初始化再调用登录", Toast.LENGTH_SHORT).show();
            return;
        }
        platformInterface.login(context);
    }

    @Override
    public void switchRole(Activity context) {
        platformInterface.switchRole(context);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener) {
        platformInterface.setSwitchingAccountListener(switchingAccountListener);
    }

    @Override
    public void logout(boolean kickOut) {
        // Clearing the user id first makes isLogin() false and makes pay() refuse at once, before
        // the plugin finishes logging out.
        FxUserBean.getInstance().setFxUserId(null);
        platformInterface.logout(kickOut);
    }

    @Override
    public void pay(Activity context, PayParams params, PayResultListener listener) {

        // Checks run in this order: time gate, user info initialised, enter-game reported, user id
        // present, pay environment ready. All but the enter-game check stop the payment.
        Log.d(TAG, "pay: ");
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime <= TIME_INTERVAL)
            return;
        mLastClickTime = currentTime;
        if (!FxUserBean.getInstance().isInitUserInfo()) {
            Toast.makeText(context, "请先完成初始化用户信息再调用支付", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a warning: payment goes on without the ENTER_GAME report that reportedData uses to
        // set this flag.
        if (!FxUserBean.getInstance().isEnterGame()) {
            Toast.makeText(context, "请先确认进入游戏事件是否正确上报", Toast.LENGTH_SHORT).show();
        }
        String fxUserId = FxUserBean.getInstance().getFxUserId();
        if (fxUserId == null) {
            Toast.makeText(context, "未初始化用户信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FxUserBean.getInstance().isQueryPayEnv()) {
            Toast.makeText(context, "支付环境异常，请重启再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        String appId = getParams().getGameId(context);
        String channelId = getParams().getPlatformId(context);
        String ext = params.getExtension();
        Log.e(TAG, "pay1: " + appId + "---" + channelId + "---" + ext + "\n" + params);
        Map<String, String> externalParams = new HashMap<>();
        // Only channel "12" sends the extra role level and product description; every other
        // channel sends an empty map.
        if ("12".equals(channelId)) {
            externalParams.put("app_role_level", params.getRoleLevel());
            externalParams.put("body", params.getProductDesc());
        }
        // The flag comes from initUserInfo: version 2 uses the signed new endpoint, and anything
        // else uses the older unsigned pay call below.
        if (FxUserBean.getInstance().isFxNewVersion()) {
            fxCreateOrderNew(context, fxUserId, params, listener);
        } else {
            defaultApi.pay(fxUserId, channelId, appId, params.getNotifyUrl(),
                    params.getProductID(),
                    String.valueOf(params.getMoney()),
                    params.getRoleID(),
                    params.getCpTradeNo(),
                    params.getServerID(),
                    params.getServerName(),
                    params.getRoleName(),
                    (TextUtils.isEmpty(ext) ? "" : ext), externalParams
            ).enqueue(new EntityCallback<Resp<PayResponse>>() {
                @Override
                public void onResponse(Call<Resp<PayResponse>> call, Resp<PayResponse> response) throws Exception {
                    // On success the plugin parameters combine the caller's order fields with
                    // server values (product id, notify URL, tp, nonce, sign, ext info); empty tp
                    // and ext become "".
                    if (response.getRet() == 1) {
                        Log.w(TAG, "onResponse: " + AppUtil.toJson(response));
                        PayResponse payResponse = response.getContent();
                        PlatformPayParams platformPayParams = new PlatformPayParams();
                        platformPayParams.setCpTradeNo(params.getCpTradeNo());
                        platformPayParams.setServerId(params.getServerID());
                        platformPayParams.setServerName(params.getServerName());
                        platformPayParams.setAppRoleId(params.getRoleID());
                        platformPayParams.setAppRoleLevel(params.getRoleLevel());
                        platformPayParams.setAppRoleVipLevel(params.getRoleVipLevel());
                        platformPayParams.setAppRoleName(params.getRoleName());
                        platformPayParams.setTotalFee(params.getMoney());
                        platformPayParams.setExchangeRate(params.getRate());
                        platformPayParams.setBody(params.getProductDesc());

                        //请求返回
                        platformPayParams.setProductId(payResponse.getOrderInfo().getProductId());
                        platformPayParams.setProduct(params.getProductName());
                        platformPayParams.setProductNumber(params.getProductNumber());
                        platformPayParams.setNotifyUrl(payResponse.getNotifyUrl());
                        platformPayParams.setTp(TextUtils.isEmpty(payResponse.getOrderInfo().getTp()) ? "" : payResponse.getOrderInfo().getTp());
                        platformPayParams.setNonceStr(payResponse.getNonceStr());
                        platformPayParams.setSign(payResponse.getSign());
                        platformPayParams.setExtInfo(TextUtils.isEmpty(payResponse.getExtInfo()) ? "" : payResponse.getExtInfo());
                        platformInterface.pay(context, platformPayParams, listener);
                    } else {
                        // A non-success ret is thrown out of onResponse and does not call the
                        // listener, so how the caller hears about it depends on EntityCallback.
                        throw new Exception("发行支付异常：" + AppUtil.toJson(response));
                    }
                }

                @Override
                public void onFailure(Call<Resp<PayResponse>> call, Throwable t) {
                    super.onFailure(call, t);
                    // Transport failures do reach the game, as FAILURE with the throwable's
                    // message.
                    listener.finish(FxPayResult.FAILURE, t.getMessage());
                }
            });
        }


    }

    /**
     * Signs and sends an order to the new publisher endpoint, then turns the returned map into
     * plugin pay parameters; the caller's listener gets FAILURE on a non-success ret or a
     * transport error.
     */
    private void fxCreateOrderNew(Activity context, String fxUserId,
                                  PayParams params, PayResultListener listener) {
        Log.w(TAG, "fxCreateOrderNew: ");
        String appId = getParams().getGameId(context);
        String appSecret = getParams().getGameSecret(context);
        String channelId = getParams().getPlatformId(context);
        String ext = params.getExtension();
        ext = TextUtils.isEmpty(ext) ? "" : ext;
        long time = System.currentTimeMillis() / 1000;
        String nowTime = String.valueOf(time);
        // Alphabetical keys with the secret glued to the game id value with no separator. Example:
        // game G, secret S gives "...&user_id=3_99&xx_game_id=GS" before MD5; any change to this
        // format also changes the sign sent.
        String sortStr = "app_order_id=" + params.getCpTradeNo() + "&";
        sortStr += "app_role_id=" + params.getRoleID() + "&";
        sortStr += "channel_id=" + channelId + "&";
        sortStr += "product_id=" + params.getProductID() + "&";
        sortStr += "server_id=" + params.getServerID() + "&";
        sortStr += "timestamp=" + nowTime + "&";
        // total_fee is concatenated from the same getMoney() value that is sent through
        // String.valueOf, so the signed and sent amounts print the same.
        sortStr += "total_fee=" + params.getMoney() + "&";
        sortStr += "user_id=" + fxUserId + "&";
        sortStr += "xx_game_id=" + appId;
        sortStr += appSecret;
        // The variable now holds the lowercase digest, which goes out as the last argument of
        // payNew.
        sortStr = AppUtil.md5(sortStr).toLowerCase();
        try {
            JSONObject object = new JSONObject();
            object.put("oaid", "null");
            String oaid = object.toString();
            defaultApi.payNew(
                    channelId,
                    appId,
                    fxUserId,
                    params.getServerID(),
                    params.getServerName(),
                    params.getCpTradeNo(),
                    params.getRoleID(),
                    params.getRoleName(),
                    String.valueOf(params.getMoney()),
                    params.getNotifyUrl(),
                    oaid,
                    params.getProductID(),
                    ext,
                    FxUserBean.getInstance().getExtInfo(),
                    nowTime,
                    sortStr
            ).enqueue(new EntityCallback<Resp<Map>>() {
                @Override
                public void onResponse(Call<Resp<Map>> call, Resp<Map> response) throws Exception {
                    // Caller fields are filled in first; the server content then provides product
                    // id, notify URL, tp and, when present, the trade number.
                    if (response.getRet() == 1) {
                        PlatformPayParams platformPayParams = new PlatformPayParams();
                        platformPayParams.setServerId(params.getServerID());
                        platformPayParams.setServerName(params.getServerName());
                        platformPayParams.setAppRoleId(params.getRoleID());
                        platformPayParams.setAppRoleLevel(params.getRoleLevel());
                        platformPayParams.setAppRoleVipLevel(params.getRoleVipLevel());
                        platformPayParams.setAppRoleName(params.getRoleName());
                        platformPayParams.setTotalFee(params.getMoney());
                        platformPayParams.setExchangeRate(params.getRate());
                        platformPayParams.setBody(params.getProductDesc());
                        platformPayParams.setProduct(params.getProductName());
                        platformPayParams.setProductNumber(params.getProductNumber());

                        try {
                            Map rspContent = response.getContent();
                            // The raw Map is written to JSON with Gson and read back as a
                            // JSONObject so that optString can fetch each field, giving "" for any
                            // missing key.
                            String content = new Gson().toJson(rspContent);
                            JSONObject jsonObject = new JSONObject(content);
                            String notifyUrl = jsonObject.optString("notify_url");
                            String cpTradeNo = jsonObject.optString("app_order_id");
                            String productId = jsonObject.optString("product_id");
                            String tp = jsonObject.optString("tp");
                            String platformId = jsonObject.optString("user_id");
                            String serverId = jsonObject.optString("server_id");
                            String cpUserId = jsonObject.optString("app_role_id");
                            String cpUserName = jsonObject.optString("app_role_name");
                            String totalFee = jsonObject.optString("total_fee");
                            //请求返回
                            platformPayParams.setProductId(productId);
                            platformPayParams.setNotifyUrl(notifyUrl);
                            platformPayParams.setTp(TextUtils.isEmpty(tp) ? "" : tp);
                            // An empty app_order_id in the response falls back to the caller's own
                            // trade number.
                            platformPayParams.setCpTradeNo(TextUtils.isEmpty(cpTradeNo) ? params.getCpTradeNo() : cpTradeNo);
                            // String.valueOf on the content is never empty (a null map gives
                            // "null"), so ext info is always the map's text; the map itself also
                            // goes along as the content object.
                            platformPayParams.setExtInfo( TextUtils.isEmpty(String.valueOf(response.getContent())) ? "" : String.valueOf(response.getContent()));
                            platformPayParams.setContentObj(response.getContent());

                            platformInterface.pay(context, platformPayParams, listener);
                        } catch (JSONException e) {
                            platformPayParams.setExtInfo(String.valueOf(response.getContent()));
                            platformInterface.pay(context, platformPayParams, listener);
                        }
                    } else {
                        // A non-success ret reports FAILURE with the server's message and does not
                        // reach the plugin.
                        listener.finish(FxPayResult.FAILURE, response.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<Resp<Map>> call, Throwable t) {
                    super.onFailure(call, t);
                    listener.finish(FxPayResult.FAILURE, t.getMessage());
                }
            });
        } catch (JSONException e) {
        }

    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        platformInterface.isVIP(callback);
    }

    @Override
    public void reportedData(Report condition, RoleMessage message) {
        Log.d(TAG, "reportedData: " + condition);
        // ENTER_GAME is the only report that sets this flag, and it is set before the plugin sees
        // the event.
        if (condition == Report.ENTER_GAME) FxUserBean.getInstance().setEnterGame(true);
        platformInterface.reportedData(condition, message);
    }

    @Override
    public void cancellationAccount(RoleMessage message, CancellationAccountCallback callback) {
        platformInterface.cancellationAccount(message, callback);
    }

    @Override
    public void preloadStimulateAd(Activity context, RequestParams params) {
        platformInterface.preloadStimulateAd(context, params);
    }

    @Override
    public void showStimulateAd(Activity context, RequestParams params, OnInnerAdPlayFinishListener callback) {
        platformInterface.showStimulateAd(context, params, callback);
    }

    @Override
    public void showSplashView(Activity context, FxSplashListener fxSplashListener) {
        platformInterface.showSplashView(context, fxSplashListener);
    }

    @Override
    public void registerLifecycle(FragmentActivity fragmentActivity) {
        // Can be called again for each new FragmentActivity; see FxLifecycleObservable.register
        // for how repeated registration behaves.
        fxLifecycleObservable.register(fragmentActivity);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        // Proxy calls go to Auto.methodInvoke with this controller as the target; the proxy
        // instance passed in is not used.
        return Auto.methodInvoke(this, method, objects);
    }

    /**
     * Maps the six Android lifecycle events onto the ActivityLifecycle methods of the same names,
     * passing the activity held weakly, or null once it has been collected.
     */
    public static class FxLifecycleObservable implements LifecycleObserver {
        private WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(null);
        private final ActivityLifecycle lifecycle;

        public FxLifecycleObservable(ActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            lifecycle.onCreate(activityWeakReference.get(), null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            lifecycle.onDestroy(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            lifecycle.onPause(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            lifecycle.onResume(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            lifecycle.onStart(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            lifecycle.onStop(activityWeakReference.get());
        }

        /**
         * Removing before adding keeps one observer per lifecycle, so events are not delivered
         * twice. The weak reference always points to the latest registered activity, whichever
         * lifecycle fires. addObserver replays the events up to the current state, so registering
         * a resumed activity delivers ON_CREATE, ON_START and ON_RESUME at once.
         */
        public void register(FragmentActivity fragmentActivity) {
            activityWeakReference = new WeakReference<>(fragmentActivity);
            fragmentActivity.getLifecycle().removeObserver(this);
            fragmentActivity.getLifecycle().addObserver(this);
        }

    }

    @Override
    public void ingotConsumption(IngotsParams ingotsParams) {
        platformInterface.ingotConsumption(ingotsParams);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        platformInterface.showVIPCustomerWindow(context);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback tSdkInfoCallback) {
        platformInterface.getSDkInfo(tSdkInfoCallback);
    }

    @Override
    public void showFloat(Activity c) {
        // The game-facing show and dismiss names map to the plugin's onShowFloatWidget and
        // onCloseFloatWidget.
        platformInterface.onShowFloatWidget(c);
    }

    @Override
    public void dismissFloat() {
        platformInterface.onCloseFloatWidget();
    }

    @Override
    public boolean isLogin() {
        // Login status is only "a user id is set": the new initUserInfo path stores "" when
        // fx_user_id is missing, and that still counts as logged in, while logout resets it to
        // null.
        return FxUserBean.getInstance().getFxUserId() != null;
    }

    @Override
    public void getDeviceId(Context c, RequestOAIDCallback fxCallback) {
        platformInterface.getDeviceId(c, fxCallback);
    }

    @Override
    public void reportGameBehaviorEvent(Map<String, Object> gameBehaviorInfo) {
        platformInterface.reportGameBehaviorEvent(gameBehaviorInfo);
    }
}
