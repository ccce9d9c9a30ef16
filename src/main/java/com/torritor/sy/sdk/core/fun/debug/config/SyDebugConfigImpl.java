/*
 * Keeps the selected debug environment. configMap maps each environment key to its parameters, and
 * the chosen key is stored in shared preferences. make turns a key into a Config with an alias
 * name and a sort value. setConfig stores only keys present in configMap, and its log says the
 * change takes effect after a restart. getConfig returns the stored key, or the given default when
 * nothing is stored.
 */
package com.torritor.sy.sdk.core.fun.debug.config;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyDebugConfigImpl implements DebugConfig {

    public static final String TAG = "sy-debug-config";

    private final UtilFactory utilFactory;

    private final Map<String, Map<String, String>> configMap;
    private final String defaultConfig;

    public SyDebugConfigImpl(UtilFactory utilFactory, Map<String, Map<String, String>> configMap, String defaultConfig) {
        this.utilFactory = utilFactory;
        this.configMap = configMap;
        this.defaultConfig = defaultConfig;
    }

    @Override
    public Config getConfig() {
        return getConfig(defaultConfig);
    }

    @Override
    public Config getConfig(String defaultConfig) {
        // The stored key is not checked against configMap here; an unknown key still yields a
        // Config whose alias and sort fall back to the key itself.
        String debugConfig = utilFactory.activity().sp("debug_config_sp_name").getString("debug_config_sp_key", defaultConfig);
        return make(debugConfig);
    }

    @Override
    public List<Config> getDebugConfigSet() {
        Set<String> set = configMap.keySet();
        // Building a Set drops Configs that compare equal; the list is then ordered by Config's
        // natural ordering.
        Set<Config> setConfig = ListUtil.mapToSet(set, this::make);
        List<Config> result = new ArrayList<>(setConfig);
        Collections.sort(result);
        return result;
    }

    @Override
    public void setConfig(String config) {
        if (!configMap.keySet().contains(config)) {
            Log.w(TAG, "setConfig: 不存在配置 " + config);
            return;
        }
        utilFactory.activity().sp("debug_config_sp_name").edit().putString("debug_config_sp_key", config).apply();
        Log.d(TAG, String.format("setDebugConfig: 设置环境为 %s 重启后生效", config));
    }

    /**
     * Returns the named parameter, or the key itself when param is empty, the key has no map, or
     * the value is empty. For example, key "test" with no "sort" entry gives sort "test".
     */
    private String getDebugConfigParam(String config, String param) {
        if (TextUtils.isEmpty(param)) {
            return config;
        }
        Map<String, String> map = configMap.get(config);
        if (map == null) {
            return config;
        }
        String tmp = map.get(param);
        if (TextUtils.isEmpty(tmp)) {
            return config;
        }
        return tmp;
    }


    private Config make(String debugConfig) {

        String aliasName = getDebugConfigParam(debugConfig, "CONFIG_NAME");
        String sort = getDebugConfigParam(debugConfig, "sort");

        return new Config()
                .setConfig(debugConfig)
                .setAliasName(aliasName)
                .setSort(sort);
    }
}
