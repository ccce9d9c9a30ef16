package com.torritor.sy.sdk;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.AbstractSySDKFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.debug.config.SyDebugConfigImpl;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.wx.fx.sdk.R;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 玩心 SDK：服务器环境、闪屏与调试配置；getInstance() 给出经 SDKInvocationHandler 调用的 SdkFactory
 */
public class YwSDK extends AbstractSySDKFactory {

    public static final String RELEASE = "release";

    /**
     * 服务器环境：名称 -> CONFIG_NAME、sort 与各服务器（ReqServer 名）的地址
     */
    public static final Map<String, Map<String, String>> ENVIRONMENTS = new LinkedHashMap<>();

    /**
     * 未选择环境时使用的环境
     */
    public static String defaultEnvironment = RELEASE;

    static {
        ENVIRONMENTS.put(RELEASE, environment("正式环境", "1",
                "https://sdk-api.sdk-vendor.example",
                "https://sdk-ad.sdk-vendor.example",
                "https://sdk-ad-patch.sdk-vendor.example",
                "https://sdk-log.sdk-vendor.example",
                "https://h5.sdk-vendor.example"));
    }

    private static volatile SdkFactory instance;

    public static SdkFactory getInstance() {
        if (instance == null) {
            synchronized (YwSDK.class) {
                if (instance == null) {
                    instance = Auto.proxy(SdkFactory.class, new YwSDK());
                }
            }
        }
        return instance;
    }

    /**
     * An environment: its shown name, its place in the list, and the hosts in ReqServer order.
     */
    public static Map<String, String> environment(String name, String sort, String... hosts) {
        Map<String, String> environment = new HashMap<>();
        environment.put("CONFIG_NAME", name);
        environment.put("sort", sort);
        for (ReqServer server : ReqServer.values()) {
            environment.put(server.name(), hosts[server.ordinal()]);
        }
        return environment;
    }

    /**
     * Runs inside the super constructor too, before the application is known: the default
     * environment is used then, the one chosen in the debug config afterwards.
     */
    @Override
    protected ConfigParams configParams() {
        String name = application() == null ? defaultEnvironment : getDebugConfig(this).getConfig().getConfig();
        Map<String, String> environment = ENVIRONMENTS.get(name);
        if (environment == null) environment = ENVIRONMENTS.get(defaultEnvironment);
        Map<ReqServer, String> hosts = new EnumMap<>(ReqServer.class);
        for (ReqServer server : ReqServer.values()) {
            hosts.put(server, environment.get(server.name()));
        }
        return new ConfigParams(hosts, makeWebUrlMap());
    }

    @Override
    protected DebugConfig getDebugConfig(UtilFactory factory) {
        return new SyDebugConfigImpl(factory, ENVIRONMENTS, defaultEnvironment);
    }

    @Override
    protected SplashConfig getSplashConfig() {
        return new SplashConfig(R.drawable.sy_splash, 2000);
    }
}
