package com.torritor.fx.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.torritor.fx.sdk.core.AbstractFxSdkController;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxParamsKey;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.fx.sdk.core.utils.HostUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发行SDK控制器：getInstance() 返回以控制器为处理器的 FxSdkController 代理
 */
public class FWxSDK extends AbstractFxSdkController {
    private static final String TAG = "fx-FWxSDK";
    private static final String SP_NAME = "fx_debug_config_sp";
    private static final String SP_KEY = "fx_debug_config";
    /**
     * 未在环境切换中选择时使用的环境
     */
    public static String defaultConfig = "release";
    /**
     * 各环境的发行服务地址：FX_SERVER 旧版接口，FX_NEW_SERVER 新版接口，sort 为排序
     */
    public static final Map<String, Map<String, String>> CONFIGS = new HashMap<>();

    static {
        CONFIGS.put("release", config("正式环境", HostUtil.RELEASE_HOST, HostUtil.RELEASE_NEW_HOST, "1"));
        CONFIGS.put("test", config("测试环境", "https://fxapi-test.demo-vendor.example/", "https://wxfxapi-test.demo-vendor.example/", "2"));
    }

    private static volatile FxSdkController instance;
    /**
     * 静态：父类构造时就会取用
     */
    private static final FxParamsKey PARAMS = new FxParamsKey();

    public static FxSdkController getInstance() {
        if (instance == null) {
            synchronized (FWxSDK.class) {
                if (instance == null) {
                    instance = (FxSdkController) Proxy.newProxyInstance(FxSdkController.class.getClassLoader(),
                            new Class[]{FxSdkController.class}, new FWxSDK());
                }
            }
        }
        return instance;
    }

    private static Map<String, String> config(String name, String host, String newHost, String sort) {
        Map<String, String> map = new HashMap<>();
        map.put("CONFIG_NAME", name);
        map.put("FX_SERVER", host);
        map.put("FX_NEW_SERVER", newHost);
        map.put("sort", sort);
        return map;
    }

    @Override
    public void initApplication(Application application) {
        super.initApplication(application);
        FxGlobalUtil.instance().setDebugConfig(debugConfig(application));
        FxGlobalUtil.instance().setPlatformDebugConfig(ThirdPlatform.instance().getDebugConfig());
    }

    /**
     * 当前环境的地址；Application 未初始化前为默认环境
     */
    @Override
    protected HostConfig host() {
        Application application = FxGlobalUtil.instance().getApplication();
        String config = application == null ? defaultConfig : debugConfig(application).getConfig().getConfig();
        return new HostConfig(debugConfigMap().get(config));
    }

    @Override
    protected DebugConfig debugConfig(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return new DebugConfig() {
            @Override
            public Config getConfig() {
                String config = sp.getString(SP_KEY, defaultConfig);
                return make(debugConfigMap().containsKey(config) ? config : defaultConfig);
            }

            @Override
            public List<Config> getDebugConfigSet() {
                List<String> names = new ArrayList<>(debugConfigMap().keySet());
                Collections.sort(names, (a, b) -> new HostConfig(debugConfigMap().get(a)).compareTo(new HostConfig(debugConfigMap().get(b))));
                List<Config> configs = new ArrayList<>();
                for (String name : names) configs.add(make(name));
                return configs;
            }

            @Override
            public void setConfig(String config) {
                if (!debugConfigMap().containsKey(config)) {
                    Log.w(TAG, "setConfig: 不存在配置 " + config);
                    return;
                }
                sp.edit().putString(SP_KEY, config).apply();
            }

            private Config make(String config) {
                return new Config(config, debugConfigMap().get(config).get("CONFIG_NAME"));
            }
        };
    }

    @Override
    protected Map<String, Map<String, String>> debugConfigMap() {
        return CONFIGS;
    }

    @Override
    protected FxParamsKey getParams() {
        return PARAMS;
    }
}
