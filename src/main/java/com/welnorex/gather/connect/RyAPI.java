/*
 * Public facade the game calls into: a lazily created singleton that passes init, login, logout,
 * exit, pay, privacy consent, external login, reward ads and each Activity lifecycle event on to
 * ConnectSDK. Role data reporting is handled here instead: it checks the data type, may open the
 * activity dialog and float view, posts the data itself and then stores it in RySDK. Uid and token
 * come from the user that RySDK holds, and the five media reports go straight to RyHttpConnect.
 * The float view is resumed in onResume only when a user is logged in, and it is dismissed in
 * every onPause.
 */
package com.welnorex.gather.connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welnorex.ad.AdPlayUtils;
import com.welnorex.ad.RyRewardAdInteractionListener;
import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.gather.callback.SDKCallBack;
import com.welnorex.gather.callback.YsxyListener;
import com.welnorex.gather.plugin.UserPlugin;
import com.welnorex.httpconnect.RyHttpConnect;
import com.welnorex.mediareport.MediaReportBuild;
import com.welnorex.sdk.dialog.ExitDiglogFragment;
import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.sdk.huodong.HuoDongService;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.sdk.net.model.RyPermission;
import com.welnorex.sdk.net.model.UserExtraData;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.ToastUtils;

import java.util.List;

public class RyAPI {
    /**
     * Created on the first getInstance call and never cleared, so every caller shares one
     * instance.
     */
    private static RyAPI mInstance;
    /**
     * Log tag for the lifecycle and pay trace messages below.
     */
    private static final String TAG = "welnorex";

    public static RyAPI getInstance() {
        if (mInstance == null) {
            mInstance = new RyAPI();
        }
        return mInstance;
    }

    /**
     * A null activity returns silently, so the callback never reaches ConnectSDK and this call
     * produces no init result.
     */
    public void initSDK(final Activity activity, SDKCallBack mSdkCallBack) {
        if (activity == null) return;
        ConnectSDK.getInstance().initSDK(activity, mSdkCallBack);
    }


    /**
     * Returns with no callback when the activity is null or CommonUtils reports no network, so the
     * caller gets no login result from this call.
     */
    public void login(final Activity activity) {
        if (activity == null) return;
        if (!CommonUtils.isNetWorkAvailable(activity)) return;
        ConnectSDK.getInstance().sdkLogin(activity);
    }

    public void logout(Activity activity) {
        if (activity == null) return;
        ConnectSDK.getInstance().sdkLogout(activity);
    }

    /**
     * The list goes to ConnectSDK as given, without a null check.
     */
    public void setPermission(List<RyPermission> rifs) {
        ConnectSDK.getInstance().setCpPermission(rifs);
    }

    /**
     * Shows a confirmation dialog through the framework FragmentManager instead of calling
     * ConnectSDK.sdkExit; the listener decides what happens after the player answers.
     */
    public void exit(Activity activity, ExitDiglogFragment.ExitListener exitListener) {
        if (activity == null) return;
        ExitDiglogFragment diglogFragment = new ExitDiglogFragment(exitListener);
        diglogFragment.show(activity.getFragmentManager(), "退出确认");
    }

    /**
     * The activity is only null-checked and is not passed on; sdkExit takes no arguments.
     */
    public void exit(final Activity activity) {
        if (activity == null) return;
        ConnectSDK.getInstance().sdkExit();
    }

    /**
     * @param activity
     * @param extraData
     */
    public void submitExtendData(Activity activity,UserExtraData extraData) {

        // extraData must not be null, because its type is read first thing for this log line.
        LogUtil.e("事件上报："+extraData.getDataType());
   // On a non-official channel the plugin receives the data before the range check, so it also
   // sees types that are rejected below.
   if(!ConnectSDK.getInstance().isOffcial()){
       UserPlugin.getInstance().submitExtraData(extraData);
   }
        // Accepted types are 0 to 5 inclusive; a type of 6, for example, shows a toast and returns
        // before the post and before RySDK stores the data.
        if (!(extraData.getDataType() >= 0 && extraData.getDataType() <= 5)) {
            ToastUtils.toastShow(activity, "error datatype:" + extraData.getDataType() + "!上报数据datatype不能大于5也不能小于0");
            return;
        } else if ( extraData.getDataType() == 3) {
            LogUtil.i("thread.name = " + Thread.currentThread().getName() + " thread.id = " + Thread.currentThread().getId());
            HuoDongService.getInstance().openHuoDongDialog(activity);

            // The float view swaps to the _159 toolbar images only when the app id is exactly
            // "159".
            if (BaseInfo.gAppId.equals("159")) {//定制修改
                FloatView.getInstance().refleshBackground(activity,"welnorex_toolbar_big_159","welnorex_toolbar_small_159");
            }
            // The police check can be absent, and the float view starts only when its hb_switch is
            // 1; any other value leaves the view hidden.
            if (ConnectSDK.getInstance().getPoliceCheck() != null) {
                if (ConnectSDK.getInstance().getPoliceCheck().getHb_switch() == 1) {//开关开启时显示悬浮窗
                    FloatView.getInstance().startFloatView(activity);
                }
            }
        }


        // Posted for every accepted type. Numeric fields become strings through concatenation, and
        // when no user is logged in, userid and uname are both sent as "nologin".
        SDKHttpUtils.getInstance().post().url(BaseUrl.BASE_DATAUP_URL)
                .addParams("dataType", extraData.getDataType() + "")
                .addParams("serverID", extraData.getServerID())
                .addParams("serverName", extraData.getServerName())
                .addParams("roleID", extraData.getRoleID())
                .addParams("roleName", extraData.getRoleName())
                .addParams("roleLevel", extraData.getRoleLevel())
                .addParams("moneyNum", extraData.getMoneyNum())
                .addParams("userid", RySDK.getInstance().getSDKUser() == null ? "nologin" : RySDK.getInstance().getSDKUser().getUserID() + "")
                .addParams("uname", RySDK.getInstance().getSDKUser() == null ? "nologin" : RySDK.getInstance().getSDKUser().getUsername() + "")
                .build().execute();

        //传递上报数据给RySDK
        RySDK.getInstance().setUserExtraData(extraData);

    }


    /**
     * 头条上报
     *
     * @param callBack 上报回调
     */
    public void ttReport(
            Context context, String accType,
            PayParams sdkPayParams, String adid,
            String imei, String type,
            String cType, String cid,String aid,
            MediaReportBuild.MediaCallBackListener<BaseData> callBack
    ) {
        // Passes every argument through unchanged; adid and aid are used only by this report.
        RyHttpConnect.getInstance().ttReport(context, accType, sdkPayParams, adid, imei, type, cType, cid,aid, callBack);
    }

    /**
     * 百度上报
     *
     * @param callBack 上报回调
     */
    public void bdReport(
            Context context, String accType,
            PayParams sdkPayParams,
            String imei, String type,
            String cid,
            MediaReportBuild.MediaCallBackListener<BaseData> callBack
    ) {
        // This and the other media reports take the same arguments minus adid and aid, and each
        // one goes unchanged to its own RyHttpConnect method.
        RyHttpConnect.getInstance().bdReport(context, accType, sdkPayParams, imei, type, cid, callBack);
    }

    /**
     * 广点通上报
     *
     * @param callBack 上报回调
     */
    public void gdtReport(
            Context context, String accType,
            PayParams sdkPayParams,
            String imei, String type,
            String cid,
            MediaReportBuild.MediaCallBackListener<BaseData> callBack
    ) {
        RyHttpConnect.getInstance().gdtReport(context, accType, sdkPayParams, imei, type, cid, callBack);
    }

    /**
     * 快手上报
     *
     * @param callBack 上报回调
     */
    public void ksReport(
            Context context, String accType,
            PayParams sdkPayParams,
            String imei, String type,
            String cid,
            MediaReportBuild.MediaCallBackListener<BaseData> callBack
    ) {
        RyHttpConnect.getInstance().ksReport(context, accType, sdkPayParams, imei, type, cid, callBack);
    }

    /**
     * UC上报
     *
     * @param callBack 上报回调
     */
    public void ucReport(
            Context context, String accType,
            PayParams sdkPayParams,
            String imei, String type,
            String cid,
            MediaReportBuild.MediaCallBackListener<BaseData> callBack
    ) {
        RyHttpConnect.getInstance().ucReport(context, accType, sdkPayParams, imei, type, cid, callBack);
    }


    /**
     * 调取隐私
     *
     * @param activity
     * @param listener
     */
    public void ysxy(Activity activity, YsxyListener listener) {
        // Neither the activity nor the listener is null-checked here; both go to ConnectSDK as
        // given.
        ConnectSDK.getInstance().ysxy(activity, listener);
    }

    /**
     * 充值，价格为0时不发起支付
     *
     * @param activity
     * @param payParams
     */

    public void pay(Activity activity, PayParams payParams) {
        // Any of the three guards returns without a callback, so the game gets no pay result for a
        // null activity, null params or a zero price.
        if (activity == null) return;
        if (payParams == null) return;
        if (payParams.getPrice() == 0) return;

        // Replaces whatever buy and coin counts the caller set, on every call, before the params
        // reach ConnectSDK.
        payParams.setBuyNum(1);// 物品数量，默认为1
        payParams.setCoinNum(100);// 代币数量，默认为100

        LogUtil.e(TAG, "sdk now to do yxpay");
        ConnectSDK.getInstance().sdkPay(activity, payParams);
    }

    /**
     * 渠道中心登录
     *
     * @param activity
     * @param jsonData
     */
    public void getExtLogin(Activity activity, String jsonData) {
        // The JSON string is passed untouched; no parsing or validation happens here.
        ConnectSDK.getInstance().getExtLogin(activity, jsonData);
    }

    public String getUid() {
        // Gives an empty string when there is no user or when the user id prints as "0". For
        // example, an id of 0 gives "" and an id of 12345 gives "12345".
        return RySDK.getInstance().getSDKUser() == null || ("" + RySDK.getInstance().getSDKUser().getUserID()).equals("0")
                ? "" : RySDK.getInstance().getSDKUser().getUserID() + "";

    }

    public String getTokenId() {
        // Gives an empty string when there is no user or the token is null or empty; otherwise it
        // returns the token as stored.
        return RySDK.getInstance().getSDKUser() == null
                || RySDK.getInstance().getSDKUser().getToken() == null
                || TextUtils.isEmpty(RySDK.getInstance().getSDKUser().getToken())
                ? "" : RySDK.getInstance().getSDKUser().getToken();
    }

    public void onStart(Activity activity) {
        ConnectSDK.getInstance().onStart(activity);
    }


    public void onCreate(Activity activity) {
        LogUtil.e(TAG, "api onCreate");
        // ConnectSDK gets onCreate first, and then the ad layer is initialised, so the reward ads
        // that showRewardAd plays are set up here.
        ConnectSDK.getInstance().onCreate(activity);
        // 初始化广告
        AdPlayUtils.getDefault().initAd(activity);

    }

    public void onLaunchCreate(Activity activity) {
        LogUtil.e(TAG, "api onLaunchCreate");
        ConnectSDK.getInstance().onLaunchCreate(activity);
    }

    public void onResume(Activity activity) {
        // The float popup is brought back only for a logged-in user, and before ConnectSDK sees
        // the resume.
        if (RySDK.getInstance().getSDKUser() != null) {
            FloatView.getInstance().resumePop();
        }
        LogUtil.e(TAG, "api onresume");
        ConnectSDK.getInstance().onResume(activity);

    }

    public void onLaunchResume(Activity activity) {
        LogUtil.e(TAG, "api onLaunchResume");
        ConnectSDK.getInstance().onLaunchResume(activity);
    }

    public void onPause(Activity activity) {
        LogUtil.e(TAG, "api onPause");
        // The float view is dismissed on every pause, whether or not anyone is logged in, and this
        // happens before ConnectSDK gets the pause.
        FloatView.getInstance().ondismiss();
        ConnectSDK.getInstance().onPause(activity);
    }

    public void onLaunchPause(Activity activity) {
        LogUtil.e(TAG, "api onLaunchPause");
        ConnectSDK.getInstance().onLaunchPause(activity);
    }

    /**
     * Intent handling has a plain path and a launch path, mirroring the callback interface; each
     * one just logs and forwards.
     */
    public void onNewIntent(Intent intent) {
        LogUtil.e(TAG, "api onNewIntent");
        ConnectSDK.getInstance().onNewIntent(intent);
    }

    public void onLaunchNewIntent(Intent intent) {
        LogUtil.e(TAG, "api onLaunchNewIntent");
        ConnectSDK.getInstance().onLaunchNewIntent(intent);
    }

    public void onStop(Activity activity) {
        ConnectSDK.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ConnectSDK.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        ConnectSDK.getInstance().onRestart(activity);
    }


    /**
     * Activity results are forwarded unchanged; RyAPI itself handles no request code.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG, "api onActivityResult");
        ConnectSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG, "api onLaunchActivityResult");
        ConnectSDK.getInstance().onLaunchActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The permission arrays go to ConnectSDK unchanged; this class does not turn them into granted
     * and denied lists.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.e(TAG, "api onRequestPermissionsResult");
        ConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 播放激励视频广告
     */
    public void showRewardAd(Activity activity, RyRewardAdInteractionListener rewardAdInteractionListener) {
        // Relies on the ad layer that onCreate initialises; the listener goes to ConnectSDK
        // unchanged.
        ConnectSDK.getInstance().showRewardAd(activity, rewardAdInteractionListener);
    }

}
