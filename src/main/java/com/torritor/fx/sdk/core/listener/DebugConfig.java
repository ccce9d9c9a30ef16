package com.torritor.fx.sdk.core.listener;

import java.util.List;

/**
 * 环境配置：可选的配置列表与当前配置，切换后重启生效
 */
public interface DebugConfig {
    Config getConfig();

    List<Config> getDebugConfigSet();

    void setConfig(String config);

    class Config {
        private final String config;
        private final String aliasName;

        public Config(String config, String aliasName) {
            this.config = config;
            this.aliasName = aliasName;
        }

        public String getConfig() {
            return config;
        }

        @Override
        public String toString() {
            return aliasName;
        }
    }
}
