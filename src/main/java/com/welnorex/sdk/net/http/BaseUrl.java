/*
 * Holds the server endpoint URLs, built from two changeable base domains: an app domain and a
 * statistics domain. When a domain field is changed, the matching reset method recomputes the URLs
 * built from it. The domain lists fall back to a one-element list holding the backup domain.
 */
package com.welnorex.sdk.net.http;

import java.util.ArrayList;

public class BaseUrl {
    //主域名
    public static String APP_DOMAIN = "https://app.gamesdk.example";
    //主域名
    public static String TJ_DOMAIN = "https://tj.gamesdk.example";

    /**
     * Fallback values that getAPPDOMAINS and getTJDOMAINS put in an empty domain list.
     */
    public static String BACKUP_APP = "https://app.gamesdk.example";
    public static String BACKUP_TJ = "https://tj.gamesdk.example";

    //服务器端后备域名获取接口
    public static String GET_APP_DOMAIN = APP_DOMAIN + "/sdk/backDomain.php";
    public static String GET_TJ_DOMAIN = TJ_DOMAIN + "/sdk/backDomain.php";

    public static final String APP_TEST_STR = "";
    public static final String TJ_TEST_STR = "";

    //主接口URL
    public static String BASE_URL = APP_DOMAIN + "/sdk/index.php";
    //隐私协议
    public static String YSXY_URL = APP_DOMAIN + "/ys.php";

    //数据统计接口
    public static String BASE_DATAUP_URL = TJ_DOMAIN + "/sdk/userinfo.php";

    //sdk上传错误日志统计
    public static String SDKERRORLOG_URL = TJ_DOMAIN + "/sdk/sdkErrorLog.php";

    //付款主接口URL
    public static String BASE_PAY_URL = APP_DOMAIN + "/sdk/pm.php";
    //付款结果 状态检查接口
    public static String BASE_PLATFORMSTATE = APP_DOMAIN + "/sdk/state.php";

    //安全心跳主接口URL
    public static String BASE_HB_URL = APP_DOMAIN + "/sdk/hb.php";

    //安装激活
    public static String ACTIVATE_URL = TJ_DOMAIN + "/sdk/total.php";

    /**
     * The URL fields are computed once when the class initialises, so this must be called after
     * APP_DOMAIN changes, or requests keep going to the old domain.
     */
    public static void resetAppDomain() {
        GET_APP_DOMAIN = APP_DOMAIN + "/sdk/backDomain.php";
        BASE_URL = APP_DOMAIN + "/sdk/index.php";
        BASE_PAY_URL = APP_DOMAIN + "/sdk/pm.php";
        BASE_PLATFORMSTATE = APP_DOMAIN + "/sdk/state.php";
        BASE_HB_URL = APP_DOMAIN + "/sdk/hb.php";
        YSXY_URL = APP_DOMAIN + "/ys.php";
    }

    /**
     * Same as resetAppDomain, for the URLs built on TJ_DOMAIN.
     */
    public static void resetTjDomain() {
        GET_TJ_DOMAIN = TJ_DOMAIN + "/sdk/backDomain.php";
        BASE_DATAUP_URL = TJ_DOMAIN + "/sdk/userinfo.php";
        SDKERRORLOG_URL = TJ_DOMAIN + "/sdk/sdkErrorLog.php";
        ACTIVATE_URL = TJ_DOMAIN + "/sdk/total.php";
    }

    /**
     * Candidate domain lists. They start empty and are filled with the backup domain on first
     * access through the getters.
     */
    public static ArrayList<String> APPDOMAINS = new ArrayList<>();
    public static ArrayList<String> TJAPPDOMAINS = new ArrayList<>();

    public static ArrayList<String> getAPPDOMAINS() {
        // A null or empty list is replaced with a new list holding only the backup, so the result
        // is never empty.
        if (APPDOMAINS == null || APPDOMAINS.size() == 0) {
            APPDOMAINS = new ArrayList<>();
            APPDOMAINS.add(BACKUP_APP);
        }
        return APPDOMAINS;
    }

    public static ArrayList<String> getTJDOMAINS() {
        if (TJAPPDOMAINS == null || TJAPPDOMAINS.size() == 0) {
            TJAPPDOMAINS = new ArrayList<>();
            TJAPPDOMAINS.add(BACKUP_TJ);
        }
        return TJAPPDOMAINS;
    }
}
