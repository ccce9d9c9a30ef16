/*
 * Resolves the URL for each URLType. A value stored in SharedPreferences wins, and otherwise the
 * URL is built from the configured server-host map plus a path suffix. requestInit fetches the
 * client URL group from the server and stores each non-empty URL; a LOGIN_URL meta-data value is
 * applied last, so it overrides the server login URL. For LOGIN, when the app-market config
 * supports a third-platform login and the URL has no "?", its suffix parameters are appended. A
 * host missing from the map raises WebUrlConfigException.
 */
package com.torritor.sy.sdk.core.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientUrlGroup;
import com.torritor.sy.sdk.core.http.entity.SyClientUrlConfigReq;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;

public class SyUrlConfig {

    public static final String TAG = "sy-url-config";

    private final UtilFactory utilFactory;
    private final ConfigFactory configFactory;

    private ConfigParams configParams;

    private final SyActivityFactory syActivityFactory;

    public SyUrlConfig(ConfigFactory configFactory, UtilFactory utilFactory, ConfigParams configParams) {
        this.configFactory = configFactory;
        this.utilFactory = utilFactory;
        this.configParams = configParams;
        this.syActivityFactory = utilFactory.activity();
    }

    /**
     *  调试用
     */
    public static final String DEBUG_LOGIN_URL = "SY_DEBUG_LOGIN_URL";

    /**
     * A null host yields "". The host gets exactly one "/" between it and the suffix: host "h"
     * with suffix "/login" becomes "h/login". A null or empty suffix yields the host root with a
     * trailing "/".
     */
    private String makeUrl(ReqServer host, String suffix) {
        if (host == null) {
            return "";
        }
        String hostUrl = configParams.getServerHost().get(host);
        if (hostUrl == null || "".equalsIgnoreCase(hostUrl)) {
            throw new WebUrlConfigException(String.format("Host: %s 不存在", host.name()));
        }
        if (!hostUrl.endsWith("/")) {
            hostUrl += "/";
        }
        if (suffix == null || "".equals(suffix)) {
            suffix = "";
        } else if (suffix.startsWith("/")) {
            suffix = suffix.substring(1);
        }
        String url = hostUrl + suffix;
        return url;
    }
    
    /**
     * The enum is mapped to its path through configParams. A null suffix, or one not in the map,
     * builds the host root URL.
     */
    private String makeUrl(ReqServer host, WebUrlSuffix suffix) {
        String realSuffix = null;
        if (suffix != null) {
            realSuffix = configParams.getWebUrlSuffixMap().get(suffix);
        }
        return this.makeUrl(host, realSuffix);
    }

    /**
     * Builds the URL from the type's own host and suffix, ignoring any stored value.
     */
    private String getDefault(URLType type) {
        String result = this.makeUrl(type.getHostServer(), type.getSuffix());
        // 如果配置了第三方登录
        if (type == URLType.LOGIN && configFactory.getAppMarketConfig().isSupportThirdPlatform() && !result.contains("?")) {
            result += configFactory.getAppMarketConfig().suffixParams();
        }
        return result;
    }
    
    public SharedPreferences getSp() {
        return utilFactory.activity().sp(TAG);
    }

    /**
     * Returns the raw map entry, which may be null. It does not apply the existence check that
     * makeUrl does.
     */
    public String getHost(ReqServer host) {
        return this.configParams.getServerHost().get(host);
    }

    public String get(URLType type) {
        SharedPreferences sp = this.getSp();
        // getDefault runs only when no value is stored.
        String result = sp.getString(type.toSpKey(), null);
        if (result == null) {
            result = this.getDefault(type);
        }
        // 如果配置了第三方登录
        if (type == URLType.LOGIN && configFactory.getAppMarketConfig().isSupportThirdPlatform() && !result.contains("?")) {
            result += configFactory.getAppMarketConfig().suffixParams();
        }
        return result;
    }
    
    public String vipWindowUrl() {
        return this.makeUrl(ReqServer.WEB_SERVER, WebUrlSuffix.VIP_WINDOW);
    }

    /**
     * Replaces the host and suffix maps, so later default URLs are built from the new parameters.
     * Stored URLs are unaffected.
     */
    public void initConfig(ConfigParams params) {
        this.configParams = params;
    }

    /**
     * Empty values are skipped, so a blank server field never hides an earlier stored or default
     * URL.
     */
    public void put(URLType type, String value) {
        if (TextUtils.isEmpty(value)) return;
        this.getSp().edit().putString(type.toSpKey(), value).apply();
    }

    /**
     * Copies a manifest meta-data URL into storage. It does nothing when the key is absent or
     * empty.
     */
    public void put(String metaKey, URLType type) {
        String url = this.utilFactory.activity().getMetaData(metaKey);
        if (TextUtils.isEmpty(url)) return;
        this.put(type, url);
        Log.d(TAG, "put: 设置URL" + type + " 为：" + url);
    }

    /**
     * After removal, get falls back to the default URL built from the host map.
     */
    public void remove(URLType type) {
        this.getSp().edit().remove(type.toSpKey()).apply();
    }

    public void requestInit() {
        Log.w(TAG, "requestInit: 1");
        // The returned finish handle is passed to the EntityCallback, which ties completion of
        // this request to the init event registered here.
        InitRegister.RegisterEventFinish finish = SyGlobalUtils.initEventRegister("客户端配置初始化（url）");

        BaseMessageFactory base = utilFactory.base();
        String appKey = base.appKey();
        String appSecret = base.appSecret();
        String sdkVersion = base.getSdkVersion();
        // The timestamp is in seconds. The same value is used in the sign and sent in the request,
        // so both sides hash identical input.
        long timeStamp = System.currentTimeMillis() / 1000;

        // sign = md5(appSecret + appKey + sdkVersion + timeStamp)
        String sign = Utils.md5(appSecret + appKey + sdkVersion + timeStamp);

        SyClientUrlConfigReq states = new SyClientUrlConfigReq()
                .setAppKey(appKey)
                .setSdkVersion(sdkVersion)
                .setTimeStamp(timeStamp)
                .setIsNative(1)
                .setSign(sign);
        this.utilFactory.http().sy().gameClientUrl(states).enqueue(new EntityCallback<SyResp<ClientUrlGroup>>(finish) {
            @Override
            public void onResponse(SyResp<ClientUrlGroup> resp) throws Exception {
                if (resp == null) return;
                if (resp.getRet() != 1) {
                    // A non-1 ret raises the server message as an SyException, and no URLs are
                    // stored.
                    throw new SyException(resp.getMsg());
                }
                ClientUrlGroup payload = resp.getContent();
                if (payload == null) return;
                Log.w(TAG, "登录、支付接口配置成功" + utilFactory.gson().toJson(payload));
                put(URLType.LOGIN, payload.getLoginUrl());
                put(URLType.SILENT_LOGIN, payload.getSilentLoginUrl());
                put(URLType.PAY, payload.getPaymentUrl());
                put(URLType.CUSTOMER, payload.getCustomerUrl());
                put(URLType.GIFT, payload.getGiftUrl());
                put(URLType.NEW_GAME, payload.getNewGameUrl());
                put(URLType.PERSONAL, payload.getPersonalUrl());
                put(URLType.BOX_ONE_KEY_LOGIN, payload.getBoxLoginUrl());
                put(URLType.PERSONAL_INFORMATION_PROTECTION, payload.getPersonalInformationProtection());
                put(URLType.LOGOUT_URL, payload.getLogoutUrl());
                put(URLType.BOX_AUTHORIZATION_URL, payload.getBoxAuthorizationUrl());
                // meta-data 中配置的 LOGIN_URL 覆盖服务端下发的登录地址
                String apiLoginUrl = utilFactory.activity().getMetaData("LOGIN_URL", "");
                if (!TextUtils.isEmpty(apiLoginUrl)) {
                    put(URLType.LOGIN, apiLoginUrl);
                }
            }
        });
    }

    /**
     * Raised by makeUrl when a requested host has no non-empty entry in the server-host map. Its
     * constructors pass their arguments to SyException.
     */
    public static class WebUrlConfigException extends SyException {
        public WebUrlConfigException(String message) {
            super(message);
        }

        public WebUrlConfigException(String message, Throwable cause) {
            super(message, cause);
        }

        public WebUrlConfigException(Throwable cause) {
            super(cause);
        }
    }

}
