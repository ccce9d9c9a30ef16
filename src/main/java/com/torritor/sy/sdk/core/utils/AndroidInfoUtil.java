package com.torritor.sy.sdk.core.utils;

import com.torritor.sy.sdk.core.SyGlobalUtils;

/**
 * 设备信息
 */
public final class AndroidInfoUtil {

    private AndroidInfoUtil() {
    }

    /**
     * 云手机：系统属性 persist.sys.env.key 为 cloud
     */
    public static boolean isCloudDevice() {
        return "cloud".equals(SyGlobalUtils.syUtil().getSystemProperty("persist.sys.env.key"));
    }
}
