/*
 * Hosts an SDK web page inside a fragment and bridges calls between the page and native code in
 * both directions. onViewCreated sets up the SDKWebView and registers this fragment, so its
 * @SyHandler methods answer calls that come from the page. It also creates proxies for CallApi and
 * WebFragmentLifeCycleApi, whose methods call into the page. Subclasses give the URL through
 * webUrl and can prepare the view in loadBefore, which runs before the global event hook and
 * before the load. Lifecycle callbacks are forwarded to the page through the lifecycle proxy. The
 * isSkip2Alipay flag links gameOpenDownloads to onResume, so the page is told when the user comes
 * back from an external "alipays" link.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.ToastUtils;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SDKInvocationHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.SyWebRoleEntity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.wx.fx.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebFragment extends SyBaseFragment implements WebBridgeObserver {

    public static final String TAG = "sy-web-view";

    /**
     * 注册用户协议同意后，是否关闭activity
     */
    public static final String META_DATA_SY_WEB_AGREE_ACTIVITY_FINISH = "SY_WEB_AGREE_ACTIVITY_FINISH";

    /**
     * Proxy created in onViewCreated; each call sends the handler name in its annotation to the
     * page. It stays null until the view exists.
     */
    protected CallApi callApi;

    /**
     * Created in onViewCreated together with callApi; the lifecycle overrides below call it
     * without a null check.
     */
    protected WebFragmentLifeCycleApi webFragmentLifeCycleApi;

    /**
     * Held weakly; getLoadingFragment makes a new instance whenever Utils.isEmpty reports the
     * reference as empty.
     */
    private WeakReference<LoadingFragment> loadingFragmentRef;

    protected SDKWebView webView;

    /**
     * Set by openUrl when the opened URL contains "alipays". The next onResume reads it, notifies
     * the page once and clears it.
     */
    private boolean isSkip2Alipay = false;

    public interface CallApi {

        /**
         * 注册 js 交互接口
         */
        @SyCallHandler("registJSInitial")
        SyWeb.Call init(SyWebInit init);

        /**
         * 活动页面下发数据
         */
        @SyCallHandler("transferVoucherData")
        void transferVoucherData(String gameId);

        /**
         * 关闭订单确认框
         * @param orderType 订单来源
         */
        @SyCallHandler("closeOrderFrame")
        void closeOrderFrame(String orderType);

        @SyCallHandler("backGameFromliPa")
        void backGameFromAliPay();

        @SyCallHandler("transferRoleInfo")
        void sendRoleMessage(SyWebRoleEntity syWebRoleEntity);

        @SyCallHandler("transferGameAppKey")
        void transferGameAppKey(String appKey);
    }

    /**
     * Mirrors fragment lifecycle events to the page. Only onStart, onResume, onPause and onStop
     * are invoked in this class.
     */
    public interface WebFragmentLifeCycleApi {
        @SyCallHandler("WebFragmentOnCreate")
        void onCreate();

        @SyCallHandler("WebFragmentOnCreateView")
        void onCreateView();
        @SyCallHandler("WebFragmentOnStart")
        void onStart();
        @SyCallHandler("WebFragmentOnResume")
        void onResume();
        @SyCallHandler("WebFragmentOnPause")
        void onPause();
        @SyCallHandler("WebFragmentOnStop")
        void onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sy_fragment_web_view,container,false);
    }

    /**
     * Builds a new list on each call. getAllPermissions returns it through List.toString, giving
     * text in the form "[a, b, c]" that the page has to parse.
     */
    private static List<String> getH5ToAndroidFuns(){
        List<String> h5ToAndroidFuns = new ArrayList<>();
        h5ToAndroidFuns.add("tencentCloudPayToBox");
        h5ToAndroidFuns.add("tencentCloudSetDevices");
        h5ToAndroidFuns.add("tencentCloudAppStartDevice");
        h5ToAndroidFuns.add("tencentCloudAppRestartDevice");
        h5ToAndroidFuns.add("tencentCloudAppRefreshDevice");
        h5ToAndroidFuns.add("getApkUpdateMessage");
        h5ToAndroidFuns.add("doDownloadFile");
        h5ToAndroidFuns.add("sendSyDiyIntent");
        h5ToAndroidFuns.add("gameDetail2sdk");
        h5ToAndroidFuns.add("moreGift2sdk");
        h5ToAndroidFuns.add("boxMainPage2sdk");
        h5ToAndroidFuns.add("boxSkipAnyPage2Sdk");
        h5ToAndroidFuns.add("boxLoginFail2Sdk");
        h5ToAndroidFuns.add("skipWXBox2Sdk");
        h5ToAndroidFuns.add("registInnerPurchaseFunction");
        h5ToAndroidFuns.add("normalThirdSdkLogin");
        h5ToAndroidFuns.add("registReturnGameFunction");
        h5ToAndroidFuns.add("registQuitGameFunction");
        h5ToAndroidFuns.add("gameOpenDownloads");
        h5ToAndroidFuns.add("openFloatBall");
        h5ToAndroidFuns.add("notifyRemindReadArticleId");
        h5ToAndroidFuns.add("getOutNetIp");
        h5ToAndroidFuns.add("syGetOaid");
        h5ToAndroidFuns.add("syGetLocalUuid");
        h5ToAndroidFuns.add("syGetAppKey");
        h5ToAndroidFuns.add("registScreenShotingFunction");
        h5ToAndroidFuns.add("registShowFloatFunction");
        h5ToAndroidFuns.add("getOrdersInfo");
        h5ToAndroidFuns.add("registFunSuccessReportFunction");
        h5ToAndroidFuns.add("registFunFailFunction");
        h5ToAndroidFuns.add("registSaveImgFunction");
        h5ToAndroidFuns.add("setActionFloatParams");
        h5ToAndroidFuns.add("registAppAuthQuickLogin");
        h5ToAndroidFuns.add("registOtherLoginMethod");
        h5ToAndroidFuns.add("registerPrivacyPolicy");
        h5ToAndroidFuns.add("registExitApp");
        h5ToAndroidFuns.add("registBackToAuthPage");
        h5ToAndroidFuns.add("sendBoxType2H5");
        Log.i(TAG, "getAllPermissions: ");
        return h5ToAndroidFuns;
    }


    /**
     * 加载前
     * @param webView webView
     * @param callApi callApi
     */
    protected abstract void loadBefore(SDKWebView webView, CallApi callApi);


    /**
     * 加载
     * @param webView webView
     */
    private void loadConfig(SDKWebView webView, CallApi callApi){

        // Runs after loadBefore and before the URL is loaded, so global registrations on the view
        // are in place when the page starts.
        SyGlobalUtils.event().boxInitRegisterWebView(this, webView);
    }

    protected abstract String webUrl();

    /**
     * 返回游戏界面
     */
    @SyHandler("registReturnGameFunction")
    protected void closeListener(){
        SyGlobalUtils.event().gameEvent(getContext(), ReportEnum.LOGIN_EXIT_THINK_CLICK, null);
        finish();
    }

    /**
     * 退出应用
     */
    @SyHandler("registExitApp")
    protected void exitApp(){
        SyGlobalUtils.event().gameEvent(getActivity(), ReportEnum.LOGIN_EXIT_EXIT_CLICK, null);
        try {
            Log.d(TAG, "registExitApp");
            // The current valid activity is read only when the 800 ms delay has passed, so it may
            // differ from the one that was in front when the page called.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                SyGlobalUtils.syUtil().exitApp(SyGlobalUtils.syUtil().activity().getCurrentValidActivity());
            }, 800);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 退出SDK到登录界面
     */
    @SyHandler("registQuitGameFunction")
    protected void logout(){
        // Any exception from logout or finish is only printed; the page gets nothing back either
        // way.
        try {
            Log.d(TAG, "退出游戏到登录界面");
            SyGlobalUtils.event().logout(false, true);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Marked as the bridge's exception receiver; it only prints the stack trace.
     */
    @SyRegisterException
    public void syHandlerThrow(Throwable e){
        e.printStackTrace();
    }


    public LoadingFragment getLoadingFragment() {
        // A WeakReference's get() can still return null after the referent is collected, even when
        // the reference object itself exists.
        if (Utils.isEmpty(loadingFragmentRef)) {
            loadingFragmentRef = new WeakReference<>(new LoadingFragment());
        }
        return loadingFragmentRef.get();
    }

    /**
     * Returns null, with an error log, if called before onViewCreated has assigned webView.
     */
    public View getSDKWebView() {
        SDKWebView sdkWebView = this.webView;
        if (sdkWebView != null) {
            return sdkWebView;
        }
        Log.e(TAG, "getSDKWebView: webView 为空");
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must hold an SDKWebView with id syWebView, or the cast or later calls fail.
        webView = (SDKWebView) view.findViewById(R.id.syWebView);
        webView.setDebug(false);
        webView.setDrawingCacheEnabled(true);
        Log.w(TAG, "AppMarket.isLive: " + AppMarket.isLive() +
                "\n AppMarket.isSupportThirdPlatform" + AppMarket.config().isSupportThirdPlatform() +
                "\nAppMarket.isInvisible" + AppMarket.singleInstance().isInvisible());
        // INVISIBLE, which keeps the layout space, only when all three AppMarket checks are true.
        // For example, live and third-platform support but not invisible still gives VISIBLE.
        webView.setVisibility(
                (AppMarket.isLive() &&
                        AppMarket.config().isSupportThirdPlatform() &&
                        AppMarket.singleInstance().isInvisible()
                ) ? View.INVISIBLE : View.VISIBLE
        );
        WebSettings webSettings = webView.getSettings();
        // Page script must run for the bridge calls in both directions to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // 混合内容与第三方 Cookie 的设置需要 5.0 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Registered before the proxies are created and before any URL loads, so the @SyHandler
        // methods are known to the view ahead of the page's first call.
        webView.register(this);

        callApi = webView.create(CallApi.class);
        webFragmentLifeCycleApi = webView.create(WebFragmentLifeCycleApi.class);

        // Order matters: subclass setup, then the global hook, then the URL is read and loaded.
        loadBefore(webView, callApi);
        loadConfig(webView,callApi);

        String url = webUrl();
        Log.d(TAG, "loadUrl: " + url);
        // A null or empty URL closes the fragment before the loading overlay is added, so no
        // overlay is left behind. The proxies are already set by this point.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "加载的链接为空！");
            finish();
            return;
        }
        // The overlay stays until the page-finished listener removes the same instance, which
        // getLoadingFragment returns while the weak reference still holds it.
        add(getLoadingFragment());

        webView.setPageLoadFinishListener(()-> remove(getLoadingFragment()));
        webView.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on the proxy from onViewCreated, which the fragment lifecycle runs before
        // onStart.
        webFragmentLifeCycleApi.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SyGlobalUtils.event().boxOnResume(getActivity());
        webFragmentLifeCycleApi.onResume();
        // Clearing the flag after the call makes the page receive backGameFromAliPay once for each
        // external payment jump.
        if(isSkip2Alipay){
            callApi.backGameFromAliPay();
            isSkip2Alipay = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webFragmentLifeCycleApi.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        webFragmentLifeCycleApi.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Plain getters like this one return their string directly to the calling page.
     */
    @SyHandler("syGetOaid")
    public String getOaid() {
        return SyGlobalUtils.syUtil().oaid();
    }

    @SyHandler("getOutNetIp")
    public String getOutNetIp() {
        return SyGlobalUtils.syUtil().outerNetIp();
    }

    @SyHandler("syGetLocalUuid")
    public String getUuid() {
        return SyGlobalUtils.syUtil().localUUID();
    }

    @SyHandler("syGetAppKey")
    public String getAppKeyString() {
        return SyGlobalUtils.syUtil().appKey();
    }

    @SyHandler("getCoryDisplayContent")
    public String getCoryDisplayConten() {
        // Returns the JSON text from sdkConfig unchanged; parsing is left to the page.
        String activityRuleInfo = SyGlobalUtils.syUtil().config().sdkConfig().getCurrentShowActivityRuleJson();
        return  activityRuleInfo;
    }

    @SyHandler("getAllPermissions")
    protected String getAllPermissions(){
        return getH5ToAndroidFuns().toString();
    }

    @SyHandler("toAndroidErrMsg")
    public void getH5Msg(String errMsg){
        Log.e(TAG, "接收到前端错误信息: "+errMsg );
    }


    /**
     * 提醒下载最新的攻略
     *
     * @param articleId 文章id
     */
    @SyHandler("notifyRemindReadArticleId")
    public void notifyRemindReadArticleId(String articleId) {
        SyGlobalUtils.event().notifyRemindReadArticleId(articleId);
    }



    @SyHandler("openFloatBall")
    public void openFloatBall(String reRoute) {
        // Uses "&" when the base already has a query and "?" otherwise. For example, "/f?a=1" with
        // reRoute "x" gives "/f?a=1&reRoute=x".
        String u = SyGlobalUtils.syUtil().config().webUrl().get(URLType.FLOAT_BALL_FUN_URL);
        String url = u + (u.contains("?") ? "&" : "?") + "reRoute=" + reRoute;
        Log.d(TAG, "openFloatBall: " + url);
        // The host activity is finished first; the container then starts after a 1000 ms wait on
        // the calling thread, using the activity returned by getActivity at that moment.
        getActivity().finish();
        try {
            Thread.sleep(1000L);
            ThirdApplicationContainerActivity.load(getActivity(), new LoadConfig(url));
        }catch (InterruptedException ignored){}
    }


    @SyHandler("gameOpenDownloads")
    public void openUrl(String downloadUrl){
        Log.d(TAG, "openUrl: " + downloadUrl);
        try {
                // Expects JSON text with a "gameUrl" string. A parse error, a missing key, or no
                // app able to handle ACTION_VIEW is caught and only logged.
                JSONObject jsonObject = new JSONObject(downloadUrl);
                String gameUrl = jsonObject.getString("gameUrl");
                // Any gameUrl that contains "alipays" arms the onResume notification, whatever its
                // scheme position.
                if (gameUrl.contains("alipays")){
                    isSkip2Alipay = true;
                }
                Uri uri = Uri.parse(gameUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: "+e.getMessage());
        }
    }

    @SyHandler("redirNormalLogin")
    public void redirNormalLogin() {
        Log.w(TAG, "redirNormalLogin: ");
        // Starts private login with an empty bean, after setting the setWechatLogin flag and
        // finishing the host activity.
        LoginActivityBean loginActivityBean = new LoginActivityBean();
        SyGlobalUtils.config().setWechatLogin(true);
        //当选择普通微信登录方式，清空登录记录。
        SyGlobalUtils.syUtil().activity().sp("sy-login-cache").edit()
                .putString("login_type", "null")
                .apply();
        getActivity().finish();
        SyGlobalUtils.event().privateLogin(loginActivityBean);
    }

    /**
     * 退出H5返回授权页面
     */
    @SyHandler("registBackToAuthPage")
    public void registBackToAuthPage() {
        Log.w(TAG, "registBackToAuthPage: 1111-->1");
        // Finishes the current valid activity and this fragment's activity, which may be the same
        // one, before clearing the cached login type.
        SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
        this.getActivity().finish();
        SyGlobalUtils.instance().getUtilFactory().activity().sp("sy-login-cache").edit()
                .putString("login_type", "null")
                .apply();
        Log.w(TAG, "registBackToAuthPage: 1111-->2");

        // sendBoxType2H5 reports this flag as isChangeAccount and then resets it, so it reads true
        // for one call only.
        SyGlobalUtils.config().setChangeAccount(true);

        // The callback gets whether one-key login applies. When it does, the bean carries the
        // BOX_ONE_KEY_LOGIN URL; when it doesn't, no URL is set.
        SyGlobalUtils.event().boxCheckOneKeyLogin(SyGlobalUtils.syUtil().activity()
                .getCurrentValidActivity(), (isBoxOneKeyLogin) -> {
            Log.i(TAG, "useWxLogin: start 1");
            LoginActivityBean loginActivityBean = new LoginActivityBean();
            loginActivityBean.setBoxOneKeyLogin(isBoxOneKeyLogin);
            // With the new type enabled, the activity that is current when the callback runs is
            // finished before login starts.
            if (SyGlobalUtils.syUtil().config().isUseNewWechatType()) {
                SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
            }
            if (isBoxOneKeyLogin) {
                loginActivityBean.setUrl(SyGlobalUtils.syUtil().config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN));
            }
            SyGlobalUtils.event().privateLogin(loginActivityBean);
        });
    }

    /**
     * 注册是否同意注册协议的广播
     * @param code "1" 同意，"0" 拒绝
     */
    @SyHandler("registerPrivacyPolicy")
    public void registerPrivacyPolicy(String  code) {
        Log.w(TAG, "registerPrivacyPolicy: " + code);
        // Switching on a null String throws NullPointerException, which the bridge's exception
        // receiver would get. Any value other than "1" or "0" only logs.
        switch (code) {
            case "1":
                // The result is stored before the callback so the agreement is persisted even if
                // agree() moves away from this screen.
                SyGlobalUtils.syUtil().activity().sp("AgreementResult-key-name").edit().putBoolean("userAgreementResult", true).apply();
                SDKInvocationHandler.USER_PROTOCOL_CALLBACK.agree();
                SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
                break;
            case "0":
                ToastUtils.showLong("您拒绝了隐私协议，即将退出游戏！");
                // The toast shows at once; unAgree runs 3000 ms later on the activity's main
                // looper.
                new Handler(this.getActivity().getMainLooper()).postDelayed(() -> {
                    SDKInvocationHandler.USER_PROTOCOL_CALLBACK.unAgree();
                }, 3000);
                break;
            default:
                Log.e(TAG, "registerPrivacyPolicy: 用户无操作");
                break;
        }
    }

    @SyHandler("sendBoxType2H5")
    public String sendBoxType2H5() {
        Log.w(TAG, "sendBoxType2H5: WebFragment");
        LoginType loginType = SyGlobalUtils.event().getBoxType();
        JSONObject json = new JSONObject();
        try {
            // boxType is added only when the type is not WECHAT_LOGIN. WX_BOX checks one package
            // and any other type checks another, giving "" when the package is missing. For
            // example, WX_BOX installed yields "boxType":"wxbox".
            if (loginType != LoginType.WECHAT_LOGIN) {
                if(loginType == LoginType.WX_BOX) {
                    String boxType = SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.wx.box") ? "wxbox" : "";
                    json.put("boxType", boxType);
                }else{
                    String boxType = SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.bt.box") ? "btbox" : "";
                    json.put("boxType", boxType);
                }
            }
            json.put("isChangeAccount", SyGlobalUtils.config().isChangeAccount());
            String accountType = OtherLogin.singleInstance().otherLoginType();
            // hasWeChatLogin is 1 only when otherLoginType equals exactly "wechat_login"; null or
            // empty gives 0.
            boolean isWeChatLogin = !TextUtils.isEmpty(accountType) && accountType.equals("wechat_login");
            json.put("hasWeChatLogin", isWeChatLogin ? 1 : 0);
            Log.w(TAG, "sendBoxType2H5: " + json);
            // Reset after it is read, so a later call reports false until registBackToAuthPage
            // sets it again.
            SyGlobalUtils.config().setChangeAccount(false);
        } catch (JSONException e) {
            // A JSONException becomes an unchecked exception, so the page gets no JSON from this
            // call.
            throw new RuntimeException(e);
        }
        return json.toString();
    }


}
