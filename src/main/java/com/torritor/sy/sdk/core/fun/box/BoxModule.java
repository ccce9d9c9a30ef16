/*
 * Decides how a player signs in through a companion "box" app, and launches, downloads and
 * installs that app when a bridged web page asks. boxConfigInit caches a server-given login type
 * in shared preferences. getBoxType reads it back, falling back to manifest meta-data, and
 * boxCheckOneKeyLogin branches on it to show a one-key dialog, open an H5 login page, or send the
 * listener back to ordinary login. Web pages reach the class through bridge handlers registered in
 * boxInitRegisterWebView. When the box is missing, it is downloaded, progress is pushed to the
 * page, and the intent is saved so boxOnResume can later offer to jump into the installed box. The
 * activity captured by init is the default target for launches and installs.
 */
package com.torritor.sy.sdk.core.fun.box;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FileIOUtils;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.box.bt.BtBox;
import com.torritor.sy.sdk.core.fun.box.dialog.BoxInstallDialog;
import com.torritor.sy.sdk.core.fun.box.dialog.BoxOneKeyLoginDialog;
import com.torritor.sy.sdk.core.fun.box.dialog.BtInstallFinishToSkipDialog;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.listener.BoxEvent;
import com.torritor.sy.sdk.core.fun.box.listener.BoxOneKeyCheckResultListener;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.fun.box.listener.OnSyBoxAuthorizeCodeListener;
import com.torritor.sy.sdk.core.fun.box.listener.UrlConfigParamsReplace;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeReq;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeResp;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.AndroidInfoUtil;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BoxModule implements BoxEvent, WebBridgeObserver, OnProgressListener {


    /**
     * Resolved under the app cache directory in downloadAndInstallBox; the leading slash does not
     * make it absolute there, because File(parent, child) joins the two paths.
     */
    public static final String BOX_DOWNLOAD_DIR = "/download/box";

    /**
     * Placeholder names mapped to value suppliers that are evaluated at replacement time.
     * urlConfigParamsReplace swaps each "${key}" for its supplier's result, so "${userId}" becomes
     * the current user id as text and "${package}" the app's package name.
     */
    private static final Map<String, UrlConfigParamsReplace> replaceParamsMap = new HashMap<String, UrlConfigParamsReplace>() {
        {
            put("package", (factor) -> factor.application().getPackageName());
            put("sdkAppKey", (factor) -> factor.base().appKey());
            put("sdkVersion", (factor) -> factor.base().getSdkVersion());
            put("versionCode", (factor) -> String.valueOf(factor.base().getAppVersionCode()));
            put("versionName", (factor) -> factor.base().getAppVersionName());
            put("channelId", (factor) -> factor.base().channelId());
            put("oaid", (factor) -> factor.base().oaid());
            put("localUUID", (factor) -> factor.base().localUUID());
            put("userId", (factory) -> String.valueOf(factory.config().getUserId()));
        }
    };


    public final static String TAG = "sy-box-boxModule";

    private final UtilFactory utilFactory;
    /**
     * Weak so that a closed page is not kept alive. It starts as an empty reference, so get()
     * returns null until boxInitRegisterWebView stores a fragment.
     */
    private WeakReference<WebFragment> webFragment = new WeakReference<>(null);


    /**
     * Last whole percent sent to the page. It starts at -1 so that the first progress value, even
     * 0, is reported.
     */
    private int lastIntProgress = -1;

    /**
     * Holds whatever saveOneKeyLoginAuth last stored and is returned as is by boxGetAuthCode; null
     * until something is saved.
     */
    private String authCode;

    /**
     * Set by the init lifecycle hook. Launch and install paths fall back to the current valid
     * activity when this is null.
     */
    private AppCompatActivity activity;



    /**
     * Kept so that registOtherLoginMethod, called later from the web page, can answer the caller
     * of boxCheckOneKeyLogin.
     */
    private BoxOneKeyCheckResultListener boxOneKeyCheckResultListener;

    /**
     * True when skip2H5LoginPage picked an auto-login URL from the cached last login type.
     */
    private boolean isDoAutoLogin = false;

    public BoxModule(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * This preferences file holds both the cached box login type and the pending install intent.
     */
    private SharedPreferences getSp() {
        return utilFactory.activity().sp(SP_NAME);
    }

    private SharedPreferences getSp(String name) {
        return utilFactory.activity().sp(name);
    }



    /**
     * Stores the listener first, then branches on getBoxType. NONE sends the listener straight to
     * ordinary login. WECHAT_LOGIN opens the H5 page in full-screen mode, or else a dialog with no
     * box factory. Any other type is offered only when another-channel login is live with type
     * "wechat_login", or when the box is installed and the device is not a cloud device or its
     * config text is not exactly "invalid". Because && binds tighter than ||, the box part is
     * checked as one group.
     */
    @Override
    public void boxCheckOneKeyLogin(Activity activity, BoxOneKeyCheckResultListener boxOneKeyCheckResultListener) {

        this.boxOneKeyCheckResultListener = boxOneKeyCheckResultListener;

        LoginType loginType = getBoxType();

        if (loginType == LoginType.NONE) {
            //0.还是 走 普通登录 (这里 就不用 走 登录逻辑了)
            boxOneKeyCheckResultListener.useWxLogin(false);

        } else if (loginType == LoginType.WECHAT_LOGIN) {
            //1.先判断是否通过接口 配置  全屏展示 WEB H5的 一键登录页面
            if (utilFactory.config().isFullScreen()) {
                skip2H5LoginPage();
            } else {
                //2.弹窗 一键 授权登录 (此时已经保证了 微信登录的配置已经初始化完毕 直接传入null 即可)
                BoxOneKeyLoginDialog.create(null, this, boxOneKeyCheckResultListener).show(activity.getFragmentManager(), "wechat-one-key-login");
            }

        } else {
            // May be null; then only the other-channel login check can let this branch show a
            // dialog.
            GameBoxFactory boxFactory = loginType.getGameBoxFactory();

            // Stays null unless this is a cloud device and the config file exists. Null never
            // equals "invalid", so in that case the box is still allowed.
            String syChannelInfo = null;
            //判断当前用户是否使用云手机
            boolean result = AndroidInfoUtil.isCloudDevice();
            if (result) {
                //开始进行当前检查是否被至禁用监控
                File cfigJsonFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getParent()
                        + File.separator + "base_params_config_sq.json");
                if (cfigJsonFile.exists()) {
                    //读取当前文件
                    syChannelInfo = FileIOUtils.readFile2String(cfigJsonFile);
                }
            }

            //2.服务器根据游戏配置 判断当前游戏是否有安装盒子
            //渠道互斥 通道登录判断
            String loginType2 = OtherLogin.singleInstance().otherLoginType();

            // 盒子已安装时：如果为云手机 且 监控信息为 "invalid" 则不可用
            if ((OtherLogin.otherLoginIsLive() && !TextUtils.isEmpty(loginType2) && loginType2.equals("wechat_login"))
                    || boxFactory != null
                    && boxFactory.isInstall()
                    && (!AndroidInfoUtil.isCloudDevice() || !Objects.equals(syChannelInfo, "invalid"))) {

                //满足互斥的盒子 具备可用的条件
                //展示 提示弹窗

                if (utilFactory.config().isFullScreen()) {
                    // Same full-screen choice as the WECHAT_LOGIN branch, but the dialog below
                    // receives the real box factory.
                    skip2H5LoginPage();
                } else {
                    BoxOneKeyLoginDialog.create(boxFactory, this, boxOneKeyCheckResultListener).show(activity.getFragmentManager(), "box-one-key-login");
                }

            } else {

                //都没有安装 盒子授权页面
                SyGlobalUtils.config().setIsBoxAutoLogin(0);
                // The auto-login flag is set to 0 just above, the counterpart of the 1 that
                // skip2H5LoginPage sets.
                boxOneKeyCheckResultListener.useWxLogin(false);
            }
        }
    }

    /**
     * Sets the box auto-login flag to 1 and starts from the box authorization URL. With auto-login
     * enabled, the cached "login_type" picks the URL: "wxLogin" gives LOGIN, while "boxLogin" and
     * "wechatLogin" give BOX_ONE_KEY_LOGIN, and the last also sets the wechat-login flag. Any of
     * these passes the URL to the boxAutoLogin event and opens no page. Otherwise the container
     * activity loads the URL marked as coming from box one-key login.
     */
    private void skip2H5LoginPage() {

        SyGlobalUtils.config().setIsBoxAutoLogin(1);

        SharedPreferences sharedPreferences = getSp("sy-login-cache");

        // The default "null" text matches none of the three known types, so a missing entry keeps
        // the authorization URL.
        String last_login_type = sharedPreferences.getString("login_type", "null");

        String loginUrl = SyGlobalUtils.syUtil().config().webUrl().get(
                URLType.BOX_AUTHORIZATION_URL
        );

        // Reset on every call so that a true left from an earlier call cannot skip the page.
        isDoAutoLogin = false;
        //开启自动登录
        if (utilFactory.config().isAutoLogin()) {

            if ("wxLogin".equals(last_login_type)) {
                loginUrl = SyGlobalUtils.syUtil().config().webUrl().get(
                        URLType.LOGIN
                );
                isDoAutoLogin = true;
            } else if ("boxLogin".equals(last_login_type)) {
                loginUrl = SyGlobalUtils.syUtil().config().webUrl().get(
                        URLType.BOX_ONE_KEY_LOGIN
                );
                isDoAutoLogin = true;
            } else if ("wechatLogin".equals(last_login_type)) {
                loginUrl = SyGlobalUtils.syUtil().config().webUrl().get(
                        URLType.BOX_ONE_KEY_LOGIN
                );

                SyGlobalUtils.config().setWechatLogin(true);
                isDoAutoLogin = true;
            }
        } else {
            //取消自动登录， H5页面登录成功 重新赋值类型即可
            sharedPreferences.edit().putString("login_type", "null").apply();
        }

        Log.w(TAG, "boxCheckOneKeyLogin: loginUrl" + loginUrl);
        // On the auto-login path nothing is opened here; the event receives the chosen URL
        // instead.
        if (isDoAutoLogin) {
            //自动登录使用
            SyGlobalUtils.event().boxAutoLogin(loginUrl);
            return;
        }
        //H5页面
        LoginActivityBean bean = new LoginActivityBean();
        bean.setUrl(loginUrl);

        bean.setFromBoxOneKeyLogin(true);

        // The page opens from the currently valid activity, not from the one captured by init.
        Activity curActivity = utilFactory.activity().getCurrentValidActivity();

        Log.w(TAG, "boxCheckOneKeyLogin: 1111-->" + curActivity.getClass().getName());

        ThirdApplicationContainerActivity.load(curActivity, bean);
    }


    /**
     * Only the latest code is kept; each call overwrites the previous one.
     */
    @Override
    public void saveOneKeyLoginAuth(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String boxGetAuthCode() {
        return this.authCode;
    }


    /**
     * Opens the entity's URL unchanged, with no auth code, when the box package is installed. It
     * uses the init activity, or the current valid activity if there is none. Otherwise it goes to
     * the download dialog. sendSyDiyIntent calls this after placeholders have already been
     * expanded.
     */
    public void boxCheckToInstallAndSkipWithoutCode(BoxIntentEntity intentEntity, OnProgressListener progressListener) {

        //直接跳转的盒子 不需要交互授权码
        BoxConfig boxConfig = intentEntity.getBoxConfig();

        Uri uri = Uri.parse(intentEntity.getUrl());
        Log.d(TAG, "boxCheckToInstallAndSkipWithoutCode uri:\n" + uri);

        //装了 盒子
        if (utilFactory.system().checkApplicationIsInstall(utilFactory.application(), boxConfig.getPackagePath())) {
            Log.e(TAG, "boxCheckToInstallAndSkipWithoutCode: uri-->" + uri + "<--activity-->" + activity + "-->" + utilFactory.activity().getCurrentValidActivity());
            if (activity != null) {
                ActUtil.startUriActivity(activity, uri);
            } else {
                ActUtil.startUriActivity(utilFactory.activity().getCurrentValidActivity(), uri);
            }
        } else {
            downloadAndInstallBox(intentEntity, progressListener);
        }
    }

    /**
     * Like boxCheckToInstallAndSkipWithoutCode, except that an installed box is launched only
     * after an auth code is fetched. The launch runs in the callback with the URL that
     * getBoxAuthorizeCode extended.
     */
    public void boxCheckToInstallAndSkip(BoxIntentEntity intentEntity, OnProgressListener progressListener) {

        BoxConfig boxConfig = intentEntity.getBoxConfig();

        //装了 盒子
        if (utilFactory.system().checkApplicationIsInstall(utilFactory.application(), boxConfig.getPackagePath())) {
            //获取授权码后 直接跳转到盒子
            getBoxAuthorizeCode(intentEntity, (code, uri) -> {
                Log.e(TAG, "boxCheckToInstallAndSkip: uri-->" + uri + "<--activity-->" + activity + "-->" + utilFactory.activity().getCurrentValidActivity());
                if (activity != null) {
                    ActUtil.startUriActivity(activity, uri);
                } else {
                    ActUtil.startUriActivity(utilFactory.activity().getCurrentValidActivity(), uri);
                }
            });
        } else {
            downloadAndInstallBox(intentEntity, progressListener);
        }

    }

    private void getBoxAuthorizeCode(BoxIntentEntity intentEntity, OnSyBoxAuthorizeCodeListener codeListener) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        utilFactory.http()
                .sy()
                .boxGetAuthCode(
                        new SyBoxGetAuthCodeReq()
                                .setAccessToken(userInfo.getAccessToken())
                                .setUserId(userInfo.getUserId())
                                .setAppKey(utilFactory.base().appKey())
                )
                .enqueue(new EntityCallback<SyResp<SyBoxGetAuthCodeResp>>() {

                    @Override
                    public void onResponse(SyResp<SyBoxGetAuthCodeResp> syBoxGetAuthCodeResp) throws Exception {

                        if (syBoxGetAuthCodeResp.getRet() != 1) {
                            throw new SyException("请求异常 " + syBoxGetAuthCodeResp);
                        }

                        // With ret 1 the content is read without a null check.
                        String authorizeCode = syBoxGetAuthCodeResp.getContent().getAuthorizeCode();

                        Uri parse = Uri.parse(intentEntity.getUrl());

                        Uri uri = parse.buildUpon()
                                .appendQueryParameter("userId", String.valueOf(utilFactory.config().getUserId()))
                                .appendQueryParameter("phone", utilFactory.config().getUserInfo().getUserName())
                                .appendQueryParameter("authCode", authorizeCode)
                                .appendQueryParameter("pkgName", utilFactory.application().getPackageName())
                                .build();

                        utilFactory.async().uiThread(() -> codeListener.result(authorizeCode, uri));
                    }
                });
    }

    /**
     * Shows the install dialog on the live web page's fragment manager, or else on the init
     * activity's support manager. On confirm it asks for storage write permission; a refusal shows
     * a toast and stops. Once permission is granted, the box downloads to
     * cache/download/box/box.apk.
     */
    private void downloadAndInstallBox(BoxIntentEntity intentEntity, OnProgressListener progressListener) {
        BoxConfig boxConfig = intentEntity.getBoxConfig();


        WebFragment fragment = this.webFragment == null ? null : this.webFragment.get();

        FragmentManager fragmentManager = fragment == null ? null : fragment.getFragmentManager();

        BoxInstallDialog.createAndShow(
                fragmentManager == null ? activity.getSupportFragmentManager() : fragmentManager,
                boxConfig.getBoxName(),
                v -> {

                    FragmentActivity activity;
                    // The weak reference is read again at click time, because the page may have
                    // closed since the dialog was shown.
                    WebFragment webFragment = BoxModule.this.webFragment == null ? null : BoxModule.this.webFragment.get();
                    if (webFragment == null) {
                        activity = this.activity;
                    } else {
                        activity = this.webFragment.get().getActivity();
                    }
                    utilFactory.perm().reqPerm(activity, new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    }, b -> {
                        if (!b) {
                            Toast.makeText(this.activity, "必须给予写入权限才能够下载APP", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        File file = new File(utilFactory.application().getCacheDir(), BOX_DOWNLOAD_DIR);

                        DownloadTool downloadTool = utilFactory.http()
                                .downloadFile(boxConfig.getBoxDownloadUrl(), new File(file, "box.apk"));


                        // downloadFinish reads this entity back and only starts an install when it
                        // is a BoxIntentEntity. Progress goes to the listener passed in.
                        downloadTool.getRunnable().setEntity(intentEntity);
                        downloadTool.getRunnable().setOnProgressWeakReference(progressListener);
                        downloadTool.submit();
                    });

                }
        );
    }

    /**
     * Returns a new WxBox on every call.
     */
    @Override
    public WxBox getWxBox(Activity activity, SyWebView syWebView) {
        return new WxBox(this, activity, syWebView, utilFactory);
    }

    @Override
    public void boxInitRegisterWebView(WebFragment fragment, SyWebView syWebView) {
        this.webFragment = new WeakReference<>(fragment);
        this.mWebView = syWebView;
        syWebView.register(this);

        btBoxWebApi = syWebView.create(BtBoxWebApi.class);

        LoginType boxType = getBoxType();

        switch (boxType) {
            case BT_BOX:
                syWebView.register(new BtBox(this, fragment, syWebView, utilFactory));
                break;

            case WX_BOX:
                syWebView.register(new WxBox(this, fragment.getActivity(), syWebView, utilFactory));
                break;
        }

    }


    /**
     * Used both as the preferences file name and as the key of the pending install JSON.
     */
    public static final String SP_NAME = "sy-box-cache-name";

    public static final String INSTALL_CACHE_KEY = "sy-box-cache-name";

    /**
     * Called through the initActivity lifecycle annotation; it supplies the activity that the
     * launch, install and dialog paths prefer.
     */
    @SyLifecycle(SyLifeType.initActivity)
    public void init(AppCompatActivity curActivity) {
        this.activity = curActivity;
        Log.e(TAG, "activity-->" + " " + curActivity);
    }

    /**
     * 回到页面时 如果之前下载安装了盒子 且盒子已安装 则弹窗提示跳转到盒子
     *
     * @param activity
     */
    @Override
    @SyLifecycle(SyLifeType.onResume)
    public void boxOnResume(Activity activity) {

        // Reads the intent JSON that saveInstallStatus stored when a download finished.
        SharedPreferences sp = utilFactory.activity()
                .sp(SP_NAME);

        String intentJsonStr = sp.getString(SP_NAME, null);

        if (TextUtils.isEmpty(intentJsonStr)) {
            return;
        }
        Log.d(TAG, "关闭之前去安装了盒子");
        // Removed before parsing and the install check, so each saved download gets at most one
        // prompt, even if parsing fails or the box is not installed yet.
        sp.edit().remove(SP_NAME).apply();

        BoxIntentEntity btIntent = utilFactory.gson().from(intentJsonStr, BoxIntentEntity.class);

        if (btIntent == null) {
            Log.d(TAG, "参数转换异常:" + intentJsonStr);
            return;
        }

        if (!utilFactory.system()
                .checkApplicationIsInstall(utilFactory.application(), btIntent.getBoxConfig().getPackagePath())) {

            Log.d(TAG, "没有找到盒子");
            return;
        }

        // On confirm, closes the web page if it is still alive, fetches an auth code and launches
        // the box. The activity used here is this method's parameter, not the field.
        BtInstallFinishToSkipDialog.start(activity, v -> {

            if (webFragment.get() != null) {
                webFragment.get().finish();
            }

            getBoxAuthorizeCode(btIntent, (code, uri) -> {
                Log.e(TAG, "getBoxAuthorizeCode: uri-->" + uri + "<--activity-->" + activity + "-->" + utilFactory.activity().getCurrentValidActivity());

                if (null != activity) {
                    ActUtil.startUriActivity(activity, uri);

                } else {
                    //做一层兜底
                    ActUtil.startUriActivity(utilFactory.activity().getCurrentValidActivity(), uri);
                }
            });
        });
    }

    /**
     * Treats progress as a percent from 0 to 100, truncated to an int to skip repeats. Trace: 0.0
     * reports "0%"; then 0.4 truncates to 0, equal to the last value, and is skipped; 37.9 reports
     * "37%"; 100 or more reports "100%". The "1%" text appears only when the first value lies
     * strictly between 0 and 1.
     */
    @Override
    public void downloadProgress(double progress) {

        Log.d(TAG, "downloadProgress: 我走到这里了");

        int intProgress = (int) progress;
        //当前进度相同的时候 不再回调
        if (lastIntProgress == intProgress) {
            return;
        }
        lastIntProgress = intProgress;

        String msg;
        if (progress == 0) {
            msg = "盒子下载中，当前进度0%";
        } else if (progress < 1) {
            msg = "盒子下载中，当前进度1%";
        } else if (progress < 100) {
            msg = "盒子下载中，当前进度" + intProgress + "%";
        } else {
            msg = "盒子下载中，当前进度100%";
        }

        Log.d(TAG, "downloadProgress: " + msg);

        // Posted to the UI thread because the call goes into the web view.
        SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(msg));
    }

    /**
     * Saves the entity before starting the installer, so boxOnResume can find it when the user
     * returns from installing.
     */
    @Override
    public void downloadFinish(File file, DownloadRunnable downloadRunnable) {

        SyHandler.getUi().post(() -> {
            Serializable entity = downloadRunnable.getEntity();
            if (entity instanceof BoxIntentEntity) {
                BoxIntentEntity btIntent = ((BoxIntentEntity) entity);
                saveInstallStatus(btIntent);
                Log.e(TAG, "downloadFinish: 调起安装-->" + activity);
                if (null != activity) {
                    utilFactory.system().installApk(activity, file);

                } else {
                    utilFactory.system().installApk(utilFactory.activity().getCurrentValidActivity(), file);
                }
            }
        });
    }

    /**
     * Bridge handler: clears the wechat-login flag and code, then starts login through the event
     * with a null argument.
     */
    @com.torritor.lib.jsbridge.SyHandler("registAppAuthQuickLogin")
    public void registAppAuthQuickLogin() {
        Log.w(TAG, "registAppAuthQuickLogin: 1111");
        SyGlobalUtils.config().setWechatLogin(false);
        SyGlobalUtils.config().setWeChatCode("");
        SyGlobalUtils.event().boxStartLogin(null);
    }

    /**
     * Bridge handler: marks the auth page as the origin with 1, finishes the current activity, and
     * sends the stored listener to ordinary login. It needs boxCheckOneKeyLogin to have stored
     * that listener first.
     */
    @com.torritor.lib.jsbridge.SyHandler("registOtherLoginMethod")
    public void registOtherLoginMethod() {
        Log.w(TAG, "registOtherLoginMethod: 用户选择了不使用盒子快速登录");
        SyGlobalUtils.config().setIsFromBoxAuthPage(1);
        SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
        boxOneKeyCheckResultListener.useWxLogin(false);
    }

    /**
     * Stores the entity as JSON under SP_NAME; a later call replaces it, so only one pending
     * install is kept.
     */
    public void saveInstallStatus(BoxIntentEntity entity) {
        utilFactory
                .activity()
                .sp(SP_NAME)
                .edit()
                .putString(SP_NAME, utilFactory.gson().toJson(entity)).apply();
    }


    private static final String BT_BOX_TYPE_CACHE_KEY = "bt_box_type_cache_key";
    /**
     * Manifest meta-data key used only when no type has been cached yet.
     */
    private static final String BT_BOX_TYPE_META_DATA_KEY = "SY_BOX_GAME_TYPE";

    private BtBoxWebApi btBoxWebApi;

    private SyWebView mWebView;

    /**
     * A cached type wins over the meta-data, which serves only as the default. Empty or null gives
     * NONE. The text must match an enum constant exactly: "BT_BOX" works, while "bt_box" throws
     * IllegalArgumentException and yields NONE.
     */
    @Override
    public LoginType getBoxType() {
        String metaDataType = utilFactory.activity().getMetaData(BT_BOX_TYPE_META_DATA_KEY);
        String cacheType = getSp().getString(BT_BOX_TYPE_CACHE_KEY, metaDataType);

        if (TextUtils.isEmpty(cacheType)) {
            return LoginType.NONE;
        }

        try {
            LoginType loginType = LoginType.valueOf(cacheType);
            Log.d(TAG, "getBoxType: " + loginType);
            return loginType;
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "getBoxType: 未知类型 " + cacheType, e);
            return LoginType.NONE;
        }
    }

    /**
     * A null login type leaves the cache untouched, so an earlier value or the meta-data still
     * applies. The integer is mapped through getForIndex and stored by constant name so that
     * getBoxType's valueOf can read it back. boxStatus is only logged.
     */
    @Override
    public void boxConfigInit(SdkConfig sdkConfig) {
        Integer boxStatus = sdkConfig.getBoxStatus();
        Integer loginType = sdkConfig.getLoginType();


        Log.d(TAG, String.format("boxStatus: %d  boxType:%d", boxStatus, sdkConfig.getLoginType()));

        if (loginType != null) {
            LoginType loginTypes = LoginType.getForIndex(loginType);
            getSp().edit()
                    .putString(BT_BOX_TYPE_CACHE_KEY, loginTypes.name())
                    .apply();
            Log.d(TAG, "boxConfigInit: " + loginTypes);
        }
    }

    /**
     * Bridge handler: an empty URL stops here. Otherwise placeholders are expanded and a missing
     * app key is filled in. An http or non-box entity opens the expanded URL as an intent. A box
     * entity needs a full config; the expanded URL is then written back into the entity before
     * launch, and this module serves as the progress listener.
     */
    @com.torritor.lib.jsbridge.SyHandler("sendSyDiyIntent")
    public void sendSyDiyIntent(@ToJson BoxIntentEntity intentEntity, @DataBody String s) {
        Log.d(TAG, "sendBoxIntent: " + s);

        String url = intentEntity.getUrl();

        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "sendSyDiyIntent: 请求地址不能为空");
            return;
        }

        url = urlConfigParamsReplace(url);

        Log.d(TAG, "req url : " + url);

        if (TextUtils.isEmpty(intentEntity.getAppKey())) {
            intentEntity.setAppKey(utilFactory.base().appKey());
        }

        if (intentEntity.isHttp() || !intentEntity.isBox()) {
            utilFactory.system().invokeUrlToIntent(url);
            return;
        }

        BoxConfig boxConfig = intentEntity.getBoxConfig();

        if (!boxConfig.isFullConfig()) {
            Log.w(TAG, "sendSyDiyIntent: 盒子配置缺失，有空值");
            return;
        }
        intentEntity.setUrl(url);

        boxCheckToInstallAndSkipWithoutCode(intentEntity, this);
    }

    /**
     * Each key is checked once; String.replace swaps every occurrence, and unknown placeholders
     * stay as they are. For example, "…?u=${userId}&p=${package}" for user 42 becomes "…?u=42&p="
     * followed by the package name, inserted without URL encoding.
     */
    private String urlConfigParamsReplace(String url) {

        String warp;
        String reUrl = url;
        for (Map.Entry<String, UrlConfigParamsReplace> entry : replaceParamsMap.entrySet()) {
            warp = "${" + entry.getKey() + "}";
            if (reUrl.contains(warp)) {
                reUrl = reUrl.replace(warp, entry.getValue().getParam(utilFactory));
            }
        }

        return reUrl;
    }
}
