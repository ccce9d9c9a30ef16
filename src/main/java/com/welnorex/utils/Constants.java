package com.welnorex.utils;

import android.Manifest;

public class Constants {
    //官包支付结果已回调（支付弹窗重置）
    public static boolean ISPAYCALLBACK = false;
    //支付弹窗显示中
    public static boolean PAYDIALOGSHOWING = false;

    //默认申请的权限
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSIONS_TITLE = {"存储权限", "电话权限"};
    public static final String[] PERMISSIONS_CONTENT = {"用于保存游戏更新包及账号信息", "用于识别设备，保障账号安全"};
}
