/*
 * Adapts the fx platform plugin interface onto an sy SDK object that a subclass supplies through
 * makeInstance, so each fx call is forwarded to that one SdkFactory. Lifecycle, float-widget,
 * account and VIP calls mostly run the inherited behaviour first and then forward unchanged. Pay,
 * login, report, ad and SDK-info calls copy fx entities into sy entities field by field, and
 * convert sy result or error enums back into fx enums before calling the fx listener. The sdk
 * object and the Application stored by initApplication are the shared state. Login results read
 * game settings through that Application, so initApplication should run before any login result
 * can arrive.
 */
package com.torritor.fx.platform.sy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;
import com.torritor.sy.sdk.core.fun.UriTipDialog;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;

import java.math.BigDecimal;

/**
 * Left abstract so a concrete platform only has to choose which SdkFactory to build; everything
 * else is the shared mapping layer.
 */
public abstract class BaseSyPlatform extends AbstractPlatformInterface {

    /**
     * Called from the base constructor, so an implementation runs before its own subclass field
     * initialisers and must not depend on them; the returned object is used for the platform's
     * whole lifetime.
     */
    protected abstract SdkFactory makeInstance();


    /**
     * Built once in the constructor and never replaced, so all forwarded calls in this class hit
     * the same SDK object.
     */
    private final SdkFactory sdkInstance;
    /**
     * Stays null until initApplication runs; the login callback passes it when reading the game
     * id, secret and platform id.
     */
    private Application application;

    public BaseSyPlatform() {
        sdkInstance = makeInstance();
        // Debug is switched off right after creation, before any init call reaches the SDK.
        sdkInstance.setDebug(false);
    }

    @Override
    public void initApplication(Application application) {
        this.application = application;
        // Gives the SDK the process-wide Application, separate from the Activity-based init
        // further down.
        sdkInstance.init(application);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        sdkInstance.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        sdkInstance.onBackPressed(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        super.onCloseFloatWidget();
        // Closing the fx float widget maps to dismissing the SDK's float popup; onShowFloatWidget
        // is its counterpart.
        sdkInstance.floatPopupDismiss();
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        sdkInstance.onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        sdkInstance.onCreate(activity,bundle);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        sdkInstance.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        sdkInstance.onNewIntent(activity,intent);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        sdkInstance.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        sdkInstance.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        sdkInstance.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        sdkInstance.onResume(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        super.onShowFloatWidget(activity);
        sdkInstance.floatPopupShow(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        sdkInstance.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        sdkInstance.onStop(activity);
    }

    @Override
    public void pay(Activity activity, PlatformPayParams params, final PayResultListener listener) {
        // Builds the SDK order from the fx pay params; the cp trade number becomes the SDK order
        // id.
        PayInfo info = new PayInfo() ;
        info.setOrderId(params.getCpTradeNo());
        info.setRoleId(params.getAppRoleId());
        info.setRoleName(params.getAppRoleName());
        info.setServerId(params.getServerId());
        info.setProductId(params.getProductId());
        info.setProductName(params.getProduct());
        info.setNotifyUrl(params.getNotifyUrl());
        info.setRate(params.getExchangeRate());
        // intValue drops any fraction before the BigDecimal is made, so a total fee of 6.5 is sent
        // as an amount of 6.
        info.setAmount(BigDecimal.valueOf(params.getTotalFee().intValue()));
        // The fx signature travels in the SDK's extra field.
        info.setExtra(params.getSign());
        sdkInstance.pay(activity, info, (result, msg) -> {
            // Any SDK result other than SUCCESS, FAILURE or CANCEL falls through the default
            // branch and is reported as NONE.
            FxPayResult payResult = FxPayResult.NONE;
            switch (result){
                case SUCCESS:
                    payResult = FxPayResult.SUCCESS;
                    break;
                case FAILURE:
                    payResult = FxPayResult.FAILURE;
                    break;
                case CANCEL:
                    payResult = FxPayResult.CANCEL;
                    break;
                default:
                    break;
            }
            // The listener is called once for each SDK pay callback, with the SDK message passed
            // through unchanged.
            listener.finish(payResult,msg);
        });
    }

    @Override
    public void setLoginCallback(LoginCallback callback) {
        // Replaces the SDK login callback with one that converts each SDK result before handing it
        // to the fx callback.
        sdkInstance.setLoginCallback((result, userInfo, msg, isLogin) -> {
            // Both an explicit NONE and any unmatched SDK value end up as UNKNOWN.
            FxResult fxResult = FxResult.UNKNOWN;
            switch (result){
                case SUCCESS:
                    fxResult = FxResult.SUCCESS;
                    break;
                case FAILURE:
                    fxResult = FxResult.FAILURE;
                    break;
                case CANCEL:
                    fxResult = FxResult.CANCEL;
                    break;
                case NONE:
                    fxResult = FxResult.UNKNOWN;
                    break;
                default:
                    break;
            }
            // Remains null when the SDK returns no user, so the fx callback can receive a result
            // with no auth info, for example on failure or cancel.
            FxAuthInfo fxUserInfo = null;
            if (userInfo != null){
                String sessionToken = userInfo.getAuthorizeCode();
                // The SDK authorize code becomes the session token, and the numeric user id is
                // turned into a string; app key, game id, secret and channel are added from the
                // global util and from params read with the stored Application.
                fxUserInfo = new FxAuthInfo(sessionToken,String.valueOf(userInfo.getUserId()),userInfo.getUserName())
                        .setExtInfo(SyGlobalUtils.syUtil().appKey())
                        .setGameId(params.getGameId(application))
                        .setGameSecret(params.getGameSecret(application))
                        .setChannel(params.getPlatformId(application));
            }
            // The isLogin flag and message are forwarded unchanged.
            callback.loginResult(fxResult,fxUserInfo,msg,isLogin);
        });
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        super.setLogoutCallback(callback);
        // The SDK calls back straight into the fx logout method through a method reference, so no
        // result mapping happens here.
        sdkInstance.setLogoutCallback(callback::logout);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
        super.setSwitchingAccountListener(listener);
        // Only the fx switchAccountYes path is wired to the SDK switch-account callback.
        sdkInstance.setSwitchAccountCallback(listener::switchAccountYes);
    }

    @Override
    @Deprecated
    public void initUserInfo(Activity activity, String userId, String userName, String token) {
        // Ignores the Activity and forwards only id, name and token.
        sdkInstance.initUserInfo(userId, userName, token);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        super.getSDkInfo(callback);
        // Copies every SDK info field into a new FxSdkInfo inside the callback; info is read
        // without a null check, so the SDK must always supply it.
        sdkInstance.getSDkInfo((result, info, msg) -> callback.loadMsg(result, new FxSdkInfo()
                .setAppKey(info.getAppKey())
                .setChannel(info.getChannel())
                .setInIp(info.getInIp())
                .setDeviceType(info.getDeviceType())
                .setNetwork(info.getNetwork())
                .setOp(info.getOp())
                .setOs(info.getOs())
                .setOsVersion(info.getOsVersion())
                .setGameVersion(info.getGameVersion())
                .setSdkVersion(info.getSdkVersion())
                .setIdfv(info.getIdfv())
                .setAndroidId(info.getAndroidId())
                .setImei(info.getImei())
                .setIdfa(info.getIdfa())
                .setOaid(info.getOaid()),msg));
    }

    @Override
    public void reportedData(Report report, RoleMessage message) {
        // Starts as null so that fx reports with no sy equivalent can be detected after the
        // switch.
        com.torritor.sy.sdk.core.entity.Report syReport = null;
        switch (report){
            case SELECT_SERVER_PAGE:
                syReport = com.torritor.sy.sdk.core.entity.Report.SELECT_SERVER_PAGE;
                break;
            case CREATE_ROLE_PAGE:
                syReport = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE_PAGE;
                break;
            case CREATE_ROLE:
                syReport = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE;
                break;
            case ENTER_GAME:
                syReport = com.torritor.sy.sdk.core.entity.Report.ENTER_GAME;
                break;
            case UPGRADE_LEVEL:
                syReport = com.torritor.sy.sdk.core.entity.Report.UPGRADE_LEVEL;
                break;
            case UPGRADE_POWER:
                syReport = com.torritor.sy.sdk.core.entity.Report.UPGRADE_POWER;
                break;
            case TOTAL_RECHARGE:
                syReport = com.torritor.sy.sdk.core.entity.Report.TOTAL_RECHARGE;
                break;
            // The FX_ prefixed report types map to sy names without that prefix.
            case FX_TUTORIAL_FINISH:
                syReport = com.torritor.sy.sdk.core.entity.Report.TUTORIAL_FINISH;
                break;
            case FX_LEVEL_FINISH:
                syReport = com.torritor.sy.sdk.core.entity.Report.LEVEL_FINISH;
                break;
            case FX_QUEST_FINISH:
                syReport = com.torritor.sy.sdk.core.entity.Report.QUEST_FINISH;
                break;
            case FX_OPEN_MALL:
                syReport = com.torritor.sy.sdk.core.entity.Report.OPEN_MALL;
                break;
        }
        // Report types not listed above are dropped silently: nothing is logged and nothing is
        // sent to the SDK.
        if (syReport == null) return;
        Log.i("fx-baseSyPlatform", "reportedData: " + report);
        // Builds a fresh sy RoleMessage from the fx one and adds the app key from the global util;
        // the Fx-prefixed getters feed the section, quest, shop and level-item fields.
        sdkInstance.reportedData(syReport, new com.torritor.sy.sdk.core.entity.RoleMessage()
                .setAppKey(SyGlobalUtils.syUtil().appKey())
                .setRoleId(message.getRoleId())
                .setRoleName(message.getRoleName())
                .setServerId(message.getServerId())
                .setServerName(message.getServerName())
                .setLevel(message.getLevel())
                .setGuild(message.getGuild())
                .setMoney(message.getMoney())
                .setBattlePower(message.getBattlePower())
                .setTotalRecharge(message.getTotalRecharge())
                .setAccessToken(message.getAccessToken())
                .setVipLevel(message.getVipLevel())
                .setServerCreatedTime(message.getServerCreatedTime())
                .setTurnLevel(message.getTurnLevel())
                .setProfessionId(message.getProfessionId())
                .setProfessionName(message.getProfessionName())
                .setGameRoleSum(message.getFxGameroleSum())
                .setSectionType(message.getFxSectionType())
                .setMainSectionNo(message.getFxMainSectionNo())
                .setSectionValue(message.getFxSectionValue())
                .setSectionName(message.getFxSectionName())
                .setSectionId(message.getFxSectionId())
                .setSectionSum(message.getFxSectionSum())
                .setQuestType(message.getFxQuestType())
                .setQuestId(message.getFxQuestId())
                .setQuestValue(message.getFxQuestValue())
                .setQuestName(message.getFxQuestName())
                .setShopId(message.getFxShopId())
                .setLevelItemType(message.getFxLevelItemType())
                .setLevelItemId(message.getFxLevelItemId()));
    }

    @Override
    public void cancellationAccount(RoleMessage message, CancellationAccountCallback callback) {
        super.cancellationAccount(message, callback);
        // Only server and role identity plus the role creation time are copied; the other role
        // fields are not sent for cancellation.
        com.torritor.sy.sdk.core.entity.RoleMessage m = new com.torritor.sy.sdk.core.entity.RoleMessage();
        m.setServerId(message.getServerId());
        m.setServerName(message.getServerName());
        m.setRoleId(message.getRoleId());
        m.setRoleName(message.getRoleName());
        m.setRoleCreateTime(message.getRoleCreateTime());
        // Code and message from the SDK go to the fx callback as they are.
        sdkInstance.cancellationAccount(m,(code, msg) -> callback.cancellationAccountResult(code, msg));
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        super.getDeviceId(context, callback);
        // The fx device-id request is served by the SDK's OAID lookup.
        sdkInstance.getOAID(callback::invoke);
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        super.isVIP(callback);
        sdkInstance.isVIP(callback::invoke);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        sdkInstance.showVIPWindows(context);
    }

    @Override
    public void init(Activity activity, FxInitConfig config, InitCallback callback) {
        // The splash is turned off in the SDK init config, leaving the splash to showSplashView;
        // fields from the fx config are not copied.
        SyInitConfig config1 = new SyInitConfig()
                .setShowSplash(false);
        sdkInstance.init(activity, config1, () -> {
            // The shared init flag is set before initFinish, so code reacting to initFinish
            // already sees the platform as initialised.
            FxUserBean.getInstance().setIsInit(true);
            callback.initFinish();
        });
    }

    @Override
    public void showSplashView(Activity activity, FxSplashListener listener) {
        // Splash completion is forwarded without any arguments.
        sdkInstance.showSplashView(activity, () -> listener.finish());
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
        super.preloadStimulateAd(activity, params);
        // Preload uses the same fields as showing an ad except cpTradeSn, which is needed only
        // when the ad is shown.
        com.torritor.sy.sdk.core.entity.RequestParams requestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId())
                .setRewardAmount(params.getRewardAmount())
                .setRewardName(params.getRewardName());
        sdkInstance.preloadStimulateAd(activity,requestParams);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        super.showStimulateAd(activity, params, listener);
        // Without a cp trade serial no ad is requested: a short toast names the missing parameter
        // and the listener is never called.
        if(TextUtils.isEmpty(params.getCpTradeSn())){
            ToastUtils.showShort("缺少必须参数scpTradeSn");
            return;
        }
        com.torritor.sy.sdk.core.entity.RequestParams requestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId())
                .setRewardAmount(params.getRewardAmount())
                .setCpTradeSn(params.getCpTradeSn())
                .setRewardName(params.getRewardName());
        // The SDK gets a listener of the same kind as the caller's: a reload-aware listener gets
        // the full bridge with failure and reload handling, while any other listener is only told
        // when playback finishes.
        if (listener instanceof OnInnerAdPlayOnReloadListener){
            sdkInstance.showStimulateAd(activity, requestParams, new com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener() {
                @Override
                public void onFailure(Error error) {
                    // An SDK error outside the four mapped cases leaves err null, and that null is
                    // passed to the fx listener.
                    OnInnerAdPlayOnReloadListener.Error err = null;
                    switch (error){
                        case NOT_LOGIN:
                            err = OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN;
                            break;
                        case NOT_NETWORK:
                            err = OnInnerAdPlayOnReloadListener.Error.NOT_NETWORK;
                            break;
                        case AD_NOT_READY:
                            err = OnInnerAdPlayOnReloadListener.Error.AD_NOT_READY;
                            break;
                        case INNER_AD_ERROR:
                            err = OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR;
                            break;
                    }
                    ((OnInnerAdPlayOnReloadListener) listener).onFailure(err);
                }

                @Override
                public void playFinish() {
                    listener.playFinish();
                }

                @Override
                public void reload(PreloadCallback preload) {
                    ((OnInnerAdPlayOnReloadListener) listener).reload(new com.torritor.fx.sdk.core.listener.PreloadCallback() {
                        @Override
                        public boolean isPreloadSuccess() {
                            return preload.isPreloadSuccess();
                        }

                        @Override
                        public void show() {
                            preload.show();
                        }
                    });
                }
            });
        } else
        sdkInstance.showStimulateAd(activity, requestParams, listener::playFinish);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        sdkInstance.switchAccount(activity);
    }

    @Override
    public void logout(boolean success) {
        super.logout(success);
        // The fx success flag is passed on, together with a fixed true as the SDK's second
        // argument.
        sdkInstance.logout(success, true);
    }

    @Override
    public void login(Activity activity) {
        // Login results come back through the callback installed by setLoginCallback, not through
        // this call.
        sdkInstance.login(activity);
    }

    @Override
    public void exitApp(Activity activity) {
        sdkInstance.exitApp(activity);
    }

    @Override
    public void showTip(Context context) {
        super.showTip(context);
        // Shows the SDK's tip dialog in the given context after the inherited showTip has run.
        UriTipDialog.show(context);
    }
}
