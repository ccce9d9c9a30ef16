/*
 * Central store of the SDK's business configuration. It builds the URL, SDK, app-market and user
 * config objects in constructorInit, and those getters return null until that has run. The
 * logged-in user is kept as JSON in the global SharedPreferences and is parsed again on every
 * read. init asks the server to check the app signature and, on success, applies login,
 * full-screen, auto-login and screen-bang settings. Several login and box-page flags live in
 * memory only and are read and written by other modules through plain getters and setters.
 */
package com.torritor.sy.sdk.core.config;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

/**
 * 业务信息工厂
 *
 */
public class ConfigFactory implements UtilModule {
    public static final String TAG = "sy-config";
    private final UtilFactory utilFactory;

    public ConfigFactory(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
    }

    private final ConfigParams configParams;

    /**
     * 用户配置
     */
    private UserConfig userConfig;
    /**
     * sdk配置
     **/
    private SySDKConfig sySDKConfig;
    private AppMarket.Config appMarketConfig;
    /**
     * Volatile because the signature-check callback sets it to false on the HTTP callback thread
     * while other threads read it.
     */
    private volatile boolean signVerify = true;
    private boolean isFullScreen = false;
    private boolean isAutoLogin = false;
    /**
     * 是否 来源于盒子 启动认证页
     */
    private Integer isFromBoxAuthPage = 0;
    /**
     * 是否从盒子自动登录
     */
    private Integer isBoxAutoLogin = 0;

    /**
     * 是否 来源于盒子 退出页
     */
    private boolean isFromBoxExitPage = false;
    /**
     * 是否切换账号
     */
    private boolean isChangeAccount = false;
    private String loginType = "默认玩心登录";
    private Long eventTime = 0L;
    private boolean isWechatLogin = false;
    private String weChatCode = "";
    private boolean isUserNewWechatType = false;
    private boolean isPrivateAgree = false;

    public boolean isLogin() {
        // Counts as logged in only when the cached JSON exists and parses, because a malformed
        // entry makes getUserInfo return null.
        return getUserInfo() != null;
    }

    public void clearUserInfo() {
        // Removes the cached user and the temporary registration id, so getUserId returns null
        // afterwards.
        utilFactory.activity().globalSP().edit()
                .remove(SP_CACHE_USER_INFO_KEY)
                .apply();
        this.registerCacheUserId = null;
    }


    public static final String SP_CACHE_USER_INFO_KEY = "config_user_info";
    public static final String SP_CACHE_SCREEN_BANGS = "screen_bangs";
    public static final String SP_CACHE_SELECT_AUTO_LOGIN_KEY = "config_select_auto_login";

    /**
     * Fallback user id, used by getUserId while no user info has been cached yet.
     */
    private Integer registerCacheUserId;


    @Override
    public void constructorInit() {
        // The handler is created here and handed only to UserConfig. syUrlConfig must be set
        // before init runs, because init calls initConfig on it.
        SyHandler handler = utilFactory.async().newAsyncHandler("user_config_third");
        syUrlConfig = new SyUrlConfig(this, utilFactory, configParams);
        sySDKConfig = new SySDKConfig(this, utilFactory, configParams);
        appMarketConfig = new AppMarket.Config(utilFactory);
        userConfig = new UserConfig(utilFactory, this, handler);
    }


    public Integer getUserId() {

        SyUserInfo syUserInfo = getUserInfo();
        Integer uid = syUserInfo != null ? syUserInfo.getUserId() : null;

        // The cached user's id wins. The registration id is used only when there is no cached user
        // or the cached user has a null id.
        if (uid == null && registerCacheUserId != null) {
            uid = registerCacheUserId;
        }
        return uid;
    }

    /**
     * 用户信息获取
     */
    public SyUserInfo getUserInfo() {
        String userInfo = utilFactory.activity().globalSP().getString(SP_CACHE_USER_INFO_KEY, null);
        if (userInfo == null) return null;
        try {
            // Any JsonSyntaxException is turned into null, so callers cannot tell a corrupt entry
            // from a missing one.
            return utilFactory.gson().from(userInfo, SyUserInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }

    }

    /**
     * 用户配置获取
     */
    public UserConfig getUserConfig() {
        return userConfig;
    }

    public boolean isSignVerify() {
        return this.signVerify;
    }

    public void saveUserInfo(SyUserInfo syUserInfo) {

        // Replaces the whole JSON entry. A null user is serialised by Gson and stored as-is.
        utilFactory.activity().putSp(SP_CACHE_USER_INFO_KEY, utilFactory.gson().toJson(syUserInfo));

    }

    /**
     * sdk的配置
     */
    public SySDKConfig sdkConfig() {
        return sySDKConfig;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public Integer getIsFromBoxAuthPage() {
        return isFromBoxAuthPage;
    }

    public void setIsFromBoxAuthPage(Integer isFromBoxAuthPage) {
        this.isFromBoxAuthPage = isFromBoxAuthPage;
    }

    public Integer getIsBoxAutoLogin() {
        return isBoxAutoLogin;
    }

    public void setIsBoxAutoLogin(Integer isBoxAutoLogin) {
        this.isBoxAutoLogin = isBoxAutoLogin;
    }

    public boolean getIsFromBoxExitPage() {
        return isFromBoxExitPage;
    }

    public void setIsFromBoxExitPage(boolean fromBoxExitPage) {
        isFromBoxExitPage = fromBoxExitPage;
    }
    public boolean isChangeAccount() {
        return isChangeAccount;
    }

    public void setChangeAccount(boolean changeAccount) {
        isChangeAccount = changeAccount;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setEventTime(Long value) {
        this.eventTime = value;
    }

    public Long getEventTime() {
        return this.eventTime;
    }

    public boolean isWechatLogin() { return isWechatLogin; }

    public void setWechatLogin(boolean wechatLogin) { isWechatLogin = wechatLogin; }

    public String getWeChatCode() { return weChatCode; }

    public void setWeChatCode(String weChatCode) { this.weChatCode = weChatCode; }
    public boolean isUseNewWechatType() {
        return isUserNewWechatType;
    }

    public void setIsUseNewWechatType(boolean value) {
        this.isUserNewWechatType = value;
    }

    public boolean isPrivateAgree() {
        return isPrivateAgree;
    }

    /**
     * Returns this so the call can be chained.
     */
    public ConfigFactory setPrivateAgree(boolean privateAgree) {
        isPrivateAgree = privateAgree;
        return this;
    }

    public void setRegisterCacheUserId(Integer registerCacheUserId) {
        this.registerCacheUserId = registerCacheUserId;
    }

    public AppMarket.Config getAppMarketConfig() {
        return appMarketConfig;
    }

    private SyUrlConfig syUrlConfig;

    public static final String ALIPAY_PKG_NAME = "com.eg.android.AlipayGphone";
    public static final String WECHAT_PKG_NAME = "com.tencent.mm";


    /**
     * url的配置
     */
    public SyUrlConfig webUrl() {
        return syUrlConfig;
    }


    /**
     * 数据初始化
     */
    public void init(Application application, ConfigParams params) {
        // The URL config is initialised at once, before the request. The later settings are
        // applied only when the asynchronous response arrives.
        syUrlConfig.initConfig(params);
        String appKey = utilFactory.base().appKey();
        SdkConfigReq req = new SdkConfigReq();
        // The joined SHA-256 signing signatures of the installed package are sent, so the server
        // can check that the package was not re-signed.
        req.setSignSha256(Utils.getSignListToStr(application));

        utilFactory.http().sy()
                .checkThirdSDK(appKey, req)
                .enqueue(new EntityCallback<SyResp<SdkConfig>>() {
            //检测到签名不一致则不可以操作。
            @Override
            public void onResponse(SyResp<SdkConfig> sdkConfigSyResp) throws Exception {
                // ret 1 applies the config. ret 4001 marks the signature as invalid, shows a toast
                // and exits the app 3000 ms later on the UI thread, then throws. Any other ret
                // throws with the whole response.
                int ret = sdkConfigSyResp.getRet();
                switch (ret) {
                    case 1:
                        success(sdkConfigSyResp);
                        break;
                    case 4001:
                        signVerify = false;
                        SyHandler.getUi().post(() -> {
                            Toast.makeText(application, "检查到包体已损坏，3秒后退出游戏", Toast.LENGTH_SHORT).show();
                            SyHandler.getUi().postDelayed(() -> {
                                SyGlobalUtils.syUtil().exitApp(application);
                            }, 3000);
                        });
                        throw new SyHttpIoException("签名异常、包体被修改");
                    default:
                        throw new SyHttpIoException("请求异常：" + sdkConfigSyResp);
                }
            }

            void success(SyResp<SdkConfig> resp) {
                Log.d(TAG, "success: otherLogin init");
                // When the third-party login plugin is present, the config is applied only after
                // that plugin's init reports back. Otherwise it is applied at once.
                if (OtherLogin.otherLoginIsLive()) {
                    OtherLogin.singleInstance().init(application, loginSuccess -> {
                        if (loginSuccess) {
                            String type = OtherLogin.singleInstance().otherLoginType();
                            SdkConfig data = resp.getContent();
                            String weChat = "wechat_login";
                            // Example: with the plugin type "wechat_login" and a server loginType
                            // of 1, it becomes 5. A loginType of 2 or 3 is left as it is.
                            if (weChat.equals(type) &&  2 != data.getLoginType() && data.getLoginType() != 3){
                                data.setLoginType(5);
                            }
                            resp.setContent(data);
                        }
                        // Called whether loginSuccess is true or false, so the config is applied
                        // even when the plugin's login init fails.
                        setLoginConfig(resp);
                    });
                } else {
                    setLoginConfig(resp);
                }
            }

            private void setLoginConfig(SyResp<SdkConfig> resp) {
                SdkConfig data = resp.getContent();
                Log.i(TAG, "checkThirdSDK: " + utilFactory.gson().toJson(resp));
                // The outer check ignores case, but the market config below needs the exact
                // lowercase "android". "Android" therefore skips the market status and still
                // applies the remaining settings.
                if (data != null && "android".equalsIgnoreCase(data.getOs())) {
                    if ("android".equals(data.getOs())) {
                        // android 市场配置
                        appMarketConfig.setStatus(data);
                    }
                    SyGlobalUtils.event().boxConfigInit(data);
                    // Only the value 1 turns full screen and auto login on. Any other number
                    // leaves them false.
                    isFullScreen = data.getFullScreen() == 1;
                    isAutoLogin = data.getAutoLogin() == 1;
                    //屏幕刘海状态
                    Integer ban = data.getScreenBangs();
                    boolean res = ban != null && ban == 1;
                    // The screen-bang flag is stored as 1 or 0. A null value from the server is
                    // stored as 0.
                    utilFactory.activity().putSp(SP_CACHE_SCREEN_BANGS, res ? 1 : 0);
                    SyGlobalUtils.event().setLoginType(data);
                }
            }
        });
    }

    public boolean isSelectAutoLogin() {
        // Defaults to false when the user has never made a choice.
        return utilFactory.activity().globalSP().getBoolean(SP_CACHE_SELECT_AUTO_LOGIN_KEY, false);
    }

    public void setSelectAutoLogin(boolean isAutoLogin) {
        utilFactory.activity().putSp(SP_CACHE_SELECT_AUTO_LOGIN_KEY, isAutoLogin);
    }
}
