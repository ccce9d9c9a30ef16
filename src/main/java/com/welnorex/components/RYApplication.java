/*
 * Runs SDK start-up when the Application is created. It copies ids from manifest metadata into
 * BaseInfo, registers a network-state receiver and installs the crash handler. It then hands the
 * application to RySDK and to media reporting. setAppInfo runs before those calls, so BaseInfo is
 * already filled when they start. Last, reflection marks the hidden-API warning as already shown.
 */
package com.welnorex.components;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.CrashHandler;
import com.welnorex.gather.RySDK;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.ToastUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 游戏的启动程序
 */
public class RYApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised first so every later step can log.
        LogUtil.init(this);
        LogUtil.e("RYBaseApplication onAppCreate");
        setAppInfo(this);
        NetStateReceiver.registerNetworkStateReceiver(this);
        CrashHandler.getInstance().init(getApplicationContext());
        RySDK.getInstance().onAppCreate(this);
        MediaReportUtils.getDefault().initReportOnAppCretea(this);

        closeAndroidPDialog();
    }

    /**
     * 解决弹出提示框（关闭隐藏API使用警告）
     */
    private static void closeAndroidPDialog() {


        try {
            // Makes a hidden framework constructor accessible. Any reflection failure here is
            // printed and ignored, and the second block still runs.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as the receiver and returns
            // the process's ActivityThread instance.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Setting this flag on that instance makes the framework treat the hidden-API warning
            // dialog as already shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setAppInfo(Context context) {
        int appID = CommonUtils.getIntFromMateData(context, "RY_GAME_ID");
        String appKey = CommonUtils.getStringFromMateData(context, "RY_APP_KEY");
        // An app id of 0 becomes the string "0".
        BaseInfo.gAppId = appID + "";
        BaseInfo.gAppKey = appKey;
        BaseInfo.gApplicaitonContext = context;
        // A channel value of 0 falls back to channel 1. For example, metadata 0 gives "1" and
        // metadata 7 gives "7".
        BaseInfo.gChannelId = (CommonUtils.getIntFromMateData(context, "RY_CHANNELID") == 0 ? 1 : CommonUtils.getIntFromMateData(context, "RY_CHANNELID")) + "";
        LogUtil.e("channelid : " + CommonUtils.getIntFromMateData(context, "RY_CHANNELID"));
        LogUtil.e("channelid : " + BaseInfo.gChannelId);
        // A zero app id or an empty key only shows a toast. Start-up still continues with those
        // values.
        if (appID == 0 || TextUtils.isEmpty(appKey)) {
            ToastUtils.toastShow(this, "参数不全" + "\nappid : " + appID + "\nappkey : " + appKey);
        } else LogUtil.i("appid : " + appID + "\nappkey : ***");
    }
}
