/*
 * Adapts a game-facing SDK interface to the FxSdkController from WXinAPI1SDK.getInstance(). It
 * converts the game's parameter beans into the controller's entity types, and turns the
 * controller's results into JSON payloads or numeric failure codes on LWCallBackListener. Activity
 * lifecycle events are forwarded one-to-one to the controller. A successful login result sets the
 * shared userId, and logout clears it; switchAccount refuses to run while it is null, and
 * makeRoleMsg stamps it onto every role report. Login results are delivered through
 * accountSwitchListener, which only setAccountCallBackLister assigns, so that call needs to come
 * before any login result arrives.
 */
package com.prinodor.lssuedsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.WXinAPI1SDK;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.prinodor.baselibrary.bean.URLHost;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.interfaces.LWLifeCycleInterface;
import com.prinodor.baselibrary.interfaces.LWLogoutCallback;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.prinodor.lssuedsdk.bean.params.IngotsParams;
import com.prinodor.lssuedsdk.bean.params.PayParams;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, and toUrl calls host(), which this class does not implement, so the URL host comes
 * from the URLHost side or a subclass.
 */
public abstract class FXSDKCore implements LWLifeCycleInterface, URLHost {

    /**
     * Shared log tag for every log line in this class.
     */
    public static final String TAG = "fx-api1-core";
    /**
     * Assigned only by the deprecated four-argument initUserInfo and copied into every
     * RoleMessage, so reports carry null here until that overload has run.
     */
    private String accessToken;
    /**
     * Receives every login outcome, both from login() and from the controller's own login callback
     * registered in setAccountCallBackLister.
     */
    private LWCallBackListener accountSwitchListener;

    /**
     * One controller instance, captured at construction, to which every public method delegates.
     */
    private final FxSdkController instance = WXinAPI1SDK.getInstance();
    /**
     * Holds the logged-in user id: set on a SUCCESS login result, cleared by logout(), and null
     * before any login; switchAccount treats null as not logged in.
     */
    protected String userId;

    /**
     * Builds the init config and starts the controller; the listener only ever gets onSuccess,
     * once the controller runs its completion callback, and there is no failure path here.
     */
    private void baseInit(Activity activity, Orientation orientation, LWCallBackListener callBackListener) {
        Log.d(TAG, "baseInit: ");
        // Starts as LANDSCAPE so that any Orientation constant not matched by the two cases still
        // yields landscape.
        FxInitConfig.Orientation orientation1 = FxInitConfig.Orientation.LANDSCAPE;
        switch (orientation) {
            case LANDSCAPE:
                orientation1 = FxInitConfig.Orientation.LANDSCAPE;
                break;
            case PORTRAIT:
                orientation1 = FxInitConfig.Orientation.PORTRAIT;
                break;
        }
        // The splash flag is always true here, whatever the init overload's caller passed.
        FxInitConfig config = new FxInitConfig().setShowSplash(true).setOrientation(orientation1);
        // The success payload is the fixed message meaning that initialization succeeded.
        instance.init(activity, config, () -> callBackListener.onSuccess("初始化成功"));
    }

    /**
     * Only the key false is ever stored, so each failing check overwrites the previous message and
     * the map ends with at most one entry. It holds the message of the last failing check, or is
     * empty when all checks pass. For example, an empty notify URL plus an empty product id leaves
     * only the product-id message.
     */
    private HashMap<Boolean, String> checkPayParams(Activity activity, PayParams params) {
        HashMap<Boolean, String> map = new HashMap<Boolean, String>();
        if (TextUtils.isEmpty(params.getNotifyUrl())) {
            map.put(false, "请检查支付回传地址");
        }
        if (TextUtils.isEmpty(params.getGorder())) {
            map.put(false, "请检查订单id");
        }
        if (TextUtils.isEmpty(params.getProductID())) {
            map.put(false, "请检查商品id");
        }
        // String.valueOf turns a null into the text "null", which is not empty, so this check and
        // the three after it only fire when the getter yields an empty string.
        if (TextUtils.isEmpty(String.valueOf(params.getMoney()))) {
            map.put(false, "请检查金额");
        }
        if (TextUtils.isEmpty(String.valueOf(params.getRoleID()))) {
            map.put(false, "请检查角色id");
        }
        if (TextUtils.isEmpty(String.valueOf(params.getServerID()))) {
            map.put(false, "请检查服务器id");
        }
        if (TextUtils.isEmpty(String.valueOf(params.getServerName()))) {
            map.put(false, "请检查服务器名称");
        }
        if (TextUtils.isEmpty(String.valueOf(params.getRoleName()))) {
            map.put(false, "请检查角色名称");
        }
        return map;
    }

    /**
     * Its signature matches the controller's login callback, so both login() and
     * setAccountCallBackLister route here. SUCCESS builds the user JSON. CANCEL maps to 103, any
     * other result to 104 or 102 depending on btnType, and a JSON error while building the payload
     * also maps to 102.
     */
    private void loginResult(FxResult fxResult, FxAuthInfo fxAuthInfo, String message, boolean btnType) {
        Log.i(TAG, "login result :" + fxResult);
        switch (fxResult) {
            case SUCCESS:
                try {
                    // Stored before the JSON is built, so userId is set even if building the
                    // payload then fails and the listener gets 102.
                    userId = fxAuthInfo.getUserId();
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("user_id", fxAuthInfo.getUserId());
                    jsonObj.put("user_name", fxAuthInfo.getUserName());
                    // The ID-card and adult flags are fixed "1" values and access_token is always
                    // an empty string, regardless of the accessToken field.
                    jsonObj.put("is_bind_ID_card", "1");
                    jsonObj.put("is_adult", "1");
                    jsonObj.put("access_token", "");
                    jsonObj.put("authorize_code", fxAuthInfo.getAuthorizeCode());
                    // The appkey entry carries the same getExtInfo value as ext_info.
                    jsonObj.put("appkey", fxAuthInfo.getExtInfo());
                    jsonObj.put("ext_info", fxAuthInfo.getExtInfo());
                    jsonObj.put("xx_game_id", fxAuthInfo.getGameId());
                    jsonObj.put("xx_game_secret", fxAuthInfo.getGameSecret());
                    jsonObj.put("channel", fxAuthInfo.getChannel());
                    jsonObj.put("imei", fxAuthInfo.getImei());
                    jsonObj.put("oaid", fxAuthInfo.getOaid());
                    jsonObj.put("device_id", fxAuthInfo.getDevice_id());
                    // Putting ext_info a second time replaces the earlier entry with the same
                    // value; JSONObject keeps a single key.
                    jsonObj.put("ext_info", fxAuthInfo.getExtInfo());
                    accountSwitchListener.onSuccess(jsonObj);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    accountSwitchListener.onFailure(102, "获取用户数据失败");
                }
                break;
            case CANCEL:
                accountSwitchListener.onFailure(103, message);
                break;
            default:
                // For example, a failure with btnType true reports onFailure(104, message), and
                // with btnType false it reports onFailure(102, message).
                accountSwitchListener.onFailure(btnType ? 104 : 102, message);
                break;
        }
    }

    /**
     * Each optional field is converted inside its own try block, so a value that fails to convert
     * is only logged and left unset while the rest are still filled. The identity fields are set
     * last, in one chain outside any try, so an exception there propagates to submitRoleInfo's
     * caller.
     */
    private RoleMessage makeRoleMsg(Activity activity, GameRoleParams params) {
        RoleMessage rm = new RoleMessage();
        String strValue = params.getServerCreatedTime();
        Log.w(TAG, "makeRoleMsg: " + AppUtil.toJson(params));
        // A null result from forDate leaves the server creation time unset instead of failing the
        // report.
        Date createDate = AppUtil.TimeUtil.forDate(strValue);
        if (createDate != null) {
            rm.setServerCreatedTime(createDate);
            Log.d(TAG, "创服日期 : " + createDate.getTime());
        }
        try {
            // Any exception from the conversion, for instance a level string that does not parse
            // as an integer, is caught and logged, and the level stays unset.
            rm.setLevel(Integer.valueOf(params.getRoleLevel()));
        } catch (Exception e) {
            Log.w(TAG, "report：等级为 " + params.getRoleLevel());
        }
        try {
            // BigDecimal.valueOf accepts only numeric input, and any exception it raises is caught
            // and logged, leaving the money field unset.
            rm.setMoney(BigDecimal.valueOf(params.getRoleBalance()));
        } catch (Exception e) {
            Log.w(TAG, "report：金额为 " + params.getRoleBalance());
        }
        try {
            rm.setBattlePower(Long.valueOf(params.getBattle_power()));
        } catch (Exception e) {
            Log.w(TAG, "report：战力值为 " + params.getBattle_power());
        }
        try {
            rm.setTotalRecharge(BigDecimal.valueOf(params.getTotal_recharge()));
        } catch (Exception e) {
            Log.w(TAG, "report：总充值总计(单位元)为 " + params.getTotal_recharge());
        }
        try {
            rm.setVipLevel(Integer.valueOf(params.getRoleVipLevel()));
        } catch (Exception e) {
            Log.w(TAG, "report：vip等级为 " + params.getRoleVipLevel());
        }
        try {
            rm.setTurnLevel(Integer.valueOf(params.getTurnLevel()));
        } catch (Exception e) {
            Log.w(TAG, "report：转生次数为 " + params.getTurnLevel());
        }
        // Plain copies are guarded the same way, so an exception from any single setter or getter
        // cannot stop the remaining fields from being set.
        try {
            rm.setProfessionId(params.getProfessionId());
        } catch (Exception e) {
            Log.w(TAG, "report：职业id为 " + params.getProfessionId());
        }
        try {
            rm.setProfessionName(params.getProfessionName());
        } catch (Exception e) {
            Log.w(TAG, "report：职业Name为 " + params.getProfessionName());
        }
        try {
            rm.setFxGameroleSum(params.getFxGameroleSum());
        } catch (Exception e) {
            Log.w(TAG, "report：创角总数为 " + params.getFxGameroleSum());
        }
        try {
            rm.setFxSectionType(params.getFxSectionType());
        } catch (Exception e) {
            Log.w(TAG, "report：关卡类型为 " + params.getFxSectionType());
        }
        try {
            rm.setFxMainSectionNo(params.getFxMainSectionNo());
        } catch (Exception e) {
            Log.w(TAG, "report：关卡序号为 " + params.getFxMainSectionNo());
        }
        try {
            rm.setFxSectionValue(params.getFxSectionValue());
        } catch (Exception e) {
            Log.w(TAG, "report：关卡价值为 " + params.getFxSectionValue());
        }
        try {
            rm.setFxSectionName(params.getFxSectionName());
        } catch (Exception e) {
            Log.w(TAG, "report：关卡名称为 " + params.getFxSectionName());
        }
        try {
            rm.setFxSectionId(params.getFxSectionId());
        } catch (Exception e) {
            Log.w(TAG, "report：关卡id为 " + params.getFxSectionId());
        }
        try {
            rm.setFxSectionSum(params.getFxSectionSum());
        } catch (Exception e) {
            Log.w(TAG, "report：当前总共关卡数为 " + params.getFxSectionSum());
        }
        try {
            rm.setFxQuestType(params.getFxQuestType());
        } catch (Exception e) {
            Log.w(TAG, "report：任务类型为 " + params.getFxQuestType());
        }
        try {
            rm.setFxQuestValue(params.getFxQuestValue());
        } catch (Exception e) {
            Log.w(TAG, "report：任务价值为 " + params.getFxQuestValue());
        }
        try {
            rm.setFxQuestId(params.getFxQuestId());
        } catch (Exception e) {
            Log.w(TAG, "report：任务id为 " + params.getFxQuestId());
        }
        try {
            rm.setFxQuestName(params.getFxQuestName());
        } catch (Exception e) {
            Log.w(TAG, "report：任务名称为 " + params.getFxQuestName());
        }
        try {
            rm.setFxShopId(params.getFxShopId());
        } catch (Exception e) {
            Log.w(TAG, "report：商城id为 " + params.getFxShopId());
        }
        try {
            rm.setFxLevelItemType(params.getFxLevelItemType());
        } catch (Exception e) {
            Log.w(TAG, "report：升级标的为 " + params.getFxLevelItemType());
        }
        try {
            rm.setFxLevelItemId(params.getFxLevelItemId());
        } catch (Exception e) {
            Log.w(TAG, "report：升级目标ID为 " + params.getFxLevelItemId());
        }
        // userId is null before login and accessToken is null unless the deprecated initUserInfo
        // ran; both are copied as they are.
        return rm.setUserId(userId)
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setGuild(params.getRoleUnionName())
                .setAccessToken(accessToken)
                .setRoleCreateTime(params.getRoleCreateTime());
    }

    /**
     * Controller code 1 means success and yields a fixed success message meaning the account was
     * cancelled; every other code is passed through with the controller's message.
     */
    public void cancellationAccount(RoleMessage message, LWCallBackListener listener) {
        instance.cancellationAccount(message,
                (code, msg) -> {
                    if (code == 1) {
                        listener.onSuccess("账户注销成功");
                    } else {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * The activity is only logged; the controller's dismissFloat takes no argument.
     */
    public void dismissFloatView(Activity activity) {
        Log.d(TAG, "dismissFloatView: ");
        instance.dismissFloat();
    }

    public void exit(Activity activity) {
        instance.exitApp(activity);
    }

    /**
     * Only logs; the listener is never called.
     */
    @Deprecated
    public void extendFunction(Activity activity, int type, Object object, LWCallBackListener lwCallBackListener) {
        Log.d(TAG, "extendFunction: ");
    }

    /**
     * Wraps whatever the controller returns in JSON under the key "oaid"; there is no failure
     * callback.
     */
    public void getDeviceId(Context context, LWCallBackListener callBackListener) {
        Log.d(TAG, "getDeviceId: ");
        instance.getDeviceId(context,
                (data) -> callBackListener.onSuccess(AppUtil.json("oaid", data))
        );
    }

    /**
     * On success it packs 15 controller fields into JSON, with "appid" taken from getAppKey and
     * "jhchannel" from getChannel. On failure it reports -1 with the controller's message.
     */
    public void getSDKInfo(Context context, LWCallBackListener lwCallBackListener) {
        Log.d(TAG, "getSDKInfo: ");
        instance.getSDkInfo((success, fxSdkInfo, message) -> {
            if (success) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appid", fxSdkInfo.getAppKey());
                    jsonObject.put("jhchannel", fxSdkInfo.getChannel());
                    jsonObject.put("inip", fxSdkInfo.getInIp());
                    jsonObject.put("devicetype", fxSdkInfo.getDeviceType());
                    jsonObject.put("network", fxSdkInfo.getNetwork());
                    jsonObject.put("op", fxSdkInfo.getOp());
                    jsonObject.put("os", fxSdkInfo.getOs());
                    jsonObject.put("osversion", fxSdkInfo.getOsVersion());
                    jsonObject.put("gameversion", fxSdkInfo.getGameVersion());
                    jsonObject.put("sdkversion", fxSdkInfo.getSdkVersion());
                    jsonObject.put("idfv", fxSdkInfo.getIdfv());
                    jsonObject.put("androidid", fxSdkInfo.getAndroidId());
                    jsonObject.put("imei", fxSdkInfo.getImei());
                    jsonObject.put("oaid", fxSdkInfo.getOaid());
                    jsonObject.put("idfa", fxSdkInfo.getIdfa());
                    lwCallBackListener.onSuccess(jsonObject);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            } else {
                lwCallBackListener.onFailure(-1, message);
            }
        });
    }

    /**
     * Copies eleven fields from the game's snake-case bean into the controller's IngotsParams and
     * hands it off; there is no result callback.
     */
    public void ingotConsumption(IngotsParams params) {
        com.torritor.fx.sdk.core.entity.IngotsParams params1 = new com.torritor.fx.sdk.core.entity.IngotsParams();
        params1.setRoleId(params.getRole_id());
        params1.setRoleName(params.getRole_name());
        params1.setServerId(params.getServer_id());
        params1.setServerName(params.getServer_name());
        params1.setType(params.getType());
        params1.setTradeCount(params.getTrade_count());
        params1.setRemainCount(params.getRemain_count());
        params1.setItemName(params.getItem_name());
        params1.setItemCount(params.getItem_count());
        params1.setTradeDesc(params.getTrade_desc());
        params1.setTradeTime(params.getTrade_time());
        instance.ingotConsumption(params1);
    }

    /**
     * Always uses landscape and, unlike the protected overload, does not check for a null activity
     * or listener before starting.
     */
    public void init(Activity activity, LWCallBackListener lwCallBackListener) {
        this.baseInit(activity, Orientation.LANDSCAPE, lwCallBackListener);
    }

    /**
     * A null activity or listener returns after logging, without calling the listener.
     */
    protected void init(Activity activity, Orientation orientation, LWCallBackListener lwCallBackListener) {
        if (activity == null || lwCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        this.baseInit(activity, orientation, lwCallBackListener);
    }

    /**
     * showNormalWindows has no effect here; the call behaves like init(activity, listener).
     */
    public void init(Activity activity, boolean showNormalWindows, LWCallBackListener lwCallBackListener) {
        this.baseInit(activity, Orientation.LANDSCAPE, lwCallBackListener);
    }

    /**
     * showNormalWindows is also ignored in this overload; only the orientation is passed on.
     */
    public void init(Activity activity, boolean showNormalWindows, Orientation orientation, LWCallBackListener lwCallBackListener) {
        if (activity == null || lwCallBackListener == null) {
            Log.d(TAG, "activity or initCallBackListener is null");
            return;
        }
        this.baseInit(activity, orientation, lwCallBackListener);
    }

    /**
     * A null application is logged and skipped instead of reaching the controller.
     */
    public void initApplication(Application application) {
        Log.d(TAG, "initApplication: ");
        if (application == null) {
            Log.d(TAG, "application is null");
            return;
        }
        instance.initApplication(application);
    }

    public void initApplicationAttach(Context context, Application application) {
        Log.d(TAG, "initApplicationAttach: ");
        instance.initApplicationAttach(context, application);
    }

    public void initUserInfo(Activity activity, String extInfo) {
        Log.d(TAG, "initUserInfo: ");
        instance.initUserInfo(activity, extInfo);
    }

    /**
     * Keeps the token so that later role reports built by makeRoleMsg carry it.
     */
    @Deprecated
    public void initUserInfo(Activity activity, String accessToken, String openId, String extInfo) {
        Log.d(TAG, "initUserInfo: ");
        this.accessToken = accessToken;
        instance.initUserInfo(activity, accessToken, openId, extInfo);
    }

    /**
     * param is not used; the controller's answer goes straight to onSuccess, and there is no
     * failure path.
     */
    public void isVip(String param, LWCallBackListener<Boolean> lwCallBackListener) {
        Log.d(TAG, "isVip: ");
        instance.isVIP(lwCallBackListener::onSuccess);
    }

    /**
     * The map argument is ignored; the result arrives in loginResult and from there in
     * accountSwitchListener.
     */
    public void login(Activity activity, HashMap<String, Object> hashMap) {
        Log.d(TAG, "login: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        instance.login(activity, this::loginResult);
    }

    /**
     * Clears userId before the controller logout, so a later switchAccount shows the login prompt
     * until a new login succeeds.
     */
    public void logout(Activity activity) {
        Log.d(TAG, "logout: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        userId = null;
        instance.logout(false);
    }

    /**
     * These overrides forward each activity event unchanged to the controller, which only sees the
     * events the host activity passes in.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        instance.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Empty body kept for the deprecated entry point.
     */
    @Deprecated
    public void onBackGameEntranceBefore() {

    }

    @Override
    public void onBackPressed(Activity activity) {
        instance.onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        instance.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        instance.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onDestroy(Activity activity) {
        instance.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        instance.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        instance.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        instance.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        instance.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        instance.onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        instance.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onStart(Activity activity) {
        instance.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        instance.onStop(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        instance.onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * Copies the game's payment fields into the controller's PayParams. SUCCESS delivers
     * AppUtil.json(message), CANCEL maps to 114, and any other result to 113.
     */
    public void pay(Activity activity, PayParams params, LWCallBackListener lwCallBackListener) {
        Log.d(TAG, "pay: ");
        com.torritor.fx.sdk.core.entity.PayParams payParams = new com.torritor.fx.sdk.core.entity.PayParams();
        payParams.setProductID(params.getProductID());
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
        // The game's order id becomes the controller's trade number.
        payParams.setCpTradeNo(params.getGorder());
        instance.pay(activity, payParams, (fxResult, message) -> {
            Log.d(TAG, "pay: " + fxResult);
            switch (fxResult) {
                case SUCCESS:
                    lwCallBackListener.onSuccess(AppUtil.json(message));
                    break;
                case CANCEL:
                    lwCallBackListener.onFailure(114, message);
                    break;
                default:
                    lwCallBackListener.onFailure(113, message);
                    break;
            }
        });
    }

    /**
     * Pass-through; preloading and showing share the same RequestParams type.
     */
    public void preloadStimulateAd(Activity activity, RequestParams requestParams) {
        instance.preloadStimulateAd(activity, requestParams);
    }

    /**
     * The map is forwarded as-is, with no key checking.
     */
    public void reportGameBehaviorEvent(Map<String, Object> map) {
        Log.d(TAG, "reportGameBehaviorEvent: ");
        instance.reportGameBehaviorEvent(map);
    }

    /**
     * The field is assigned before the null check, so passing null clears it but leaves any
     * earlier controller registration in place. The controller callback is only registered for a
     * non-null listener.
     */
    public void setAccountCallBackLister(Activity activity, LWCallBackListener lwCallBackListener) {
        Log.d(TAG, "setAccountCallBackLister: ");
        this.accountSwitchListener = lwCallBackListener;
        if (lwCallBackListener == null) {
            Log.d(TAG, "activity or callBackLister is null");
            return;
        }
        instance.setLoginCallback(this::loginResult);
    }

    /**
     * Both the controller's account-switch event and its logout event end in lwCallBackListener's
     * logout(). Neither path clears userId the way logout() does.
     */
    public void setLogoutCallback(LWLogoutCallback lwLogoutCallback) {
        Log.d(TAG, "setLogoutCallback: ");
        instance.setSwitchingAccountListener(lwLogoutCallback::logout);
        instance.setLogoutCallback(() -> {
            Log.d(TAG, "setLogoutCallback: invoke ");
            lwLogoutCallback.logout();
        });
    }

    /**
     * Only logs; the listener is never stored or called.
     */
    @Deprecated
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener lwCallBackListener) {
        Log.d(TAG, "setRealNameCallbackListener: ");
    }

    public void showFloatView(Activity activity) {
        Log.d(TAG, "showFloatView: ");
        instance.showFloat(activity);
    }

    /**
     * This overload has no completion listener; the next one also forwards a finish listener for
     * the inner ad.
     */
    public void showStimulateAd(Activity activity, RequestParams requestParams) {
        instance.showStimulateAd(activity, requestParams);
    }

    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener) {
        instance.showStimulateAd(activity, requestParams, onInnerAdPlayFinishListener);
    }

    /**
     * Empty body; the listener is never called.
     */
    public void showTrigAntiIndulgence(Activity activity, int code, LWCallBackListener lwCallBackListener) {
    }

    public void showVipWindow(Context context) {
        Log.d(TAG, "showVipWindow: ");
        instance.showVIPCustomerWindow(context);
    }

    /**
     * Supplies a no-op splash listener and shows the splash.
     */
    public void startSplashFragment(Activity activity) {
        this.startSplashFragment(activity, true, () -> {
        });
    }

    public void startSplashFragment(Activity activity, FxSplashListener listener) {
        this.startSplashFragment(activity, true, listener);
    }

    /**
     * showSplash is ignored further down, so passing false still shows the splash.
     */
    public void startSplashFragment(Activity activity, boolean showSplash) {
        this.startSplashFragment(activity, showSplash, () -> {
        });
    }

    /**
     * showSplash is not used, and a null activity returns without calling the listener.
     */
    @Deprecated
    public void startSplashFragment(Activity activity, boolean showSplash, FxSplashListener listener) {
        Log.d(TAG, "startSplashFragment: ");
        if (activity == null) {
            Log.d(TAG, "activity is null");
            return;
        }
        instance.showSplashView(activity, listener);
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        Report report;
        Log.w(TAG, "submitRoleInfo: " + params.getReportType());
        // Map the game's report type codes to SDK report events; unknown codes are ignored
        switch (params.getReportType()) {
            case 1:
                report = Report.SELECT_SERVER_PAGE;
                break;
            case 2:
                report = Report.CREATE_ROLE_PAGE;
                break;
            case 3:
                report = Report.CREATE_ROLE;
                break;
            case 4:
                report = Report.ENTER_GAME;
                break;
            case 5:
                report = Report.UPGRADE_LEVEL;
                break;
            case 7:
                report = Report.UPGRADE_POWER;
                break;
            case 8:
                report = Report.TOTAL_RECHARGE;
                break;
            case 9:
                report = Report.FX_TUTORIAL_FINISH;
                break;
            case 10:
                report = Report.FX_LEVEL_FINISH;
                break;
            case 11:
                report = Report.FX_QUEST_FINISH;
                break;
            case 12:
                report = Report.FX_OPEN_MALL;
                break;
            // Code 6 has no case and lands here too, as do codes below 1 or above 12, so no
            // RoleMessage is built for them.
            default:
                return;
        }
        Log.w(TAG, "submitRoleInfo: " + report + "\n" + AppUtil.toJson(params));
        // The RoleMessage is built only after a known code is matched, so unknown codes skip all
        // the field conversions.
        instance.reportedData(report, makeRoleMsg(activity, params));
    }

    /**
     * Needs a login first: a null activity is ignored, and a null userId shows a short toast
     * meaning please log in first.
     */
    public void switchAccount(Activity activity) {
        Log.d(TAG, "switchAccount: ");
        if (activity == null) {
            Log.d(TAG, " activity is null");
            return;
        }
        if (userId == null) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        instance.switchingAccount(activity);
    }

    /**
     * Pass-through with no null check and no result callback.
     */
    public void switchRoles(Activity activity) {
        Log.d(TAG, "switchRoles: ");
        instance.switchRole(activity);
    }

    /**
     * Joins host and path with exactly one slash when url has no leading slash. Host "h" with url
     * "pay" gives "h/pay", and host "h/" gives "h/pay". A url starting with "/" on a host without
     * a trailing slash yields "h//pay".
     */
    protected String toUrl(String url) {
        String host = this.host();
        if (!host.endsWith("/")) {
            return host + "/" + url;
        }
        Log.d(TAG, "toUrl: " + host + url);
        return host + url;
    }
}
