/*
 * Static helpers for an Android app. They read small text files bundled as assets (domain
 * characters, site, agent and ad ids, city data), read package and manifest meta-data, report
 * device and network details, delete files, start the installer and exit the app. getTjDomain and
 * getAppDomain build URLs by picking characters by index from the string that getDomainStr
 * returns. getDeviceParams stores its identifier through SPUtils under "RY_UUID" in some branches,
 * and any later call returns the stored value first. getProviderReg checks the manifest entry of
 * the file provider that toUri and install rely on, reports each mismatch through commonDialg, and
 * then hands the paths resource to xmlParser.
 */
package com.welnorex.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.sdk.versionupdates.WelnorexFileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommonUtils {

    // 由 domain_str.ini 中的字符拼出统计地址
    public static String getTjDomain(Context mContext) {
        // The asset text must be at least 35 characters long, because index 34 is read; a shorter
        // string, including the four-character fallback from getDomainStr, makes charAt throw
        // StringIndexOutOfBoundsException.
        String domain_str = getDomainStr(mContext);
        // The scheme comes from indexes 10, 28, 28, 22, 27 in that order; getAppDomain opens with
        // the same five indexes, so both URLs share one scheme.
        String domain =
            "" + charAt(domain_str, 10) + charAt(domain_str, 28) + charAt(domain_str, 28)
                + charAt(domain_str, 22) + charAt(domain_str, 27);
        // The host is three dot-separated labels. The second and third labels use the same indexes
        // as in getAppDomain, so the two results differ only in the first label: indexes 28, 13
        // here against 0, 22, 22 there.
        domain +=
            "://" + charAt(domain_str, 28) + charAt(domain_str, 13) + "." + charAt(
                domain_str, 34)
                + charAt(domain_str, 12) + charAt(domain_str, 33) + charAt(domain_str,12) + charAt(domain_str,19)  + charAt(domain_str,26) + charAt(domain_str,14)
                + "." + charAt(domain_str,3) + charAt(domain_str,19);
        // trim strips characters at or below the space code at either end only; a whitespace
        // character picked for the middle of the string stays in the result.
        return domain.trim();
    }

    /**
     * Builds a second URL from the same asset string, with the same length precondition as
     * getTjDomain.
     */
    public static String getAppDomain(Context mContext) {
        String domain_str = getDomainStr(mContext);
        String domain =
            "" + charAt(domain_str, 10) + charAt(domain_str, 28) + charAt(domain_str, 28)
                + charAt(domain_str, 22) + charAt(domain_str, 27);
        domain +=
            "://" + charAt(domain_str, 0) + charAt(domain_str, 22) + charAt(domain_str, 22)
                + "." + charAt(domain_str, 34)
                + charAt(domain_str, 12) + charAt(domain_str, 33) + charAt(domain_str,12) + charAt(domain_str,19)  + charAt(domain_str,26) + charAt(domain_str,14)
                + "." + charAt(domain_str,3) + charAt(domain_str,19);
        return domain.trim();
    }

    /**
     * Plain wrapper over String.charAt, so an index outside the string throws instead of returning
     * a placeholder.
     */
    private static char charAt(String str, int index) {
        return str.charAt(index);
    }

    /**
     * Returns the whole asset decoded as UTF-8, or "1000" when the asset cannot be opened or read.
     * No trimming is done, so a trailing newline in the file shifts nothing but does stay in the
     * text.
     */
    public static String getDomainStr(Context mContext) {
        String siteId = "1000";
        AssetManager mAssetManager = mContext.getAssets();
        // 读取对应的文件数据
        try {
            InputStream mInputStream = mAssetManager.open("domain_str.ini");
            // The buffer is sized from available(), and the whole buffer is decoded, so the text
            // has exactly that many bytes behind it.
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();
            siteId = new String(buffer, "UTF-8");
        } catch (IOException e) {
        }
        return siteId;
    }

    /**
     * 获取中国自治区、市、区县数据
     */
    public static String getCities(Context context) {
        // Falls back to an empty string on failure and prints the stack trace, unlike the id
        // readers below, which fall back silently.
        String city = "";
        AssetManager mAssetManager = context.getAssets();
        try {
            InputStream mInputStream = mAssetManager.open("china_city_data.json");
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();
            city = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * Builds a flat JSON object whose values are all strings. For example, a map {a=1, b=x"y}
     * gives {"a":"1","b":"x\"y"}, and a null value for b would give "b":"null".
     */
    public static String mapToJson(Map<String, String> map) {
        StringBuilder data = new StringBuilder();
        data.append("{");
        // Keys are not escaped; quotes and backslashes in values are. A null value is written as
        // the text null inside quotes. Output order follows the map's own iteration order.
        for (String key : map.keySet()) {
            data.append("\"");
            data.append(key);
            data.append("\"");
            data.append(":");
            data.append("\"");
            data.append(String.valueOf(map.get(key)).replace("\\", "\\\\").replace("\"", "\\\""));
            data.append("\"");
            data.append(",");
        }
        // 去掉最后一个 ","
        if (!map.isEmpty()) {
            data.deleteCharAt(data.length() - 1);
        }
        data.append("}");

        return data.toString();
    }

    public static String getAgentId(Context mContext) {
        // Falls back to "1000" when ryGameAgent.ini cannot be opened or read; the file text is
        // returned untrimmed.
        String gameAgentId = "1000";
        AssetManager mAssetManager = mContext.getAssets();
        // 读取对应的文件数据
        try {
            InputStream mInputStream = mAssetManager.open("ryGameAgent.ini");
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();
            gameAgentId = new String(buffer, "UTF-8");
        } catch (IOException e) {
        }
        return gameAgentId;
    }

    /**
     * Tests only whether ysxy.html exists among the assets; the stream is closed at once without
     * reading.
     */
    public static boolean getYsxyHtml(Context mContext) {
        AssetManager mAssetManager = mContext.getAssets();
        try {
            mAssetManager.open("ysxy.html").close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same existence test as getYsxyHtml, for yhysxy.html.
     */
    public static boolean getYhysxyHtml(Context mContext) {
        AssetManager mAssetManager = mContext.getAssets();
        try {
            mAssetManager.open("yhysxy.html").close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The fallback here is an empty string, unlike the "1000" used by the site and agent readers.
     */
    public static String getAdId(Context mContext) {
        String siteId = "";
        AssetManager mAssetManager = mContext.getAssets();
        // 读取对应的文件数据
        try {
            InputStream mInputStream = mAssetManager.open("ryGameAd.ini");
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();
            siteId = new String(buffer, "UTF-8");
        } catch (IOException e) {
        }

        return siteId;
    }

    /**
     * Reads ryGameSite.ini as UTF-8 text; "1000" is returned when the asset cannot be opened or
     * read.
     */
    public static String getSiteId(Context mContext) {
        String siteId = "1000";
        if (mContext == null) {
            LogUtil.e("context is null");
        }
        AssetManager mAssetManager = mContext.getAssets();
        // 读取对应的文件数据
        try {
            InputStream mInputStream = mAssetManager.open("ryGameSite.ini");
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();
            siteId = new String(buffer, "UTF-8");
        } catch (IOException e) {
        }

        return siteId;
    }

    /**
     * On API 24 and above this returns a content URI from FileProvider under the package name plus
     * the fixed suffix, the same authority getProviderReg expects in the manifest. Older versions
     * get a plain file URI.
     */
    public static Uri toUri(Context context, String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本是否在7.0以上
            // FileProvider.getUriForFile throws IllegalArgumentException when no provider with
            // this authority is registered or when the path is outside the directories its paths
            // resource lists.
            uri = FileProvider.getUriForFile(context,
                context.getApplicationInfo().packageName + ".ruiyugames.fileProvider",
                new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }

    private static final String TAG = "welnorex";

    public static int getAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    /**
     * When the lookup fails, the fixed revision string below is returned in place of a version
     * name.
     */
    public static String getVersion(Context context) {
        String versionInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo =
                packageManager.getPackageInfo(context.getPackageName(), 0);
            versionInfo = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Can not find this application, really strange.", e);
            versionInfo = "$Revision: df3d962eabe7 $";
        }
        return versionInfo;
    }

    /**
     * Returns an empty string when the lookup fails.
     */
    public static String getAppName(Context context) {
        String versionInfo = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            versionInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
                .applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * Returns null when the lookup fails, so callers must handle a missing icon.
     */
    public static Drawable getAppIcon(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable = null;
        try {
            drawable = packageManager.getPackageInfo(context.getPackageName(), 0)
                .applicationInfo.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * True only when there is an active network and it reports itself available; no remote host is
     * contacted.
     */
    public static boolean isNetWorkAvailable(Context mContext) {
        ConnectivityManager connectivity =
            (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static long getIPAdress(Context mContext) {
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The int from WifiInfo is widened with its sign kept, so an address whose top byte is 128
        // or more gives a negative long.
        long ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0) {
            return 1001;
        }

        return ipAddress;
    }

    // 将获取的int转为真实IP地址
    public static String getStringIPAdress(Context mContext) {
        // The first octet is in the lowest byte, so the bytes are read low to high. For example
        // 0x0501A8C0 gives 192.168.1.5. Masking each shifted value with 0xFF keeps every part in
        // 0–255, even for a negative value.
        long i = getIPAdress(mContext);
        return ((i & 0xff) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
            + ((i >> 24) & 0xFF));
    }

    /**
     * A stored value wins. Otherwise the id is ANDROID_ID, "-", and a second part chosen by the
     * SDK level and the phone-state permission.
     */
    public static String getDeviceParams(Context context) {
        String ry_uuid = (String) SPUtils.get(context, "RY_UUID", "");
        if (!TextUtils.isEmpty(ry_uuid)) {
            LogUtil.e(TAG, "ry_uuid:" + ry_uuid);
            return ry_uuid; // 获取本地存放的UUID
        }

        TelephonyManager tm =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returned as it is if an exception is thrown before any branch assigns id.
        String id = "-null";
        try {
            // The random-UUID branch is taken when either the app's target SDK or the device is
            // Android 10 or later, and its result is stored so it stays the same across calls.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                id = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID)
                    + "-" + Utils.getUUID(); // 10版本改为UUID
                SPUtils.put(context, "RY_UUID", id);
                return id;
            } else {
                // From API 23 the phone-state permission is checked at runtime; below that no
                // check is made and the device id is read directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                    int permissionCheck =
                        context.checkPermission(Manifest.permission.READ_PHONE_STATE,
                            android.os.Process.myPid(), android.os.Process.myUid());
                    if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                        id = Settings.System.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID)
                            + "-"
                            + Utils.getUUID();
                        SPUtils.put(context, "RY_UUID", id);

                    } else {
                        // With the permission granted, the telephony device id is appended and the
                        // result is not stored, so it is rebuilt on each call.
                        id = Settings.System.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID)
                            + "-" + tm.getDeviceId();
                    }
                } else {
                    id = Settings.System.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID)
                        + "-"
                        + tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 把字符串IP转换成long
     * @param ipAddress 字符串IP
     * @return long
     */
    public static long ip2int(String ipAddress) {
        String[] ips = ipAddress.split("\\.");
        return (Long.valueOf(ips[0]) << 24) | (Long.valueOf(ips[1]) << 16) | (Long.valueOf(
            ips[2]) << 8) | Long.valueOf(ips[3]);
    }

    public static void install(File file, Context mActivity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 部署打开模式。|系统将会把这个Activity推入开始这个Activity的任务的栈的顶端
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The read grant lets the installer open the content URI that toUri returns on API 24 and
        // above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(toUri(mActivity, file.getAbsolutePath()),
            "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }

    /**
     * 获取手机分辨率
     *
     * @param activity activity
     * @return 分辨率(高*宽)
     */
    public static String getPhoneDisplay(Context activity) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // Height comes first, so a portrait 1080 by 1920 screen gives "1920*1080".
            return String.valueOf(height) + "*" + String.valueOf(width);
        } catch (Exception e) {
            e.printStackTrace();
            return "Unknown";
        }
    }

    /**
     * 获取Meta-data
     * @param context context
     * @param name 名称
     * @return meta-data值
     */
    public static String getMetaData(Context context, String name) {
        // A null or empty name returns null without asking PackageManager.
        if (TextUtils.isEmpty(name)) {
            Log.i(TAG, "getMetaData name is empty");
            return null;
        }

        try {
            ApplicationInfo app = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app != null) {
                // An app without any meta-data has a null bundle; the resulting exception is
                // caught below, logged, and null is returned.
                String value = app.metaData.getString(name);
                if (value != null) {
                    return value.trim(); // 去掉首尾空格
                } else {
                    Log.i(TAG, "Could not read  meta-data from AndroidManifest.xml.");
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Could not read  meta-data from AndroidManifest.xml.", e);
        }

        return null;
    }

    /**
     * Deletes a directory tree, children before parents. A missing path or a plain file is left as
     * it is.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) return;
        if (dir.isDirectory()) {
            if (dir.listFiles().length == 0) {
                dir.delete();
            } else {
                File[] files = dir.listFiles();
                int length = dir.listFiles().length;
                for (int i = 0; i < length; i++) {
                    // File.delete removes a directory only when it is empty, so subdirectories are
                    // emptied by the recursive call first. That call already deletes them, so the
                    // delete that follows has nothing left to remove.
                    if (files[i].isDirectory()) {
                        deleteDir(files[i].getAbsolutePath());
                    }
                    files[i].delete();
                }
                // Runs last, once every child has been handled, so the directory is empty by then.
                dir.delete();
            }
        }
    }

    /**
     * Empties a directory but keeps the directory itself; subdirectories are removed through
     * deleteDir.
     */
    public static void deleteSubFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) return;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
    }

    public static void exitApp(Context context) {
        // Starting the home screen before System.exit(0) leaves the user on the launcher when the
        // process ends. The restartPackage branch serves API 7 and lower.
        if (Build.VERSION.SDK_INT > 7) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            System.exit(0);
        } else {
            ActivityManager mActivityMgr =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            mActivityMgr.restartPackage(context.getPackageName());
        }
    }

    /**
     * 判断是否安装了某个应用。
     *
     * @param packageName 包名
     * @return true或false
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // An app that is not installed makes getPackageInfo throw NameNotFoundException, which
            // is caught and ends in false.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return pi != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a form-encoded body: values are URL-encoded with the given charset name, keys are
     * not. For example {a="x y"} with "UTF-8" gives "a=x+y". For an empty map, removing the last
     * character throws; the exception is caught and an empty string is returned.
     */
    public static String getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()){
                stringBuffer.append(entry.getKey())
                    .append("=")
                    .append(URLEncoder.encode(entry.getValue(), encode))
                    .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     *
     * @param mAppCompatActivity Activity
     * @return SIM卡是否就绪
     */
    public static boolean readSIMCard(Activity mAppCompatActivity) {
        TelephonyManager tm =
            (TelephonyManager) mAppCompatActivity.getSystemService(
                Context.TELEPHONY_SERVICE);
        LogUtil.e(TAG, "tm.getSimState():" + tm.getSimState());
        // States not listed, such as not-ready or permanently disabled, fall through to false
        // below.
        switch (tm.getSimState()) { // getSimState()取得sim的状态 有下面6种状态
            case TelephonyManager.SIM_STATE_ABSENT:    //无卡
                return false;
            case TelephonyManager.SIM_STATE_UNKNOWN:     //未知状态
                return false;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:   //需要NetworkPIN解锁
                return false;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:    //需要PIN解锁
                return false;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:   //需要PUN解锁
                return false;
            case TelephonyManager.SIM_STATE_READY:   //良好
                return true;
        }
        return false;
    }

    /**
     * Results depend on the case: 1000 when the lookup throws, -1 when the app has no meta-data
     * bundle, 0 when the key is missing or not an int, otherwise the stored int.
     */
    public static int getIntFromMateData(Context context, String setting) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        int result = 1000;
        try {
            applicationInfo =
                packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                result = metaData.getInt(setting, 0);
            } else {
                result = -1;
            }
        } catch (Exception ignore) {

        }
        return result;
    }

    /**
     * Returns "0" when the lookup throws and "" when there is no bundle. A non-zero int comes back
     * as its text, for example 42 gives "42". Otherwise getString is used, so a string value "abc"
     * comes back as it is.
     */
    public static String getStringFromMateData(Context context, String setting) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        String result = "0";
        try {
            applicationInfo =
                packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            result = "";
            if (metaData != null) {
                result += metaData.getInt(setting, 0);
                if (result.equals("0")) {
                    result = metaData.getString(setting);
                }
            }
        } catch (Exception ignore) {

        }
        return result;
    }

    /**
     * False when the key is missing, the bundle is missing or the lookup fails.
     */
    public static boolean getBooleanFromMateData(Context context, String setting) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo =
                packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                return metaData.getBoolean(setting, false);
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * Returns the raw stored object; when the bundle is missing or the lookup fails the result is
     * Boolean false rather than null, so callers need to check the type.
     */
    public static Object getObjectFromMateData(Context context, String setting) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo =
                packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                return metaData.get(setting);
            }
        } catch (Exception ignore) {

        }
        return false;
    }


    public static void getProviderReg(Context mContext) {
        // The checks run only when BaseInfo.gChannelId equals "1".
        if(!BaseInfo.gChannelId.equals("1")){
            return;
        }
        PackageManager packageManager = mContext.getPackageManager();
        ComponentName mComponentName = new ComponentName(mContext.getPackageName(), WelnorexFileProvider.class.getName());
        String name ="";
        String authorities ="";
        boolean exported = false;
        boolean grantUriPermissions = false;
        try {
            // The first lookup supplies name, authority and flags; the second asks again with
            // GET_META_DATA for the provider's meta-data bundle. An undeclared provider throws
            // NameNotFoundException, which ends in the toast below and shows no dialogs.
            ProviderInfo info = packageManager.getProviderInfo(mComponentName, 0);
            name =info.name;
            authorities =info.authority;
            exported= info.exported;
            grantUriPermissions =info.grantUriPermissions;
            ProviderInfo info2 = packageManager.getProviderInfo(mComponentName,PackageManager.GET_META_DATA);
            if(info2.metaData!=null){
                // A zero id from Utils.addRInfo is taken to mean the paths resource is absent.
                int welnorex_paths = Utils.addRInfo("xml","welnorex_paths"); //获取当前xml 的值，进行判断
                if(welnorex_paths ==0){
                    CommonUtils.commonDialg(mContext,"xml文件被删除","xml/welnorex_path.xml文件被删除，请恢复",true);
                }
                // getInt returns 0 when the key is missing, so a missing entry fails the
                // comparison whenever the resource id is non-zero.
                int value =info2.metaData.getInt("android.support.FILE_PROVIDER_PATHS");
                // The FILE_PROVIDER_PATHS meta-data must hold the same resource id as welnorex_paths.
                if(value !=welnorex_paths){
                    CommonUtils.commonDialg(mContext,"属性被更改","android.support.FILE_PROVIDER_PATHS或其值被更改，请恢复",true);
                }
            }
            // Each failed check below opens its own dialog, so several dialogs can stack up on one
            // call.
            Log.e("welnorex",name);
            Log.e("welnorex",authorities);
            if(!name.equals("com.welnorex.sdk.versionupdates.WelnorexFileProvider")){
                //name 为固定值，只是进行判断
                CommonUtils.commonDialg(mContext,"provide尚未注册","com.welnorex.sdk.versionupdates.WelnorexFileProvider"+"未在Manifest.xml注册",true);
            }
            if(!authorities.equals(mContext.getPackageName()+".ruiyugames.fileProvider")){
                Log.e("welnorex",authorities);
                CommonUtils.commonDialg(mContext,"authorityr配置错误","authority值"+authorities+"错误，应为"+mContext.getPackageName()+".ruiyugames.fileProvider",true);
            }
            // FileProvider itself refuses to start when exported is true or grantUriPermissions is
            // false, so these two flags must be false and true.
            if(exported){
                CommonUtils.commonDialg(mContext,"exported值错误","com.welnorex.gamesdk.versionupdates.YxFileProvider的exported值应为false",true);
            }
            if(!grantUriPermissions){
                CommonUtils.commonDialg(mContext,"grantUriPermissions值错误","com.welnorex.gamesdk.versionupdates.WelnorexFileProvider的grantUriPermissions值应为true",true);
            }
            // The paths XML content is checked only after the manifest checks, and only when no
            // NameNotFoundException occurred and the paths resource exists.
            if (Utils.addRInfo("xml","welnorex_paths") != 0) {
                xmlParser(mContext);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.toastShow(mContext,"Provider注册信息有误，请按照文档要求进行注册");
        }
    }

    /**
     * Shows a cancelable dialog with one button. When isExitApp is true the button finishes the
     * activity held by RySDK and then ends the process; when it is false, the button and the back
     * key only close the dialog. The context must be able to host a dialog.
     */
    public static void commonDialg(Context context , String title, String message, final boolean isExitApp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(isExitApp){
                    RySDK.getInstance().getContext().finish();
                    System.exit(0);
                }
            }
        });
        builder.show();
    }


    /**
     * Walks the paths resource in document order, collects tag names plus the attributes of each
     * external-path tag into a flat list, and compares that list position by position with the
     * expected list.
     */
    public static void xmlParser(Context context){
        // welnorex_paths.xml 应有的标签与属性
        List<String> xmlBean = new ArrayList<>();
        xmlBean.add("resource");
        xmlBean.add("paths");
        xmlBean.add("external-path");
        xmlBean.add("name");
        xmlBean.add("external");
        xmlBean.add("path");
        xmlBean.add("welnorex/downloads/");
        List<String> listBean = new ArrayList<>();
        XmlResourceParser mXmlResourceParser = context.getResources().getXml(Utils.addRInfo("xml","welnorex_paths"));
        int eventType = 0;
        try {
            eventType = mXmlResourceParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        Log.i(TAG, "xml解析开始");
                        break;
                    case XmlPullParser.START_TAG:
                        Log.e(TAG, "当前标签为："+mXmlResourceParser.getName());
                        // Each start tag adds its name. An external-path tag then adds its first
                        // attribute name and value, its second attribute name, and its path value,
                        // matching the order of the expected list.
                        listBean.add(mXmlResourceParser.getName());
                        if(mXmlResourceParser.getName().equals("external-path")){
                            // Attributes are read by position, so the name attribute must come
                            // first and path second; if they are swapped, the list differs from
                            // the expected one.
                            listBean.add(mXmlResourceParser.getAttributeName(0));  //name
                            listBean.add(mXmlResourceParser.getAttributeValue(0)); //value
                            listBean.add(mXmlResourceParser.getAttributeName(1));  //path
                            listBean.add(mXmlResourceParser.getAttributeValue(null,"path")); //value
                        }
                        break;
                }
                eventType = mXmlResourceParser.next();
            }
            if(xmlBean.size()==listBean.size()){
                for (int i = 0; i < listBean.size(); i++) {
                    // The first mismatching position shows one dialog and returns, so no further
                    // entries are compared.
                    if(!listBean.get(i).equals(xmlBean.get(i))) {
                        CommonUtils.commonDialg(context,"xml文件被更改1","xml/welnorex_paths.xml文件被更改",true);
                        return;
                    }
                }
            }

        }catch (XmlPullParserException e){
            // Parse and read failures show the same message; only the number in the title tells
            // the three failure points apart.
            CommonUtils.commonDialg(context,"xml文件被更改2","xml/welnorex_paths.xml文件被更改",true);
        } catch (IOException e) {
            CommonUtils.commonDialg(context,"xml文件被更改3","xml/welnorex_paths.xml文件被更改",true);
        }
    }

}
