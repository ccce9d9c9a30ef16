package com.torritor.sy.sdk.core.utils.sys;

import android.app.Activity;
import android.content.Context;

import com.torritor.sy.sdk.core.listener.UtilModule;

import java.io.File;

/**
 * 系统相关工具
 */
public interface SystemFactory extends UtilModule {

    boolean checkApplicationIsInstall(Context context, String packageName);

    boolean checkApplicationIsInstall(String packageName);

    void checkInstallPermission(Activity activity, CheckInstallResult result);

    void checkNetWork(NetWorkListener listener);

    void exitApp(Context context);

    String getSystemProperty(String key);

    void installApk(Activity activity, File file);

    void invokeUrlToIntent(String url);

    boolean isEmulator();

    boolean isLandscape(Context context);

    boolean isNetwork();

    void miuiBottomBarMake(Activity activity);

    int screenWidthPixels(Context context);

    interface CheckInstallResult {
        void install(boolean canInstall);
    }

    interface NetWorkListener {
        void result(boolean hasNet);
    }
}
