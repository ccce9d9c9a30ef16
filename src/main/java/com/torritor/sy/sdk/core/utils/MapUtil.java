package com.torritor.sy.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * map 构建
 */
public final class MapUtil {

    private MapUtil() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder {
        private final Map map = new HashMap();

        public Builder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map build() {
            return map;
        }
    }
}
