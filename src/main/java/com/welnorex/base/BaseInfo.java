/*
 * Holds SDK-wide settings as mutable static fields. RYApplication.setAppInfo fills the app id,
 * key, context and channel at start-up. gVersion is the only constant, and most other strings
 * start empty.
 */
package com.welnorex.base;

import android.content.Context;

import com.welnorex.sdk.net.model.LoginResult;

/**
 * 整个SDK的变量配置
 */

public class BaseInfo {


    public static String gAppId = "";
    public static String gAppKey = "";
    public static String gDes = "";
    public static String gVt = "";
    public static String sessionid = "";
    public static final String gVersion = "2.2.1";
    public static Context gApplicaitonContext;
    public static String gMediaId = "";
    public static String gMediaId_version = "";
    public static String gOAId = "";
    public static String gOAId_error_code = "0";
    public static LoginResult gSessionObj = new LoginResult();
    public static String gChannelId = "";

}
