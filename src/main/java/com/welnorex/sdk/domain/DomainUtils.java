/*
 * Stores and reads lists under a caller-given key through SPUtils; APP_DOMAIN and TJ_DOMAIN are
 * the two key names it offers.
 */
package com.welnorex.sdk.domain;

import android.content.Context;

import com.welnorex.utils.SPUtils;

import java.util.List;

public class DomainUtils {
    public static String APP_DOMAIN = "APP_DOMAIN";
    public static String TJ_DOMAIN = "TJ_DOMAIN";

    /**
     * Element type comes from clazz, while setDomainUrls only writes String lists under the same
     * key.
     */
    @SuppressWarnings("all")
    public static <T> List<T> getDomainUrls(Context context, String key, Class<T> clazz) {
        return SPUtils.getList(context, key, clazz);
    }

    public static void setDomainUrls(Context context, List<String> list, String key) {
        SPUtils.putList(context, key, list);
    }
}
