/*
 * ConnectSDK is the single facade the game calls to start the SDK, log in, pay, exit, log out and
 * forward Activity lifecycle events. Start-up is a chain of asynchronous steps: initSDK → init →
 * getAppDomain → initYSXY → initReqPermission/reqPermission → initData. initData then starts
 * RySDK, the OAID lookup, media reporting, ads, the version check, the login-type fetch and crash
 * upload. Login, pay, exit and logout are routed one of two ways. The official package (channel id
 * "1") and a login type of "1" go to ControlCenter; any other case goes to UserPlugin or
 * PayPlugin. Result codes come back through mCodeResultListener, which forwards them to the stored
 * SDKCallBack. All callers share one instance, so its flags, domain indices, pay params and the
 * static callback are process-wide state.
 */
package com.welnorex.gather.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.welnorex.ad.AdPlayUtils;
import com.welnorex.ad.RyRewardAdInteractionListener;
import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.gather.callback.CodeResultListener;
import com.welnorex.gather.callback.SDKCallBack;
import com.welnorex.gather.callback.VersionUpdateListener;
import com.welnorex.gather.callback.YsxyListener;
import com.welnorex.gather.plugin.PayPlugin;
import com.welnorex.gather.plugin.UserPlugin;
import com.welnorex.httpconnect.RyHttpConnect;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.permission.Permissions;
import com.welnorex.sdk.dialog.CommomWebViewDialog;
import com.welnorex.sdk.dialog.FcmDialog;
import com.welnorex.sdk.domain.DomainUtils;
import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.sdk.huodong.HuoDongService;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.CallBackAdapter;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.AppDomainConfigBean;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.GetOrderResult;
import com.welnorex.sdk.net.model.LoginType;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.sdk.net.model.PayType;
import com.welnorex.sdk.net.model.RyPermission;
import com.welnorex.sdk.net.model.SDKUser;
import com.welnorex.sdk.net.model.TjDomainConfigBean;
import com.welnorex.sdk.versionupdates.VersionUpdateManager;
import com.welnorex.sdk.widget.ControlCenter;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.Constants;
import com.welnorex.utils.CrashHandlerInfoUtils;
import com.welnorex.utils.IsFastClickUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.MiitHelper;
import com.welnorex.utils.RSAUtils;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.SafeLibUtil;
import com.welnorex.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectSDK {
    private static final String TAG = "welnorex" ;
    /**
     * Lazily created by getInstance and kept in a static field, so every caller reads and writes
     * the same flags, indices and pay params.
     */
    private static ConnectSDK mInstance;
    /**
     * Stored by init before any network work starts. mCodeResultListener and reqPermission call it
     * without a null check, so initSDK must have reached init before any result code or permission
     * result arrives.
     */
    private static SDKCallBack mSDKCallBack;
    /**
     * Set by sdkPay. getThirdOrder sends it to getPayOrder, and the code-10 branch of
     * mCodeResultListener uses it for the pay-success report.
     */
    private PayParams mPayParams;

    /**
     * Compared with LoginType.getPlatform(). RY_PLATFORM ("1") sends login to ControlCenter; any
     * other value goes to UserPlugin. sdkExit and sdkLogout treat every value other than
     * THIRD_PLATFORM as the internal path.
     */
    private final String THIRD_PLATFORM = "0";//需要通过三方登陆
    private final String RY_PLATFORM = "1";//直接使用瑞游sdk登陆
    //平台标志位 用此来判断现在用的是 三方还是 瑞游自己接入的
    private String  mLoginPlatformFlag = THIRD_PLATFORM;
    /**
     * Read only when initRyPermission runs inside initYSXY, so setCpPermission must be called
     * before the app domain request finishes for these entries to be merged.
     */
    private List<RyPermission> cpPermission;//cp 动态申请的权限
    /**
     * Rebuilt by initRyPermission on every initYSXY call and handed to
     * Permissions.requestPermissionsFromFragment in reqPermission.
     */
    private List<RyPermission> currentPermission;//当前需要申请的权限（瑞游某些权限以cp申请为主）

    /**
     * Position in the sorted fallback TJ domain list. Each failed request advances it by one and
     * nothing in this class resets it, so each fallback domain is tried at most once per instance.
     */
    private int TJ_DOMAINS_CURRENT_INDEX = 0;//tj 轮询域名的下标值
    /**
     * Same as TJ_DOMAINS_CURRENT_INDEX but for the app domain list; once it reaches the list size,
     * getAppDomain stops retrying and continues init without a config.
     */
    private int APP_DOMAINS_CURRENT_INDEX = 0;//app轮询域名的下标值
    /**
     * Set by getThirdOrder and cleared in both suc and fail. While true, sdkPay on a non-official
     * package shows a toast instead of ordering again.
     */
    private boolean isGetOreder = false;//订单获取中
    /**
     * True only after a successful getLoginType. A failure sets it back to false, so the next
     * sdkLogin fetches the type again before logging in.
     */
    private boolean isGetLoginType = false;//登陆方式
    /**
     * Set by sdkLogin when the login type is still unknown. The next successful getLoginType
     * clears it and performs the deferred login; a failed fetch leaves it set.
     */
    private boolean isLoginAfter = false;//登陆方式获取好后直接执行登陆，（CP调用时机不太确定，所以做登陆间后传登陆）
    /**
     * The Activity from init. jh, setUserInfoNull, the logout branch, the version check and the
     * late resume report all use this one, not the caller's Activity.
     */
    private Activity mActivity;
    public boolean isNewsResultOn ;
    public boolean isToLogin ;
    /**
     * Set only when the app domain request succeeds. While null, initYSXY skips the agreement
     * dialog and initReqPermission skips the permission request, so init goes straight to
     * initData.
     */
    private AppDomainConfigBean mInitBeforeBean;//初始化前需要的域名配置（包含隐私协议开关）

    public PayParams getPayParams(){
        return  mPayParams;
    }
    //单例
    public static ConnectSDK getInstance(){
        // No locking, so the first call is expected to come from a single thread; a second
        // concurrent first call could create a separate instance.
        if (mInstance == null){
            mInstance = new ConnectSDK();
        }
        return mInstance;
    }

    /**
     * True only for the official package, one of the pay codes 10, 11 or 33, and
     * Constants.ISPAYCALLBACK already true. This file sets that flag true after forwarding a pay
     * result and never clears it, so in an official package every later pay code is dropped unless
     * something else resets the flag.
     */
    private boolean isOfficePayCallBack(int code) {
        return isOffcial() && (code == 10 || code == 33 || code == 11) && Constants.ISPAYCALLBACK;
    }
    /**
     * 获取回调
     * @return
     */
    public SDKCallBack getCallBack(){
        return  mSDKCallBack;
    }
    /**
     * @Description:  初始化入口
     * @param mActivity 上下文
     */
    public void initSDK(Activity mActivity, final SDKCallBack mSDKCallBack) {

        //check network
        boolean isNetAvailable = CommonUtils.isNetWorkAvailable(mActivity);
        // Without network the method returns before init, so no callback is stored and the game
        // gets no init result at all from this call.
        if (!isNetAvailable) {
            ToastUtils.toastShow(mActivity, "网络不可用");
            return;
        }
        init(mActivity,mSDKCallBack);
    }

    /**
     * @Description: 初始化SDK  入口
     */
    private void init(final Activity mActivity,final SDKCallBack mSDKCallBack) {

        CommonUtils.getProviderReg(mActivity);

        // Stored first because every asynchronous step below may end by calling it.
        ConnectSDK.mSDKCallBack = mSDKCallBack;

        this.mActivity = mActivity;
        // Registers the handler that fills BaseInfo.gDes and BaseInfo.gVt when the lib reports
        // onComplete.
        initSafeManager(mActivity);//初始化安全lib
        // Registered before RySDK.init in initData, so the init-success code 1 from initCallback
        // has a listener waiting.
        RySDK.getInstance().setSDKListener(mCodeResultListener);
        // Both domain requests run side by side. Only the app domain result continues the init
        // chain; the TJ result only updates the stored domain lists.
        getTjDomain(mActivity);
        getAppDomain(mActivity);
    }

    /**
     * 若获取不到Oaid : 通过厂商sdk获取的异常code
     * @param activity
     */
    private void getOaidErrorCode(Activity activity) {
        // Puts the MiitHelper error code into BaseInfo.gOAId_error_code when no OAID was obtained;
        // if building the helper or querying throws, the code is set to "-1".
        try {
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaId_error_code) {
                    BaseInfo.gOAId_error_code = oaId_error_code;
                }
            });
            miitHelper.getDeviceIds(activity);
        } catch (Exception e) {
            BaseInfo.gOAId_error_code ="-1";
        }
    }

    /**
     * @Description:
     * @param activity 上下文
     */
    private void initData( final Activity activity) {//CP初始化回调&SDK初始化
        // Runs first because initCallback below decides, through isOffcial, whether to send code 1
        // itself, and that depends on BaseInfo.gChannelId.
        RySDK.getInstance().init(activity);//需要先获取渠道后才能确定是否官包。

        // The OAID lookup only runs on API 29 and above. On older devices BaseInfo.gOAId is left
        // as it is and onGetOaid is not called from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 及以上获取OAID
            try {
                MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean b, IdSupplier ids) {
                        // Fills the OAID only while it is still empty, so a value obtained earlier
                        // is never overwritten by a later OnSupport call. An empty result also
                        // triggers the error-code lookup, and media reporting is told the value
                        // either way.
                        if (TextUtils.isEmpty(BaseInfo.gOAId)){
                            BaseInfo.gOAId = ids.getOAID();
                            if (TextUtils.isEmpty(BaseInfo.gOAId)){
                                getOaidErrorCode(activity);
                            }
                            MediaReportUtils.getDefault().onGetOaid(BaseInfo.gOAId);
                            Log.e(TAG, "获取OAID异常：" + BaseInfo.gOAId);
                        }
                    }
                });
            } catch (Exception e) {
                // If InitSdk throws, the OAID is forced to "" and media reporting is still
                // notified, so it receives an OAID event in both outcomes.
                Log.e(TAG, "获取OAID异常：" + e.getMessage());
                BaseInfo.gOAId = "";
                MediaReportUtils.getDefault().onGetOaid(BaseInfo.gOAId);
            }
        }
        //媒体上报
        MediaReportUtils.getDefault().initReportOnActCreate(activity);//初始化媒体上报
        AdPlayUtils.getDefault().initAd(activity);//初始化广告
        // The listener ignores the isForce flag, so whatever happens on an update is handled by
        // VersionUpdateManager itself.
        VersionUpdateManager.getDefault().checkVersion(mActivity, new VersionUpdateListener() {//检测更新
                    @Override
                    public void update(boolean isForce) {

                    }
                });
        // For the official package this feeds code 1 into RySDK, which mCodeResultListener treats
        // as init success (jh report plus onInitResult).
        initCallback(activity);//官包首次初始化标志
        // Prefetches the login type so a later sdkLogin can route at once instead of deferring
        // through isLoginAfter.
        getLoginType(activity);//获取登陆方式
        reportError(activity);//错误上报
    }

    /**
     * Null until getAppDomain succeeds; both initYSXY and initReqPermission null-check it before
     * reading its switches.
     */
    public AppDomainConfigBean getPoliceCheck() {
        return mInitBeforeBean;
    }

    /**
     * 聚合激活上报，成功后不再执行
     */
    private void jh(final Activity mActivity) {
        // "JH" is written only in suc, so a failed report is retried on every later init until one
        // succeeds.
        boolean isJh = (boolean) SPUtils.get(mActivity,"JH",false);
        if (isJh){
            LogUtil.e("had jh");
            return;
        }
        String isJhNew  = "1";//正常
        // "JH_ISNEW" defaults to true and is set false before the request, whatever the outcome.
        // For example, if the first launch sends "1" and fails, the second launch sends "0".
        boolean isNew = (boolean)SPUtils.get(mActivity, "JH_ISNEW",true);
        if (!isNew){
            isJhNew = "0";//老玩家
        }
        SPUtils.put(mActivity,"JH_ISNEW",false);
        RyHttpConnect.getInstance().jh(isJhNew, new RyHttpConnect.RyHttpConnectResult<TjDomainConfigBean>() {
            @Override
            public void suc(TjDomainConfigBean data) {
                LogUtil.e(TAG,"jh suc");
                SPUtils.put(mActivity,"JH",true);
            }

            @Override
            public void fail(int ret, String msg) {
                LogUtil.e("jh fail");
            }


        });
    }

    // 获取app配置域名
    private void getAppDomain(final Activity mActivity) {
        // On success the bean is kept and a non-empty domain list is saved for later fallback,
        // then the agreement step starts.
        RyHttpConnect.getInstance().appDomain(new RyHttpConnect.RyHttpConnectResult<AppDomainConfigBean>() {
            @Override
            public void suc(AppDomainConfigBean data) {
                mInitBeforeBean = data;
                if (data.getLists() != null && data.getLists().size() >0){
                    DomainUtils.setDomainUrls(mActivity,data.getLists(),DomainUtils.APP_DOMAIN);
                }
                initYSXY(mActivity);//隐私协议
            }

            @Override
            public void fail(int ret, String msg) {
                // The saved lists are appended to the global domain list on every failure. The
                // TreeSet then removes duplicates and sorts, so the list keeps the same order
                // across retries and the index points at the next unused entry.
                List<String> appUrls = DomainUtils.getDomainUrls(mActivity, DomainUtils.APP_DOMAIN,String.class);
                if (appUrls != null && appUrls.size() > 0){//获取保存的 app域名集合
                    BaseUrl.getAPPDOMAINS().addAll(appUrls);
                }
                List<String> appDomains = SPUtils.getList(mActivity, "APP_DOMAIN", String.class);//获取保存的域名集合
                if (appDomains != null && appDomains.size() > 0){
                    BaseUrl.getAPPDOMAINS().addAll(appDomains);//添加到 总集合
                }
                ArrayList<String> appdomains = BaseUrl.getAPPDOMAINS();
                Set<String> set = new TreeSet<>();
                set.addAll(appdomains);
                ArrayList<String> resultList = new ArrayList<>(set);
                // For example, saved entries [b, a, b] become [a, b]. The first failure switches
                // to a and retries, the second switches to b, and the third falls through to
                // initYSXY with no config.
                if (resultList.size() > 0 && APP_DOMAINS_CURRENT_INDEX < resultList.size()) {
                    BaseUrl.APP_DOMAIN = resultList.get(APP_DOMAINS_CURRENT_INDEX);
                    BaseUrl.resetAppDomain();
                    APP_DOMAINS_CURRENT_INDEX++;
                    getAppDomain(mActivity);
                }else {//走默认
                    LogUtil.e("app加载配置失败");
                    LogUtil.e("用于修改app字节数md5变动触发广点通审核");
                    // Init still continues here, but with mInitBeforeBean null, so neither the
                    // agreement dialog nor the permission request appears.
                    initYSXY(mActivity);//隐私协议
                }
            }
        });
    }

    // 获取tj配置域名
    private void getTjDomain(final Activity mActivity) {
        // Same fallback rotation as getAppDomain over the TJ list, except that running out of
        // domains only logs and does not start any later step.
        RyHttpConnect.getInstance().tjDomain(new RyHttpConnect.RyHttpConnectResult<TjDomainConfigBean>() {
            @Override
            public void suc(TjDomainConfigBean data) {
                if (data.getLists()!= null && data.getLists().size() >0){
                    DomainUtils.setDomainUrls(mActivity,data.getLists(),DomainUtils.TJ_DOMAIN);
                }
            }

            @Override
            public void fail(int ret, String msg) {
                List<String> tjUrls = DomainUtils.getDomainUrls(mActivity, DomainUtils.TJ_DOMAIN,String.class);
                if (tjUrls != null && tjUrls.size() > 0){
                    BaseUrl.getTJDOMAINS().addAll(tjUrls);
                }
                List<String> tjDomains = SPUtils.getList(mActivity, "TJ_DOMAIN", String.class);
                if (tjDomains != null && tjDomains.size() > 0){
                    BaseUrl.getTJDOMAINS().addAll(tjDomains);
                }
                ArrayList<String> tjdomains = BaseUrl.getTJDOMAINS();
                Set<String> set = new TreeSet<>();
                set.addAll(tjdomains);
                ArrayList<String> resultList = new ArrayList<>(set);
                if (resultList.size() > 0 && TJ_DOMAINS_CURRENT_INDEX < resultList.size()) {
                    BaseUrl.TJ_DOMAIN = resultList.get(TJ_DOMAINS_CURRENT_INDEX);
                    BaseUrl.resetTjDomain();
                    TJ_DOMAINS_CURRENT_INDEX++;
                    getTjDomain(mActivity);
                }else {//走默认
                    LogUtil.e("TJ加载配置失败");
                }
            }
        });
    }

    public void setCpPermission(List<RyPermission> cpPermission) {
        this.cpPermission = cpPermission;
    }
    /**
     * 替换／新增需申请的权限（默认权限与CP申请的权限合并）
     */
    private void  initRyPermission(){
        // The two defaults come from index 0 and 1 of the Constants permission arrays. New CP
        // entries are collected in needAddPermission and appended after the loop, so ryPermission
        // keeps size 2 while the last-index test runs.
        List<RyPermission> ryPermission = new ArrayList<>() ;
        ryPermission.add(new RyPermission(Constants.PERMISSIONS_TITLE[0],Constants.PERMISSIONS_CONTENT[0],Constants.PERMISSIONS[0]));//默认
        ryPermission.add(new RyPermission(Constants.PERMISSIONS_TITLE[1],Constants.PERMISSIONS_CONTENT[1],Constants.PERMISSIONS[1]));//默认
        List<RyPermission> needAddPermission = new ArrayList<>();
        if (cpPermission != null && cpPermission.size() > 0) {
            for (int i = 0; i < cpPermission.size();i++){//CP申请
                boolean isReplace = false;
                for (int y = 0; y <ryPermission.size(); y++){//瑞游默认申请
                    // A CP entry whose permission string equals a default replaces it in place,
                    // keeping its position. If no default matched by the last index, the entry is
                    // queued for appending. For example, defaults [P0, P1] with CP [P1', X] give
                    // [P0, P1', X]. Two CP entries with the same new permission are both appended.
                    if (ryPermission.get(y).getPermission().equals(cpPermission.get(i).getPermission())){
                        Log.e(TAG, "替换权限：" + cpPermission.get(i).getPermission());
                        ryPermission.set(y,cpPermission.get(i));
                        isReplace = true;
                    }else if( y == ryPermission.size() -1 && !isReplace){
                        Log.e(TAG, "添加新权限：" + cpPermission.get(i).getPermission());
                        needAddPermission.add(cpPermission.get(i));
                    }
                }
            }
            ryPermission.addAll(needAddPermission);
        }
        currentPermission = ryPermission;
    }
    /**
     * 隐私协议
     */
    private void initYSXY(final Activity mActivity) {
        LogUtil.e(TAG, "本地权限请求开始");
        initRyPermission();
        boolean isArgee = (boolean) SPUtils.get(mActivity, "IS_AGREE_YINSIXIEYI", false);
        // The dialog shows only when the user has not agreed before and the config's getYstc() is
        // 1. In every other case init moves straight on to the permission step.
        if (!isArgee && getPoliceCheck() != null && getPoliceCheck().getYstc() == 1) {//隐私协议弹窗开关
            LogUtil.e(TAG, "隐私协议弹窗");
            // The dialog is shown, and init continued, only from onError, with its msg passed to
            // showYsDialog as the dialog content.
            SDKHttpUtils.getInstance().get().url(ConnectSDK.getInstance().getPoliceCheck().getZyurl()).build().execute(new CallBackAdapter(BaseData.class) {
                @Override
                protected void onError(int code, String msg) {
                    showYsDialog(mActivity,msg, new YSXYCallBack() {
                        @Override
                        public void argreeYSXY() {
                            LogUtil.e(TAG, "同意隐私协议");
                            // The flag is written before permissions are requested, so later inits
                            // skip the dialog even if the app is killed during the permission
                            // step.
                            SPUtils.put(mActivity, "IS_AGREE_YINSIXIEYI", true);
                            MediaReportUtils.getDefault().onAgreeYinsiXieyi();
                            initReqPermission(mActivity);//本地权限申请
                        }
                    });
                }
            });
        } else {
            initReqPermission(mActivity);//无需弹窗时直接申请权限
        }
    }

    /**
     * 隐私协议(对外隐私协议显示API)
     */
    public void ysxy(final Activity mActivity,final YsxyListener ysxy_back) {
        // Public variant for the game. It shares the "IS_AGREE_YINSIXIEYI" flag with initYSXY, so
        // agreeing through either path stops both from showing again, and an already-agreed user
        // gets agree() at once.
        Boolean is_argee = (Boolean) SPUtils.get(mActivity, "IS_AGREE_YINSIXIEYI", false);
        LogUtil.e(TAG, "is argee :" + is_argee);
        if (!is_argee) {
            String url = "";
            // If CommonUtils.getYhysxyHtml returns false, a remote page is loaded with site_id and
            // appid query parameters; otherwise the bundled asset page yhysxy.html is shown.
            if (!CommonUtils.getYhysxyHtml(mActivity)){
                url = BaseUrl.YSXY_URL + "?site_id=" + CommonUtils.getSiteId(mActivity) + "&appid=" + BaseInfo.gAppId;
                Log.e(TAG, "加载隐私协议" + url);
            }else {
                Log.e(TAG, "显示隐私协议");
                url = "file:///android_asset/" + "yhysxy.html";
            }
            final CommomWebViewDialog commomWebViewDialog = new CommomWebViewDialog(url,"温馨提示",true);

            commomWebViewDialog.setLiftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // refuse() is called before the dialog closes and System.exit(0) ends the
                    // process, so the listener gets no chance to run anything asynchronous
                    // afterwards.
                    ysxy_back.refuse();//拒绝
                    commomWebViewDialog.dismiss();
                    System.exit(0);
                }
            }).setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ysxy_back.agree();//同意
                    SPUtils.put(mActivity, "IS_AGREE_YINSIXIEYI", true);
                    commomWebViewDialog.dismiss();
                }
            });
            commomWebViewDialog.show(mActivity.getFragmentManager(), "温馨提示");
        } else {
            ysxy_back.agree();
        }
    }

    /**
     * 权限申请
     * @param activity
     */
    private void initReqPermission(final Activity activity) {
        // "IS_NEED_REQ_PERMISSION" defaults to true and becomes false after the first completed
        // request. The request also needs a config with getQx() equal to 1; otherwise media
        // reporting gets null lists and init continues.
        boolean isOnce = (boolean) SPUtils.get(activity, "IS_NEED_REQ_PERMISSION", true);//仅申请一次
        if ( isOnce && getPoliceCheck() != null && getPoliceCheck().getQx() == 1){
            reqPermission(activity);
        }else {
            //媒体回调申请权限
            MediaReportUtils.getDefault().onRequestPermissionsResultReport(null,null);
            initData(activity);//SDK初始化
        }
    }

    /**
     * 隐私协议dialog
     */
    private void showYsDialog(final Activity mActivity,String content,YSXYCallBack ysxyCallBack) {
        final CommomWebViewDialog commomWebViewDialog = new CommomWebViewDialog(content,"温馨提示");
        final YSXYCallBack callBack = ysxyCallBack;
        // Declining ends the process through System.exit(0); only the right button continues init,
        // by calling the callback, which is null-guarded.
        commomWebViewDialog.setLiftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commomWebViewDialog.dismiss();
                System.exit(0);
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.argreeYSXY();
                }
                commomWebViewDialog.dismiss();
            }
        });
        commomWebViewDialog.show(mActivity.getFragmentManager(), "温馨提示");
    }

    /**
     * 权限申请
     */
    private void reqPermission(final Activity activity) {
        // Runtime permission dialogs exist only from API 23. Below that, media reporting gets null
        // lists and init continues without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Permissions permissions = new Permissions(activity);
            permissions.requestPermissionsFromFragment( currentPermission, new Permissions.PermissionsObserver() {
                @Override
                public void onComplete(List<String> has, List<String> no) {
                    // Written only when the request completes, so an interrupted request is asked
                    // again on the next init. The game then receives the granted and denied lists
                    // before initData runs.
                    SPUtils.put(activity, "IS_NEED_REQ_PERMISSION", false);//仅申请一次权限
                    mSDKCallBack.onPermissionResult(has, no);
                    //媒体回调申请权限
                    MediaReportUtils.getDefault().onRequestPermissionsResultReport(has,no);
                    initData(activity);
                }
            });
        }else {
            //媒体回调申请权限
            MediaReportUtils.getDefault().onRequestPermissionsResultReport(null,null);
            initData(activity);
        }
    }

    /**
     * 官包初始化回调
     * @param activity
     */
    private void initCallback(Activity activity) {
        // Only the official package sends code 1 from here.
        if (isOffcial()) {//如果是官包
            RySDK.getInstance().onResult(1,"website init success");//官包需单独回调
        }
    }

    /**
     * Maps RySDK result codes to game callbacks. 1 means init success (jh report, then
     * onInitResult); 10, 11 and 33 mean pay success, fail and cancel; 8 means logout; 34 means
     * exit. Any other code is only logged.
     */
    private CodeResultListener mCodeResultListener = new CodeResultListener() {
        @Override
        public void onResult(int code, String msg) {
            String str = "code : " + code + ",message : " + msg;
            LogUtil.i(str);
            if (isOfficePayCallBack(code)) {
                LogUtil.e("pay not callback,return");
                return;
            }
            switch (code) {
                case 1://初始化成功
                    LogUtil.e(TAG, "sdk init succ");
                    jh(mActivity);
                    ConnectSDK.mSDKCallBack.onInitResult(code);//CP初始化回调
                    break;

                case 10://支付成功
                case 11://支付失败
                case 33://支付取消
                    // Only success (10) is reported to media, using the params of the latest
                    // sdkPay.
                    if (code == 10){//支付成功上报
                        MediaReportUtils.getDefault().onPayReport(mPayParams, null, true);
                    }
                    // Set before the game callback. In an official package this makes
                    // isOfficePayCallBack drop every following pay code.
                    Constants.ISPAYCALLBACK = true ;
                    ConnectSDK.mSDKCallBack.onPayResult(code);//CP支付回调
                    break;
                case 8://注销
                    // The activity entry and float view are removed and the user is cleared before
                    // onLogoutResult, so the game sees an already-cleared user in its callback.
                    HuoDongService.getInstance().destroy(mActivity);//剔除活动入口
                    FloatView.getInstance().onDestroyFloatView();//剔除皇冠
                    setUserInfoNull();
                    ConnectSDK.mSDKCallBack.onLogoutResult(code);//CP注销回调
                    break;

                case 34://退出
                    // Any exception from the game's exit handler is only logged. If onExitResult
                    // throws, the media exit report is skipped.
                    try{
                        ConnectSDK.mSDKCallBack.onExitResult(true);//CP退出回调
                        MediaReportUtils.getDefault().onExitResult();
                    }catch (Exception e){
                        LogUtil.e("退出异常");
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Set true by onResume and never reset here. ryOnAuthResult reads it to send one missing
     * resume report if login finished before the first onResume.
     */
    private boolean isOnResume;

    /**
     * 获取登陆方式
     * @param activity
     */
    private void getLoginType(final Activity activity){
        RyHttpConnect.getInstance().getLoginType(new RyHttpConnect.RyHttpConnectResult<LoginType>() {

            @Override
            public void suc(LoginType data) {

                // The deferred login runs only here on success. On fail isLoginAfter stays true,
                // so whichever later getLoginType succeeds (from initData or another sdkLogin)
                // still performs it.
                isGetLoginType = true ;
                mLoginPlatformFlag = data.getPlatform() ;
                LogUtil.i("mLoginPlatformFlag is " + mLoginPlatformFlag);
                if (mLoginPlatformFlag.equals(RY_PLATFORM)){
                    LogUtil.i("mLoginPlatformFlag is  RY_PLATFORM");
                }else {
                    LogUtil.i("mLoginPlatformFlag is  QUDAO_PLATFORM");
                }
                if (isLoginAfter){
                    isLoginAfter = false ;
                    if (mLoginPlatformFlag.equals(RY_PLATFORM)) {//查询是否为瑞游使用的sdk
                        officeWebLogin(activity);
                    }else {//否
                        UserPlugin.getInstance().login();//走渠道登录
                    }
                }
            }

            @Override
            public void fail(int ret, String msg) {
                isGetLoginType = false ;
                ToastUtils.toastShow(activity,msg);
            }
        });
    }


    /**
     * @Description:CP登陆接口
     * @param activity 上下文
     */
    public void sdkLogin(final Activity activity){
        //避免点击过快
        if(IsFastClickUtils.isFastClick(500L)){
            LogUtil.e( "onclick to fast");
            return ;
        }
        // The official package never waits for the login type. Other packages defer the login
        // through isLoginAfter until the type arrives, then route by mLoginPlatformFlag.
        if (isOffcial()){//如果是官包
            officeWebLogin(activity);
        }else {
            if (!isGetLoginType){
                isLoginAfter = true;
                getLoginType(activity);
            }else {
                if ( mLoginPlatformFlag.equals(RY_PLATFORM)) {//查询是否为瑞游使用的sdk
                    officeWebLogin(activity);
                }else {//否
                    UserPlugin.getInstance().login();//走渠道登录
                }
            }
        }
    };

    /**
     * 初始化安全lib
     * @param activity 上下文
     */
    private void initSafeManager(Activity activity){
        // The handler serves as the callback object for SafeLibUtil.env. Only a call named
        // "onComplete" with non-null args does anything, and every method returns null.
        SafeLibUtil.env(activity, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("onComplete")) {
                    if (args != null) {
                        try {
                            // args[0] as text is RSA-encrypted with the default key and
                            // URL-encoded into gDes before it is parsed as JSON. So malformed JSON
                            // still fills gDes but leaves gVt unchanged; a missing "virtual" field
                            // gives "".
                            BaseInfo.gDes = URLEncoder.encode( RSAUtils.encryptWithDefault(args[0].toString()), "utf-8");
                            JSONObject jObject = new JSONObject(args[0].toString());
                            BaseInfo.gVt = jObject.optString("virtual") + "";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }, getClass().getClassLoader());
    }

    /**
     * 错误上报
     * @param activity
     */
    private void reportError(final Activity activity) {
        //crash
        LogUtil.e("initReport");
        String crashHandlerInfo = CrashHandlerInfoUtils.getCrashHandlerInfo(activity);

        if (!TextUtils.isEmpty(crashHandlerInfo)) {
            // Puts a line break before each stack frame, so "\tat a.b()" becomes "\t \nat a.b()".
            if (crashHandlerInfo.contains("\tat ")) {
                crashHandlerInfo = crashHandlerInfo.replace("\tat ", "\t \nat ");
            }
        }
        if (!TextUtils.isEmpty(crashHandlerInfo)) {
            // The stored crash text is deleted only after a successful upload, so a failed upload
            // is retried on the next initData.
            RyHttpConnect.getInstance().reportError(activity, crashHandlerInfo,new RyHttpConnect.RyHttpConnectResult<BaseData>() {
                @Override
                public void suc(BaseData data) {
                    LogUtil.e("已上报 ： ");
                    CrashHandlerInfoUtils.delCrashHandlerInfo(activity);
                }

                @Override
                public void fail(int ret, String msg) {
                }
            });
        }
    }

    /**
     * @Description: 官方登陆
     * @param activity 上下文
     */
    private void officeWebLogin(final Activity activity) {
        ControlCenter.getInstance().login(activity);
    }

    /**
     * @Description: 取消登陆回调
     */
    public void loginCancel() {
        Log.e(TAG, "loginCancel");
        // Without an init, no callback exists and the cancel is only logged.
        if (mSDKCallBack != null) {
            mSDKCallBack.onLoginCancel();
        }else {
            Log.e(TAG, "初始化异常");
        }
    }

    /**
     * 登陆成功回调
     */
    public void ryOnAuthResult() {

        // Built entirely from BaseInfo.gSessionObj, which a completed login must have set.
        // Integer.valueOf throws NumberFormatException if the uid is not a decimal int.
        SDKUser ryUser = new SDKUser();
        ryUser.setThirdUsername(BaseInfo.gSessionObj.getUname());
        ryUser.setUsername(BaseInfo.gSessionObj.getUname());
        ryUser.setThirdUserID(BaseInfo.gSessionObj.getUid());
        ryUser.setUserID(Integer.valueOf(BaseInfo.gSessionObj.getUid()));
        ryUser.setToken(BaseInfo.gSessionObj.getSessionid());

        RySDK.getInstance().setUser(ryUser);
        LogUtil.i("ryOnAuthResult()");
        if (BaseInfo.gSessionObj == null) {
            LogUtil.i("ryOnAuthResult(), BaseInfo.gSessionObj is null");
        }
        MediaReportUtils.getDefault().onLoginReport(BaseInfo.gSessionObj);
        if (mSDKCallBack != null) {
            // If onResume has not run yet, a resume report using the init Activity is sent first,
            // so media reporting sees a resume before the login.
            if (!isOnResume) {//登陆成功后如果onResume 未回调则补回调
                MediaReportUtils.getDefault().onResumeReport(mActivity);
            }
            mSDKCallBack.onLoginResult(ryUser);
        }
    }
    /**
     * @param activity
     * @param extension
     * @Description: 推广登陆
     */
    public void getExtLogin(final Activity activity, String extension) {
        // Unlike ryOnAuthResult, this path does not send a media login report; it only stores the
        // returned user and passes it to the game.
        RyHttpConnect.getInstance().getExtLogin(extension, new RyHttpConnect.RyHttpConnectResult<SDKUser>() {
            @Override
            public void suc(SDKUser data) {
                RySDK.getInstance().setUser(data);
                if (mSDKCallBack != null) {
                mSDKCallBack.onLoginResult(data);
                }
            }

            @Override
            public void fail(int ret, String msg) {
                ToastUtils.toastShow(activity, msg);
            }
        });
    }
    /**
     * @Description:CP支付接口
     * @param activity 上下文
     */
    public void sdkPay(final Activity activity,final PayParams params) {
        //避免点击过快
          if(IsFastClickUtils.isFastClick(500L)){
                    // Calls rejected by the 500 ms fast-click check are dropped without a pay
                    // callback.
                    LogUtil.e("onclick to fast");
                    return  ;
        }
        LogUtil.e("金额 ： " + params.getPrice());
        // The order id is cleared so a value left from an earlier order is not reused;
        // getThirdOrder fills in the new one.
        params.setRyOrderID("");
        mPayParams = params ;

        if (isOffcial()){
            // Reads BaseInfo.gSessionObj, so the official path expects a prior login. When
            // getOn_auth() is 1 and getFcm() is "0", pay opens only if the FcmDialog reports
            // onSuccess; onFail just stops.
            if(BaseInfo.gSessionObj.getOn_auth() == 1){
                if(BaseInfo.gSessionObj.getFcm().equals("0")){
                    ControlCenter.getInstance().fcmTips(false,true, new FcmDialog.FcmListener() {
                        @Override
                        public void onSuccess() {
                            ControlCenter.getInstance().pay(activity);//调起支付
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    ControlCenter.getInstance().pay(activity);//调起支付
                }
            }else {
                ControlCenter.getInstance().pay(activity);//调起支付
            }
        }else if (isGetOreder){
            ToastUtils.toastShow(activity,"订单获取中，请勿重复下单" );
        }else {
            // Asks the server which pay path to use: platform "1" uses ControlCenter, any other
            // value creates a third-party order. A null PayType and a failed request both end
            // without a pay callback.
            RyHttpConnect.getInstance().getPayType(new RyHttpConnect.RyHttpConnectResult<PayType>() {
                @Override
                public void suc(PayType payType) {
                    if (payType != null){
                        LogUtil.e("PayType result: " + payType.getPlatform());
                        if (payType.getPlatform().equals("1")) {
                            ControlCenter.getInstance().pay(activity);//调起支付
                        }else {
                            getThirdOrder(activity,params);//获取三方订单
                        }
                    }
                }
                @Override
                public void fail(int ret, String msg) {
                    ToastUtils.toastShow(activity, msg);
                }
            });
        }
    }

    private void getThirdOrder(final Activity activity, final PayParams params) {
        // Set before the request and cleared in both outcomes, so a repeated sdkPay is refused
        // only while this order is in flight.
        isGetOreder = true;
        RyHttpConnect.getInstance().getPayOrder(mPayParams, new RyHttpConnect.RyHttpConnectResult<GetOrderResult>() {
            @Override
            public void suc(GetOrderResult data) {
                LogUtil.e("下单成功 ： ");
                isGetOreder = false;
                if (data.getData() != null){
                    // The server order id and, when non-empty, its notify URL are copied into
                    // params, which is the same object as mPayParams when called from sdkPay. An
                    // empty notify keeps any URL the game supplied.
                    params.setRyOrderID(data.getData().getOrderid());
                    if(!TextUtils.isEmpty(data.getData().getNotify())){
                        params.setPayNotifyUrl(data.getData().getNotify());
                    }
                    LogUtil.e("t pay");
                    PayPlugin.getInstance().pay(params);
                }else {
                    LogUtil.e("t error");
                    ToastUtils.toastShow(activity,data.getMsg());
                }
            }
            @Override
            public void fail(int ret, String msg) {
                isGetOreder = false;
                ToastUtils.toastShow(activity,msg);
            }
        });
    }

    /**
     * CP退出接口
     */
    public void sdkExit() {
        LogUtil.i("exit");
        // Before the login type is known, mLoginPlatformFlag still holds THIRD_PLATFORM, so a
        // non-official package exits through UserPlugin.
        if (isOffcial() || !mLoginPlatformFlag.equals(THIRD_PLATFORM)) {//瑞游sdk 退出
            LogUtil.i("onResultExit");
            RySDK.getInstance().onResult(34, "exit success");
        }else {
            LogUtil.i("isSupportExit");
            UserPlugin.getInstance().exit();//三方退出
        }
    }

    /**
     * CP注销接口
     * @param activity 上下文
     */
    public void sdkLogout(Activity activity) {
        LogUtil.i("logout");
        if (isOffcial() || !mLoginPlatformFlag.equals(THIRD_PLATFORM)) {
            LogUtil.i("logout game inner");
            boolean isNetAvailable = CommonUtils.isNetWorkAvailable(activity);
            // The loading dialog appears only with network, but the logout request is sent either
            // way. On failure the dialog is closed and the game gets no logout callback.
            if (isNetAvailable) {
                LoadingDialog.showDialogForLoading(activity, "正在注销", true);
            }
            RyHttpConnect.getInstance().logout(new RyHttpConnect.RyHttpConnectResult<BaseData>() {
                @Override
                public void suc(BaseData data) {
                    LoadingDialog.cancelDialogForLoading();
                    RySDK.getInstance().onResult(8, "logout success");
                    setUserInfoNull();
                }

                @Override
                public void fail(int ret, String msg) {
                    LoadingDialog.cancelDialogForLoading();
                }
            });
        }else {
            UserPlugin.getInstance().logout();//三方注销
        }
    }

    /**
     * @Description: 设置用户信息为null
     */
    private void setUserInfoNull(){
        // Fields are blanked on the existing SDKUser object, with userID set to 0, instead of
        // removing it, so getSDKUser() still returns an object afterwards.
        SPUtils.put(mActivity,"IS_LOGIN",false);
        if (RySDK.getInstance().getSDKUser() != null){
            RySDK.getInstance().getSDKUser().setExtension("");
            RySDK.getInstance().getSDKUser().setThirdUserID("");
            RySDK.getInstance().getSDKUser().setThirdUsername("");
            RySDK.getInstance().getSDKUser().setToken("");
            RySDK.getInstance().getSDKUser().setUsername("");
            RySDK.getInstance().getSDKUser().setUserID(0);
        }
    }
    /**
     * @Description: 部分渠道支付回调
     * @param requestCode 请求码requestCode
     * @param resultCode 结果码resultCode
     * @param data 三方返回的结果
     */
    private void payActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("requestCode : " + requestCode);
        LogUtil.e("resultCode : " + resultCode);
        // Handled only while Constants.PAYDIALOGSHOWING is true, for channel "1", with non-null
        // data; requestCode and resultCode are only logged.
        if (!Constants.PAYDIALOGSHOWING)
            return;
        //只有官包才处理
        if (!BaseInfo.gChannelId.equals("1")) {
            return;
        }
        //data返回
        if(data == null){
            LogUtil.i(TAG, "data == null");
            return;
        }
        // The "resultCode" extra is read first and "pay_result" only when it is empty.
        String respCode = data.getStringExtra("resultCode");
        LogUtil.i("requestCode : " + requestCode);
        LogUtil.i("resultCode : " + resultCode);
        LogUtil.i("respCode : " + respCode);
        if (TextUtils.isEmpty(respCode)) {
            respCode = data.getStringExtra("pay_result");
        }
        // "success" in any case gives 10. "cancel" in any case, a missing value, or exactly
        // "NOTPAY" gives 33; "fail" in any case gives 11. Any other value sends nothing, so
        // "notpay" in lower case produces no result.
        if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
            RySDK.getInstance().onResult(10, "pay success");
        } else if ( (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("cancel"))
                || TextUtils.isEmpty(respCode) || respCode.equals("NOTPAY")) {
            RySDK.getInstance().onResult(33, "pay cancel");
        } else if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("fail")) {
            RySDK.getInstance().onResult(11, "pay fail");
        }
    }

    /**
     * 初始化后判断是否为官包
     * @return
     */
    public boolean isOffcial() {
        // The same channel test that payActivityResult applies directly; it reads
        // BaseInfo.gChannelId on each call.
        return BaseInfo.gChannelId.equals("1");
    }

    /**
     * @Description: SDK 生命周期
     * @param activity 上下文
     */
    public void onCreate(Activity activity) {
        RySDK.getInstance().onCreate(activity);
    }

    public void onLaunchCreate(Activity activity) {
        RySDK.getInstance().onLaunchCreate(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The pay check runs before RySDK sees the result, and both always run.
        payActivityResult(requestCode, resultCode, data);
        RySDK.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }


    public void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        payActivityResult(requestCode, resultCode, data);
        RySDK.getInstance().onLaunchActivityResult(activity,requestCode,resultCode,data);
    }

    public void onStart(Activity activity) {
        RySDK.getInstance().onStart(activity);
    }

    public void onPause(Activity activity) {
        RySDK.getInstance().onPause(activity);
        MediaReportUtils.getDefault().onPauseReport(activity);
    }

    public void onLaunchPause(Activity activity) {
        RySDK.getInstance().onLaunchPause(activity);
    }

    /**
     * Marks resume for ryOnAuthResult, reports it, and asks AdPlayUtils to load a reward ad on
     * every resume.
     */
    public void onResume(Activity activity) {
            RySDK.getInstance().onResume(activity);
            isOnResume = true;
            MediaReportUtils.getDefault().onResumeReport(activity);
            AdPlayUtils.getDefault().loadRewardAd();
    }

    public void onLaunchResume(Activity activity) {
        RySDK.getInstance().onLaunchResume(activity);
    }

    public void onNewIntent(Intent intent) {
            RySDK.getInstance().onNewIntent(intent);
            MediaReportUtils.getDefault().onNewIntentReport(intent);
    }


    public void onLaunchNewIntent(Intent intent) {
        RySDK.getInstance().onLaunchOnNewIntent(intent);
        MediaReportUtils.getDefault().onNewIntentReport(intent);
    }

    public void onStop(Activity activity) {
            RySDK.getInstance().onStop(activity);
            MediaReportUtils.getDefault().onStopReport();
    }

    public void onDestroy(Activity activity) {
            RySDK.getInstance().onDestroy(activity);
            MediaReportUtils.getDefault().onDestroyReport();
            AdPlayUtils.getDefault().adDestroy();
    }

    public void onRestart(Activity activity) {
            RySDK.getInstance().onRestart(activity);
            MediaReportUtils.getDefault().onRestartReport();

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RySDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public void showRewardAd(Activity activity,RyRewardAdInteractionListener mRyVideoAdInteractionListener) {
        AdPlayUtils.getDefault().showRewardAd(activity,mRyVideoAdInteractionListener);
    }


    /**
     * Implemented in initYSXY to continue init once showYsDialog's right button is pressed.
     */
    interface YSXYCallBack{
        void argreeYSXY();
    }
}
