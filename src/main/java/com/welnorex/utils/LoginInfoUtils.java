package com.welnorex.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.welnorex.sdk.net.model.LoginInfo;

import java.util.List;

/**
 * 本地登录过的账号：列表按登录先后排列，另存最后一次登录的账号
 */
public class LoginInfoUtils {
    private static final String LIST_KEY = "welnorex_login_list";
    private static final String LAST_KEY = "welnorex_last_login";

    public static List<LoginInfo> getAppLoginInfoList(Context context) {
        return SPUtils.getList(context, LIST_KEY, LoginInfo.class);
    }

    /**
     * 列表中最后登录的那条；没有记录时取列表第一条
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list) {
        LoginInfo last = JsonUtils.fromJson((String) SPUtils.get(context, LAST_KEY, ""), LoginInfo.class);
        for (LoginInfo info : list) {
            if (last != null && info.getU().equals(last.getU())) return info;
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public static void setLastLoginInfo(Context context, LoginInfo info) {
        SPUtils.put(context, LAST_KEY, new Gson().toJson(info));
    }

    public static void delAppLoginInfo(Context context, LoginInfo info) {
        List<LoginInfo> list = getAppLoginInfoList(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getU().equals(info.getU())) list.remove(i);
        }
        SPUtils.putList(context, LIST_KEY, list);
    }

    /**
     * 同一账号只留最新的一条，放在列表末尾
     */
    public static void addAppLoginInfo(Context context, LoginInfo info) {
        delAppLoginInfo(context, info);
        List<LoginInfo> list = getAppLoginInfoList(context);
        list.add(info);
        SPUtils.putList(context, LIST_KEY, list);
    }
}
