/*
 * Finds an optional app-market plugin by reflection, calling the static getInstance of a fixed
 * class name. It hands out that instance wrapped in a logging proxy, or a fallback proxy from
 * Auto.proxy when the class or method can't be reached. init, thirdLogin and the nested Config all
 * go through singleInstance, which sets the wrapped and unwrapped plugin fields together.
 * thirdLogin signs a request, sends it, and turns the encrypted password in the reply into the
 * hashed form given to the callback.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SyThirdLoginReq;
import com.torritor.sy.sdk.core.http.entity.ThirdLoginMessage;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.utils.Safe;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyWebThirdLoginMsg;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.spec.IvParameterSpec;

import retrofit2.Call;

public class AppMarket {
    /**
     * The plugin's own object, without the logging proxy. It is set only inside singleInstance,
     * together with appMarketLogProxy, and is null while no plugin has been found.
     */
    private static AppMarketFactory appMarketInstance;
    /**
     * Volatile, so the unlocked first check in singleInstance sees a fully published proxy; once
     * non-null it is never reset.
     */
    private static volatile AppMarketFactory appMarketLogProxy;
    private static final AppMarketFactory EMPTY_FACTORY = Auto.proxy(AppMarketFactory.class);
    public static final String TAG = "sy-app-market";
    /**
     * Lets singleInstance log the lookup outcome once, whichever way it went.
     */
    private static volatile boolean showLog = true;
    public static final String SP_CACHE_IS_THIRD_SDK_STATUS = "third_sdk_status";

    public static Config config() {
        return SyGlobalUtils.syUtil().config().getAppMarketConfig();
    }

    /**
     * Returns the plugin without the logging proxy; this stays null when no plugin class exists,
     * because the fallback is never stored in this field.
     */
    public static AppMarketFactory getAppMarketInstance() {
        if (appMarketInstance == null) {
            singleInstance();
        }
        return appMarketInstance;
    }

    /**
     * The one-argument init runs first, and its failure is printed without stopping the second
     * call. The two-argument init gets the finish callback of a registered init event. If that
     * call throws, finish is called here so the event still completes.
     */
    public static void init(final Activity activity) {
        try {
            singleInstance().init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InitRegister.RegisterEventFinish finish = SyGlobalUtils.initEventRegister("硬核初始化");
        try {
            singleInstance().init(activity, finish::finish);
        } catch (Exception e) {
            e.printStackTrace();
            finish.finish();
        }
    }

    /**
     * Reads the field directly rather than through getAppMarketInstance, so it passes null unless
     * singleInstance has already located the plugin.
     */
    public static void invokeRegisterWebView(SyWebView syWebView) {
        syWebView.register(AppMarket.appMarketInstance);
    }

    /**
     * Repeats the reflective lookup on every call and discards the instance; the result is true
     * only when the class loads and getInstance returns without throwing.
     */
    public static boolean isLive() {
        try {
            Class<?> aClass = Class.forName("com.torritor.sy.am.AppMarketExpend");
            Method method = aClass.getMethod("getInstance");
            AppMarketFactory marketFactory = (AppMarketFactory) method.invoke(null);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    /**
     * True only when the plugin is present and the SY_AM_SYSTEM_PARAMS_GET meta-data reads exactly
     * "false". A missing key or a failing read leaves null, which gives false.
     */
    public static boolean isReadSystemParamsIntercept() {
        String syAmReadSystemParams = null;
        try {
            syAmReadSystemParams = SyGlobalUtils.syUtil().getMetaData("SY_AM_SYSTEM_PARAMS_GET");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLive() && "false".equals(syAmReadSystemParams);
    }

    /**
     * Double-checked locking: the fast path returns the cached proxy, and the check is repeated
     * inside the lock so two threads can't both build it.
     */
    public static AppMarketFactory singleInstance() {
        if (appMarketLogProxy != null) {
            return appMarketLogProxy;
        }
        synchronized (AppMarketFactory.class) {
            if (appMarketLogProxy != null) {
                return appMarketLogProxy;
            }
            try {
                Class<?> aClass = Class.forName("com.torritor.sy.am.AppMarketExpend");
                Method method = aClass.getMethod("getInstance");
                appMarketInstance = (AppMarketFactory) method.invoke(null);
                if (showLog) {
                    Log.v(TAG, "getSDKInterface: 找到注册类：" + appMarketInstance.getClass().getSimpleName());
                    showLog = false;
                }
                return appMarketLogProxy = Utils.logProxy(AppMarketFactory.class, appMarketInstance, TAG);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                if (showLog) {
                    Log.e(TAG, "getSDKInterface:没有找到注册的AppMarket类，使用默认");
                    showLog = false;
                }
                // The fallback isn't cached, so while the plugin is absent every call takes the
                // lock and retries the reflection.
                return EMPTY_FACTORY;
            }
        }
    }

    /**
     * 第三方登录
     */
    @Deprecated
    public static void thirdLogin(Context context, AmLoginInfo amLoginInfo, SyThirdLoginCallback callback) {
        SyUtil syUtil = SyGlobalUtils.syUtil();
        BaseMessageFactory baseFactory = syUtil.base();
        int sdkStatus = baseFactory.getSdkStatus();
        String thirdLoginUniqueId = amLoginInfo.getThirdLoginUniqueId();
        long curTime = System.currentTimeMillis();
        String appKey = baseFactory.appKey();
        // Example: unique id "u1", status 2, time 1000 and key "k" give "u121000k". The sign is
        // md5 of that text, then md5(text + secret), then the secret, joined in that order.
        String signInfo = thirdLoginUniqueId + sdkStatus + curTime + appKey;
        String appSecret = baseFactory.appSecret();
        final String sign = Utils.md5(signInfo + Utils.md5(signInfo + appSecret) + appSecret);
        String thirdAppKey = AppMarket.singleInstance().thirdAppId(context);
        String channel = Utils.notNull(baseFactory.channelId(), "null");
        Map<String, String> map = SyGlobalUtils.syUtil().getExtraDataMap();
        syUtil.sy().thirdLogin(new SyThirdLoginReq().setUniqueId(thirdLoginUniqueId)
                .setSdkId(sdkStatus)
                .setTime(curTime)
                .setAppKey(appKey)
                .setSign(sign)
                .setChannel(channel)
                .setThirdAppId(thirdAppKey)
                .setExtraData(syUtil.toJson(map)))
                .enqueue(new EntityCallback<SyResp<ThirdLoginMessage>>() {
                    @Override
                    public void onResponse(SyResp<ThirdLoginMessage> spResp) throws Exception {
                        ThirdLoginMessage content = spResp.getContent();
                        String accountId = content.getAccountId();
                        String password = content.getPassword();
                        String appSecret = syUtil.base().appSecret();
                        javax.crypto.spec.IvParameterSpec iv = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                        // The DES key is the first 8 characters of the app secret; a secret
                        // shorter than 8 characters makes substring throw.
                        String key = appSecret.substring(0, 8);
                        // The password is Base64-decoded and then DES-decrypted into UTF-8 text
                        // kept as origncv. The password passed on is md5(origncv + md5(origncv)).
                        byte[] bytes = Utils.Base64.decode(password);
                        byte[] decrypt = Safe.des().decrypt(bytes, key.getBytes(StandardCharsets.UTF_8));
                        String origncv = new String(decrypt, StandardCharsets.UTF_8);
                        String passwrd = Utils.md5(origncv + Utils.md5(origncv));
                        callback.loginSuccess(new SyWebThirdLoginMsg().setUserName(accountId).setPassword(passwrd).setOrigncv(origncv));
                    }

                    @Override
                    public void onFailure(Call<SyResp<ThirdLoginMessage>> call, Throwable t) {
                        super.onFailure(call, t);
                        callback.loginFailure(t);
                    }
                });
    }

    public static class Config {

        /**
         * Initialised when a Config is constructed, so creating one triggers the plugin lookup and
         * keeps whatever singleInstance returned at that moment.
         */
        private final AppMarketFactory appMarketFactory = AppMarket.singleInstance();
        private final UtilFactory utilFactory;

        public Config(UtilFactory utilFactory) {
            this.utilFactory = utilFactory;
        }


        public AppMarketType getPlatform() {
            return AppMarketType.select(utilFactory.base().getSdkStatus());
        }

        /**
         * SDK status 1 gives false. Any other status uses the flag stored by setStatus, which
         * defaults to true until setStatus has stored one.
         */
        public boolean isSupportThirdPlatform() {
            if (1 == utilFactory.base().getSdkStatus()) {
                return false;
            } else {
                return utilFactory.activity().globalSP().getBoolean(SP_CACHE_IS_THIRD_SDK_STATUS, true);
            }
        }

        /**
         * Unlike isSupportThirdPlatform, this ignores the stored flag and checks only whether the
         * status differs from 1.
         */
        public boolean isThirdPlatform() {
            return 1 != utilFactory.base().getSdkStatus();
        }

        /**
         * Posted to the UI thread, so the flag is written after this method returns. It picks the
         * day status when useYSdkDayStatus is set and the plain status otherwise, and stores true
         * only when the picked value is 0. Example: day flag true with day status 0 stores true
         * even if the plain status is 1.
         */
        public void setStatus(SdkConfig config) {
            SyHandler.getUi().post(() -> {
                boolean useYSdkDayStatus = config.getUseYSdkDayStatus();
                int sdkStatus = useYSdkDayStatus ? config.getySdkDayStatus() : config.getySdkStatus();
                boolean status = sdkStatus == 0;
                utilFactory.activity().putSp(SP_CACHE_IS_THIRD_SDK_STATUS, status);
            });
        }

        /**
         * 渠道后缀参数，优先使用插件提供的默认值
         */
        public String suffixParams() {
            String defaultUrlParam = appMarketFactory.getDefaultUrlParam();
            // An empty or null plugin value falls back to the URL parameter of the AppMarketType
            // selected by the SDK status.
            return TextUtils.isEmpty(defaultUrlParam) ? AppMarketType.select(utilFactory.base().getSdkStatus()).getUrlParam() : defaultUrlParam;
        }
    }
}
