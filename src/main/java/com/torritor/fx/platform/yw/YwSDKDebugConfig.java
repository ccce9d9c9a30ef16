package com.torritor.fx.platform.yw;

import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 sy SDK 的环境配置包装成发行 DebugConfig
 */
public class YwSDKDebugConfig implements DebugConfig {
    private final com.torritor.sy.sdk.core.listener.DebugConfig debugConfig;

    public YwSDKDebugConfig(com.torritor.sy.sdk.core.listener.DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }

    @Override
    public Config getConfig() {
        return make(debugConfig.getConfig());
    }

    @Override
    public List<Config> getDebugConfigSet() {
        List<Config> configs = new ArrayList<>();
        for (com.torritor.sy.sdk.core.listener.DebugConfig.Config config : debugConfig.getDebugConfigSet()) {
            configs.add(make(config));
        }
        return configs;
    }

    @Override
    public void setConfig(String config) {
        debugConfig.setConfig(config);
    }

    private static Config make(com.torritor.sy.sdk.core.listener.DebugConfig.Config config) {
        return new Config(config.getConfig(), config.getAliasName());
    }
}
