package com.torritor.sy.sdk.core.listener;

import java.util.List;
import java.util.Objects;

/**
 * 调试环境配置
 */
public interface DebugConfig {

    Config getConfig();

    Config getConfig(String defaultConfig);

    List<Config> getDebugConfigSet();

    void setConfig(String config);

    /**
     * One environment: its name, the name shown for it and its place in the list.
     */
    class Config implements Comparable<Config> {
        private String config;
        private String aliasName;
        private String sort;

        public String getConfig() {
            return config;
        }

        public Config setConfig(String config) {
            this.config = config;
            return this;
        }

        public String getAliasName() {
            return aliasName;
        }

        public Config setAliasName(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public Config setSort(String sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public int compareTo(Config o) {
            try {
                return Integer.compare(Integer.parseInt(sort), Integer.parseInt(o.sort));
            } catch (NumberFormatException e) {
                return String.valueOf(sort).compareTo(String.valueOf(o.sort));
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Config && Objects.equals(config, ((Config) o).config);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(config);
        }
    }
}
