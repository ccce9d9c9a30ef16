/*
 * Provides the SDK's device and process helpers: checks for installed packages, the permission
 * flow for installing unknown apps, APK install intents, an asynchronous network check, reflective
 * reads of system properties, emulator detection, screen queries, immersive full-screen setup and
 * app exit. checkInstallPermission reports through CheckInstallResult whether installing may go
 * on, while installApk only builds and starts the install intent and logs the result. Both go
 * through ActUtil.startActivityForResult. Network state is kept in one volatile flag, which
 * checkNetWork writes from a background task and isNetwork reads. Exit finishes every tracked
 * activity, kills the processes named after the package and then calls System.exit.
 */
package com.torritor.sy.sdk.core.utils.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorCheckUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorUtils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SystemFactoryImpl implements SystemFactory {
    /**
     * 配置 false 关闭联网检查。
     */
    public static final String CHECK_NET_SWITCH = "sy_check_net_switch";
    public static final String TAG = "sy-sys";
    /**
     * Last known network state, which starts as true so that callers see "online" until a check
     * completes. It is volatile because the async task in checkNetWork writes it while other
     * threads read it.
     */
    private volatile boolean isNetwork = true;
    private final UtilFactory utilFactory;

    public SystemFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * The install screen's outcome is only logged and never passed back to the caller. A null
     * result intent is logged as an empty string.
     */
    private void install(Activity act, Intent intent) {
        ActUtil.startActivityForResult(act, intent, (resultCode, data) -> {
            String dataStr = data != null ? data.toString() : "";
            Log.d(TAG, String.format("install apk result : %d %s", resultCode, dataStr));
        });
    }

    @Override
    public boolean checkApplicationIsInstall(Context c, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            c.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean checkApplicationIsInstall(String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            utilFactory.application().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void checkInstallPermission(Activity act, CheckInstallResult result) {
        // Runs on the UI thread because it may start a settings screen and show a toast.
        SyGlobalUtils.syUtil().uiThread(() -> {
            // From Android 8.0 (API 26) on, installing APKs needs the per-app unknown-sources
            // permission. Earlier versions go straight to install(true).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = utilFactory.application().getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    Uri packageUri = Uri.parse("package:" + act.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    ActUtil.startActivityForResult(act, intent, (resultCode, data) -> {
                        Log.d(TAG, "installApk: " + resultCode);
                        // The decision rests on reading the permission again, not on resultCode,
                        // so the caller gets true only if the user actually granted it on the
                        // settings screen.
                        if (act.getPackageManager().canRequestPackageInstalls()) {
                            // 拥有权限就安装
                            result.install(true);
                        } else {
                            Toast.makeText(act, "需要给予安装权限，才能安装APP", Toast.LENGTH_SHORT).show();
                            result.install(false);
                        }
                    });
                } else {
                    result.install(true);
                }
            } else {
                //8.0之前不需要请求权限
                result.install(true);
            }
        });
    }

    @Override
    public void checkNetWork(NetWorkListener listener) {
        // If the meta-data is set to "false", the probe is skipped and true is reported at once on
        // the caller's thread. In that case isNetwork is left unchanged.
        String checkNetSwitch = utilFactory.activity().getMetaData(CHECK_NET_SWITCH, "true");
        if ("false".equals(checkNetSwitch)) {
            Log.d(TAG, "checkNetWork: 关闭网络检查");
            listener.result(true);
        } else {
            Log.d(TAG, "checkNetWork: 检查网络");
            utilFactory.async().submit(() -> {
                // If NetworkUtils.isAvailable throws, isNetwork keeps its previous value (true
                // before any check), and that value is what the listener receives on the UI
                // thread.
                try {
                    isNetwork = NetworkUtils.isAvailable();
                } catch (Exception ignore) {
                }
                Log.d(TAG, "checkNetWork: 网络状态(" + isNetwork + ")");
                utilFactory.async().uiThread(() -> listener.result(isNetwork));
            });
        }
    }

    @Override
    public void constructorInit() {
    }

    @Override
    public void exitApp(Context context) {
        // All activities are finished through the event utility before any process is killed.
        SyGlobalUtils.event().finishAllActivity();
        Exit.exitGameProcess(context);
    }

    /**
     * 获取android 系统变量
     *
     * @param key 属性名，如 'gsm.version.baseband' 基带信息
     * @return 属性值，为空时返回 null
     */
    @SuppressLint("PrivateApi")
    @Override
    public String getSystemProperty(String key) {
        String ret = null;
        try {
            // Calls the hidden android.os.SystemProperties.get(String) by reflection. Any failure,
            // such as a missing class or method or an invocation error, is swallowed and leaves
            // ret null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object res = get.invoke(null, key);
            ret = res != null ? (String) res : null;
        } catch (Exception ignored) {
        }
        // An empty property value is also turned into null, so callers need only a null check.
        if (TextUtils.isEmpty(ret)) {
            return null;
        }
        return ret;
    }

    /**
     * 根据文件路径来安装APK。安卓7.0 及以上系统需要使用FileProvider。
     *
     * @param act  Context
     * @param file file
     */
    @Override
    public void installApk(Activity act, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", "");
        boolean hasO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        Application application = SyGlobalUtils.syUtil().application();
        if (hasO) {
            //7.0以上版本
            Uri contentUri = FileProvider.getUriForFile(application, application.getPackageName() + ".lanneza.sy.fileprovider", file);
            Log.d(TAG, "installApk: " + contentUri.toString());
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //7.0以下版本
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
        }
        Log.d(TAG, "installApk: 调起安装 " + file.getAbsolutePath());
        install(act, intent);
    }

    /**
     * 使用 ACTION_VIEW 打开链接
     *
     * @param url 跳转地址
     */
    @Override
    public void invokeUrlToIntent(String url) {
        try {
            // The activity is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK. Any failure, such as no app handling the URI, is logged and
            // ignored.
            Uri uri = Uri.parse(url);
            Intent intentWeb = new Intent(Intent.ACTION_VIEW, uri);
            intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            utilFactory.application().startActivity(intentWeb);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }

    }

    /**
     * 判断是否是模拟器
     *
     * @return true 是模拟器。
     */
    @Override
    public boolean isEmulator() {
        // The main check reads system properties through EmulatorCheckUtil with an empty callback.
        // If that throws, it falls back to the deprecated EmulatorUtils check.
        try {
            Application context = SyGlobalUtils.syUtil().application();
            return EmulatorCheckUtil.getSingleInstance().readSysProperty(context, s -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
            //noinspection deprecation
            return EmulatorUtils.isEmulator(SyGlobalUtils.syUtil().application());
        }
    }

    /**
     * 横屏判断
     */
    @Override
    public boolean isLandscape(Context c) {
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Compares the current display metrics, so a square screen counts as portrait. For
        // example, 2400x1080 gives true and 1080x2400 gives false.
        return screenWidth > screenHeight;
    }

    /**
     * 联网检查
     *
     * @return 最近一次检测的联网状态，true 有网，false 无网。
     */
    @SyLifecycle(SyLifeType.initActivity)
    @Override
    public boolean isNetwork() {
        // Starts a fresh check but returns right away with the value from the last completed
        // check, because checkNetWork stores its result on a background thread.
        checkNetWork(result -> {
            // 只触发检测，不关注回调结果。
        });
        return isNetwork;
    }

    @Override
    public void miuiBottomBarMake(Activity activity) {
        try {
            // Hides the status and navigation bars in sticky immersive mode, with the layout
            // extending under them. On API 28 and later it also sets the window attribute object
            // to draw into the short-edge display cutout. Errors are printed and ignored.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕宽度
     */
    @Override
    public int screenWidthPixels(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Static helpers that end the app's own processes.
     */
    public static final class Exit {

        /**
         * 关闭进程
         */
        public static void exitGameProcess(final Context context) {
            try {
                // The process list is gathered before the activity is finished or anything is
                // killed.
                List<Integer> pids = getGameProcessId(context);
                // 杀进程之前，触发finish动作。
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                // Entries with pid 0 are skipped. If the calling process is in the list, it ends
                // at its own kill, and System.exit is not reached. Any exception is swallowed, so
                // the method can return without exiting.
                for (int pid : pids) {
                    if (pid != 0) {
                        android.os.Process.killProcess(pid);
                    }
                }

                System.exit(0);
            } catch (Exception e) {
            }
        }

        /**
         * 获取当前游戏的进程ID
         */

        private static List<Integer> getGameProcessId(Context context) {
            // Only processes whose name equals the package name exactly are collected, so a
            // process named like "package:remote" is left out. A null iterator gives an empty
            // list.
            List<Integer> pids = new ArrayList<Integer>();
            Iterator<ActivityManager.RunningAppProcessInfo> processInfos = getRunningAppProcessInfos(context);
            if (processInfos != null) {
                String packageName = context.getPackageName();
                while (processInfos.hasNext()) {
                    ActivityManager.RunningAppProcessInfo process = processInfos.next();
                    if (process.processName.equals(packageName)) {
                        pids.add(process.pid);
                    }
                }
            }

            return pids;
        }

        private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
            // When AppMarket intercepts reads of system parameters, no process query is made.
            // exitGameProcess then kills nothing and goes straight to System.exit.
            if (AppMarket.isReadSystemParamsIntercept()) {
                return Collections.emptyIterator();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // Returns null when the system gives a null or empty list, which getGameProcessId
            // treats the same as no processes.
            return processes != null && !processes.isEmpty() ? processes.iterator() : null;
        }
    }

}
