/*
 * Requests a reward-ad order from the sy server and hands the returned order number to the
 * built-in ad plugin, either to preload the ad or to play it. loadInnerAd is the shared step: it
 * checks the plugin, login, ad id, reward, init state and app key, posts an SyInnerAdReq, and on
 * status 1 passes the order number to a callback supplied by the caller. preloadStimulateAd stores
 * that order in orderSn and preloads the ad, while showStimulateAd reuses a stored order if there
 * is one and otherwise requests a fresh one, then plays. orderSn is cleared only through the
 * load-result listener registered in the constructor.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.plugin.ad.StimulateAd;
import com.torritor.sy.sdk.core.plugin.ad.StimulateAdPlugin;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAD;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAdPlugin;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import retrofit2.Call;

/**
 * 头条广告 模块实现
 * 包括 sdk 初始化,发起广告调用
 * 此类包括 头条平台和 sy 服务端交互部分
 */
public class InnerAdModuleImpl implements StimulateAdApi, ApplicationInit, InnerAdEvent {
    public static final String TAG = "sy-inner-ad";

    private final StimulateAdPlugin adPlugin = StimulateAd.singleInstance();
    private final InnerAdPlugin innerAdPlugin = InnerAD.singleInstance();//头条广告实例，
    private final UtilFactory utilFactory;


    public InnerAdModuleImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // Without this listener orderSn would never be reset, so every later preload would be
        // skipped and showStimulateAd would keep reusing the same order.
        innerAdPlugin.registerAdLoadResultListener(this::removeCacheOrder);//监听缓存播放情况，清空订单

    }

    /**
     * Sent as the request's type field, so the server knows which ad SDK the order is for.
     */
    private Integer getSDKType() {

        return innerAdPlugin.sdkTypeId();
    }

    /**
     * 是否已经调起并且未播放的广告
     */
    private volatile String orderSn = null;

    /**
     * A null or empty orderSn both count as no cached order.
     */
    private boolean isCache() {
        return !TextUtils.isEmpty(orderSn);
    }

    /**
     * Called only from the preload callback, and overwrites any earlier value.
     */
    private void recordCacheOrder(String orderSn) {
        this.orderSn = orderSn;
        Log.d(TAG, "recordCacheOrder: 缓存广告：" + orderSn);
    }

    /**
     * The argument is only logged; the field is cleared even if it holds a different order number.
     */
    private void removeCacheOrder(String orderSn) {
        Log.d(TAG, String.format("recordCacheOrder: 缓存广告 %s 已播放", orderSn));
        this.orderSn = null;
    }

    private boolean isInit() {
        return innerAdPlugin.isInit();
    }

    /**
     * First check in loadInnerAd; a false result stops the request before any other check runs.
     */
    private boolean isInstance() {
        return InnerAD.isInstance();
    }

    /**
     * 初始化回调
     */
    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        Log.w(TAG, "头条广告init start");
        // Both init overloads only forward to the plugin; this one is driven by the initActivity
        // lifecycle annotation.
        innerAdPlugin.init(activity);
    }

    /**
     * 初始化回调
     */
    @Override
    public void init(Application application) {
        innerAdPlugin.init(application);
    }



    @Override
    public void innerAdShowDebugView(Activity context) {
        innerAdPlugin.showDebugView(context);
    }

    /**
     * Each failed precondition only logs a warning through showToast and returns without calling
     * checkCallback, so the caller gets no signal. The checks run in order: plugin, login, ad id,
     * reward, init state, app key.
     */
    public void loadInnerAd(Activity activity, RequestParams params, LoadAdBeforeCheckCallback checkCallback) {

        if (!isInstance()) {
            showToast(activity, "未配置 内置广告 SDK插件");
            return;
        }

        if (!utilFactory.config().isLogin()) {
            showToast(activity, "未登录");
            return;
        }
        if (TextUtils.isEmpty(params.getAdCodeId())) {
            showToast(activity, "必须配置广告Id");
            return;
        }

        // A reward amount of 0 passes; only null or negative values such as -1 are rejected, as is
        // an empty reward name.
        if (TextUtils.isEmpty(params.getRewardName()) || params.getRewardAmount() == null || params.getRewardAmount() < 0) {
            showToast(activity, "必须配置奖励名称和数量");
            return;
        }
        //播放前验证
        if (!isInit()) {
            showToast(activity, "需要初始化后才可以调起");
            return;
        }
        String appKey = utilFactory.base().appKey();
        if (TextUtils.isEmpty(appKey)) {
            showToast(activity, "请在清单文件中配置 SY_APP_KEY 后重试");
            return;
        }

        // serverId from params goes into serverNum and adCodeId into locationId; type comes from
        // the plugin.
        SyInnerAdReq req = new SyInnerAdReq()
                .setAppKey(appKey)
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerNum(params.getServerId())
                .setServerName(params.getServerName())
                .setLocationId(params.getAdCodeId())
                .setChannelId(utilFactory.base().channelId())
                .setCpTradeSn(params.getCpTradeSn())
                .setType(getSDKType());
        Log.d(TAG, "loadInnerAd request: " + utilFactory.gson().toJson(req));
        // The call is asynchronous: loadInnerAd returns before the reply, and checkCallback runs
        // later from onResponse.
        utilFactory.http().create(ReqServer.SY_SERVER, InnerAdApi.class).
                pangolinBegin(req)
                .enqueue(new EntityCallback<SyResp<SyInnerAdResp>>() {

                    @Override
                    public void onFailure(Call<SyResp<SyInnerAdResp>> call, Throwable e) {
                        // Lets EntityCallback handle the failure first, then shows a failure
                        // message to the user.
                        super.onFailure(call, e);
                        toast("调起失败");
                    }

                    @Override
                    public void onResponse(SyResp<SyInnerAdResp> resp) throws Exception {
                        Log.d(TAG, "onResponse: " + utilFactory.gson().toJson(resp));
                        SyInnerAdResp content = resp.getContent();
                        // A ret of 0 is handled as a failed request: it is logged, and neither a
                        // toast nor the callback follows.
                        if(resp.getRet() == 0){
                            Log.e(TAG, "onResponse: 请求异常："+ utilFactory.gson().toJson(resp));
                            return ;
                        }
                        //1:可以调用,2:当天次数已达上限,3:累计充值已达标,其余为异常数据
                        Integer status = content.getStatus();
                        String orderSn = content.getOrderSn();
                        // Only status 1 goes on to checkCallback. Statuses 2 and 3 only show a
                        // message, so a preload or show that gets them ends there and no order is
                        // cached.
                        switch (status) {
                            case 1:
                                checkCallback.checkResult(activity, params, orderSn);
                                break;
                            case 2:
                                toast("今日领取次数已达上限，请明天再来。");
                                break;
                            case 3:
                                //充值金额达标
                                toast("您的累计充值已达标，为您自动跳过广告，请直接领取奖励。");
                                break;
                            default:
                                Log.e(TAG, "异常数据：" + utilFactory.gson().toJson(resp));
                                break;
                        }
                    }


                    // Posts through the handler from SyHandler.getUi(), so the Toast is built
                    // there rather than on the callback's thread.
                    void toast(String msg) {
                        SyHandler.getUi().post(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
                    }
                });

    }

    /**
     * 预加载加载并缓存
     *
     * @param activity
     * @param params   配置属性
     */
    @Override
    public void preloadStimulateAd(Activity activity, RequestParams params) {
        // Only one unplayed order is kept; while one is cached, a new preload is skipped.
        if (isCache()) {
            Log.d(TAG, "preloadStimulateAd: 已有缓存还未消耗，" + orderSn);
            return;
        }
        if (!utilFactory.config().isLogin()) {
            Log.d(TAG, "preloadStimulateAd: 还未登录");
            return;
        }
        // The logged-in user id replaces any user id the caller set, and params is changed in
        // place.
        params.setUserId(String.valueOf(utilFactory.config().getUserId()));
        loadInnerAd(activity, params, (activity1, adParams, orderSn1) -> {
            Log.d(TAG, String.format("preloadStimulateAd: 去缓存 :%s  orderSn: %s", adParams.getAdCodeId(), orderSn1));
            // The order is recorded before preload starts, so a showStimulateAd call in the
            // meantime already reuses it.
            recordCacheOrder(orderSn1);
            innerAdPlugin.preload(activity1, adParams, orderSn1);
        });
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        if (!utilFactory.config().isLogin()) {
            // Only listeners that implement OnInnerAdPlayOnReloadListener learn of the failure; a
            // plain OnInnerAdPlayFinishListener gets no call.
            if (listener instanceof OnInnerAdPlayOnReloadListener) {
                ((OnInnerAdPlayOnReloadListener) listener).onFailure(OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN);
            }
            Log.d(TAG, "showStimulateAd: 还未登录");
            return;
        }
        params.setUserId(String.valueOf(utilFactory.config().getUserId()));
        //检测是否有网络
        utilFactory.system().checkNetWork((hasNetWork) -> {
            if (!hasNetWork) {
                Log.d(TAG, "showStimulateAd: 没有网络");
                if (listener instanceof OnInnerAdPlayOnReloadListener) {
                    ((OnInnerAdPlayOnReloadListener) listener).onFailure(OnInnerAdPlayOnReloadListener.Error.NOT_NETWORK);
                }
                return;
            }
            // A cached order goes to the plugin as it is; it is cleared by the load-result
            // listener, not here.
            if (isCache()) {
                showStimulateAdForSDK(activity, params, orderSn, listener);
            } else {
                // This orderSn is the lambda parameter, not the field: a freshly returned order
                // that is played at once and not recorded as cached.
                loadInnerAd(activity, params, ((activity1, params1, orderSn) -> {
                    showStimulateAdForSDK(activity1, params1, orderSn, listener);
                }));
            }
        });
    }

    private void showStimulateAdForSDK(Activity activity, RequestParams params, String orderSn, OnInnerAdPlayFinishListener listener) {
        innerAdPlugin.loadRewardAdVideo(activity, params, orderSn, listener);
    }


    /**
     * Only writes a warning to the log, so the precondition messages from loadInnerAd are not
     * shown on screen.
     */
    private void showToast(Activity activity, String msg) {
        Log.w(TAG, "showStimulateAd: " + msg);
    }


}
