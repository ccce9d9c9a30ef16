package com.torritor.sy.sdk.core.utils.app.msg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caches a base message in the global SharedPreferences under value().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpCache {
    String value();

    CacheType type() default CacheType.FIRST_CACHE;

    /**
     * A result equal to this counts as empty.
     */
    String emptyDefault() default "";

    enum CacheType {
        /** 优先使用缓存 */
        FIRST_CACHE,
        /** 优先使用实时结果 */
        FIRST_INVOKE
    }
}
