package com.torritor.fx.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torritor.fx.sdk.core.FxGlobalUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发行接口的域名列表（按优先顺序保存在 SharedPreferences）
 */
public class HostUtil {
    private static final String SP_NAME = "fx_host_sp";
    private static final String SP_KEY = "fx_hosts";
    /**
     * 正式环境的旧版与新版接口地址
     */
    public static final String RELEASE_HOST = "https://fxapi.demo-vendor.example/";
    public static final String RELEASE_NEW_HOST = "https://wxfxapi.demo-vendor.example/";

    /**
     * 把当前环境的新版、旧版地址加到列表末尾（已有的不重复）
     */
    public static void initHosts(Context context) {
        List<String> hosts = getAllHosts(context);
        FxGlobalUtil util = FxGlobalUtil.instance();
        for (String host : new String[]{util.getNewHost(), util.getHost()}) {
            if (!TextUtils.isEmpty(host) && !hosts.contains(host)) hosts.add(host);
        }
        save(context, hosts);
    }

    public static List<String> getAllHosts(Context context) {
        String hosts = sp(context).getString(SP_KEY, "");
        List<String> list = new ArrayList<>();
        for (String host : hosts.split(",")) {
            if (!TextUtils.isEmpty(host)) list.add(host);
        }
        return list;
    }

    /**
     * 失败的域名移到末尾，返回下一个优先的域名
     */
    public static String reportFailedAndGetNext(Context context, String host) {
        List<String> hosts = getAllHosts(context);
        if (hosts.remove(host)) hosts.add(host);
        save(context, hosts);
        return hosts.isEmpty() ? null : hosts.get(0);
    }

    /**
     * 服务器下发的新域名排在最前
     */
    public static void addNewHost(Context context, String host) {
        if (TextUtils.isEmpty(host)) return;
        List<String> hosts = getAllHosts(context);
        hosts.remove(host);
        hosts.add(0, host);
        save(context, hosts);
    }

    /**
     * 切换环境后，指向正式环境的地址改用当前环境的地址
     */
    public static String toCurrentHost(String url) {
        FxGlobalUtil util = FxGlobalUtil.instance();
        if (util.getApplication() == null) return url;
        for (String[] pair : Arrays.asList(new String[]{RELEASE_NEW_HOST, util.getNewHost()}, new String[]{RELEASE_HOST, util.getHost()})) {
            if (url.startsWith(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                return pair[1] + url.substring(pair[0].length());
            }
        }
        return url;
    }

    private static void save(Context context, List<String> hosts) {
        sp(context).edit().putString(SP_KEY, TextUtils.join(",", hosts)).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
