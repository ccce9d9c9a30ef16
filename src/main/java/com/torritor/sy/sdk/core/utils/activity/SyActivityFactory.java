/*
 * Gives the SDK application-level services: unit conversion, resource and asset reads, manifest
 * meta-data, screen orientation and size class, photo saving, launching URLs or activities, and
 * SharedPreferences. Most methods go through utilFactory.application(), while intentLoadUrl and
 * intentTo use SyGlobalUtils.syUtil().application() instead. It owns one
 * SyActivityLifecycleCallback, and init must register it with the Application before
 * getCurrentValidActivity can return anything. Each preference file opened through globalSP or sp
 * is remembered by name, so clearSharedPreferencesCache can later empty all of them.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Orientation;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.ApplicationInit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * activity工具包
 * 1. 管理所有的activity
 * 2. 返回当前的最顶层的activity
 * 3. 获取网页资源
 * 4. 获取当前是横屏还是竖屏
 */
public class SyActivityFactory implements SyActivityUtilFactory, ApplicationInit {

    /**
     * Name of the preference file used by globalSP and the putSp helpers.
     */
    public static final String GLOBAL_SHARED_PREFERENCES_KEY = "Global_preferences";

    public static final String TAG = "sy-activity-util";

    /** meta-data 值可能带有的前缀，读取时去掉 */
    public static final String[] META_DATA_PREFIX = {"id", "key", "value"};

    /**
     * Names of the preference files opened through globalSP or sp; clearSharedPreferencesCache
     * empties each listed file. It is only touched inside synchronized methods.
     */
    private final Set<String> sharedPreferencesKeys = new HashSet<>();

    private final UtilFactory utilFactory;

    private final SyActivityLifecycleCallback activityLifecycleCallback;

    public SyActivityFactory(UtilFactory utilFactory) {

        this.utilFactory = utilFactory;

        activityLifecycleCallback = new SyActivityLifecycleCallback();
    }

    /**
     * Lazily opened handle to the global preference file, created once by globalSP.
     */
    private SharedPreferences sp;

    /**
     * Treats the argument as a value in sp, not as a resource id, and scales it by the display's
     * scaled density; with a scaled density of 3.0, an input of 14 gives 42 px.
     */
    @Override
    public float Sp2px(int resId) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, resId, utilFactory.application().getResources().getDisplayMetrics());
    }

    /**
     * Clears each remembered file asynchronously through apply. The name set and the cached global
     * handle are kept, so later writes go to the same files, now empty.
     */
    @Override
    public synchronized void clearSharedPreferencesCache() {
        if (sharedPreferencesKeys.isEmpty()) {

            return;
        }
        for (String key : sharedPreferencesKeys) {
            utilFactory.application().getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    @Override
    public void constructorInit() {

    }

    /**
     * Unlike dp2px, this takes a real dimension resource id and returns its pixel value for the
     * current display.
     */
    @Override
    public float dimension(int resId) {

        return utilFactory.application().getResources().getDimension(resId);
    }

    /**
     * Writes the bitmap as a PNG into the app's external Downloads directory and inserts that file
     * into the media store only when compression succeeds, so it shows in the gallery. PNG is
     * lossless, so the quality value 90 has no effect. A SecurityException is logged with a hint
     * about the storage permission; other failures are only printed.
     */
    @Override
    public void downloadForPhoto(final Bitmap bitmap, final String fileName) {

        Application application = utilFactory.application();

        final File path = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName);

        try (FileOutputStream outputStream = new FileOutputStream(path)) {

            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {

                MediaStore.Images.Media.insertImage(application.getContentResolver(), path.getAbsolutePath(), fileName, null);
            }

        } catch (Exception e) {
            if (e instanceof SecurityException) {

                Log.e(TAG, "没有权限访问相册，如果需要保存，需要权限 Manifest.permission.WRITE_EXTERNAL_STORAGE", e);
            } else {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void downloadForPhoto(String path) {
        utilFactory.application();
        /* 以链接的最后一段生成文件名 */
        String[] tempStr = path.split("/");
        // The prefix goes before the last path segment; a path ending in /img/a.png becomes
        // ywa.png, so paths with the same last segment overwrite each other's file.
        final String fileName = "yw" + tempStr[tempStr.length - 1];
        // Fetching the bitmap can block, so the fetch and the save run on a new thread; failures
        // are logged and nothing is reported back to the caller.
        new Thread(() -> {
            try {
                Bitmap bitmap = SyIMG.get().getBitmap(path);
                downloadForPhoto(bitmap, fileName);
            } catch (ExecutionException | InterruptedException | IOException e) {
                Log.e(TAG, "下载图片异常", e);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Treats the argument as a dp value; with density 2.0, an input of 8 gives 16 px.
     */
    @Override
    public float dp2px(int resId) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resId, utilFactory.application().getResources().getDisplayMetrics());
    }

    /**
     * Delegates to the lifecycle callback, which yields null until init has registered it and
     * activities have been created.
     */
    public Activity getCurrentValidActivity() {
        return activityLifecycleCallback.getCurrentValidActivity();
    }

    /**
     * Reads an asset as text line by line, rewriting each line ending as the platform line
     * separator and adding one after the last line too. Reader and writer both use the default
     * charset. Returns null if the asset cannot be opened or read.
     */
    @Override
    public String getAssetsFile(String s) {
        // 将读出来的内容写入到这里
        try (InputStream inputStream = utilFactory.application().getAssets().open(s);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {

            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream))) {

                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    writer.write(line);
                    writer.newLine();
                    writer.flush();
                }
                // Reading the byte stream here gives the full text because each line was flushed
                // through the BufferedWriter first.
                return byteArrayOutputStream.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public InputStream getAssetsInputStream(String fileName) throws IOException {

        return utilFactory.application().getAssets().open(fileName);
    }

    @Override
    public String getMetaData(String key) {
        return getMetaData(key, null);
    }

    /**
     * Reads an application-level meta-data entry from the manifest. Non-string values are turned
     * into text, so an integer entry 123 becomes "123". When the text contains '=', a leading id=,
     * key= or value= is removed: "key= abc" yields "abc", while "foo=bar" is returned as is.
     * Missing meta-data, a missing key or an unknown package name yield otherValue.
     */
    @Override
    public String getMetaData(String key, String otherValue) {
        try {
            Application application = utilFactory.application();

            PackageManager packageManager = application.getPackageManager();

            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;

            if (bundle == null) {

                return otherValue;
            }

            Object object = bundle.get(key);
            if (object == null) {

                return otherValue;
            }
            String idStr = String.valueOf(object);

            if (idStr.contains("=")) {
                for (String start : META_DATA_PREFIX) {
                    String startStr = start + "=";
                    if (idStr.startsWith(startStr)) {

                        idStr = idStr.substring(startStr.length()).trim();
                        break;
                    }
                }
            }

            return idStr.trim();
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return otherValue;
        }
    }

    /**
     * Compares the current display's pixel width and height: 1920x1080 gives HORIZONTAL, 1080x1920
     * gives VERTICAL, and a square display counts as HORIZONTAL.
     */
    @Override
    public Orientation getOrientation(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int maxPixels = Math.max(metrics.widthPixels, metrics.heightPixels);


        return metrics.widthPixels == maxPixels ? Orientation.HORIZONTAL : Orientation.VERTICAL;
    }

    /**
     * Opens the global file once and records its name, so clearSharedPreferencesCache empties it
     * as well.
     */
    public synchronized SharedPreferences globalSP() {

        if (sp == null) {

            sharedPreferencesKeys.add(GLOBAL_SHARED_PREFERENCES_KEY);
            sp = utilFactory.application().getSharedPreferences(GLOBAL_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        }
        return sp;
    }

    @Override
    public void init(Application application) {

        // Must run before activities are created; activities created earlier are missing from the
        // callback's stack and cannot be returned by getCurrentValidActivity.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }

    /**
     * Launches from the Application context, so FLAG_ACTIVITY_NEW_TASK is required; any failure,
     * such as no app able to handle the URL, is logged rather than thrown.
     */
    @Override
    public void intentLoadUrl(String url) {
        Log.d(TAG, "打开连接：" + url);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            SyGlobalUtils.syUtil().application().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    /**
     * Same launch path as intentLoadUrl, but for an explicit activity class; with SINGLE_TOP, an
     * instance already at the top of its task receives the intent instead of a new one being
     * created.
     */
    @Override
    public void intentTo(Class<? extends Activity> activity) {
        try {
            Intent intent = new Intent(SyGlobalUtils.syUtil().application(), activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            SyGlobalUtils.syUtil().application().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    /**
     * Masks screenLayout down to its size bits; LARGE and XLARGE screens count as pads, SMALL and
     * NORMAL do not.
     */
    public boolean isPad() {
        final int layoutSize = utilFactory.application().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Asks the system for only the top running task and checks whether the full class name of its
     * top activity contains className, so a simple name such as MainActivity matches a fully
     * qualified one.
     */
    @Override
    public boolean isTopActivity(String className) {
        ActivityManager activityManager = (ActivityManager) utilFactory.application().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;


        Log.d(TAG, "isTopActivity: " + cn.getClassName() + "\t now: " + className);
        return cn.getClassName().contains(className);
    }

    /**
     * Each putSp overload writes one value into the global file; apply updates memory at once and
     * persists in the background.
     */
    public void putSp(String key, int i) {
        SharedPreferences.Editor edit = globalSP().edit();
        edit.putInt(key, i);
        edit.apply();
    }

    public void putSp(String key, Boolean b) {
        SharedPreferences.Editor edit = globalSP().edit();
        edit.putBoolean(key, b);
        edit.apply();
    }

    public void putSp(String key, String s) {
        SharedPreferences.Editor edit = globalSP().edit();
        edit.putString(key, s);
        edit.apply();
    }

    /**
     * Opens a named preference file and records the name for clearSharedPreferencesCache; calling
     * globalSP first makes sure the global file is registered too.
     */
    public synchronized SharedPreferences sp(String name) {
        globalSP();

        sharedPreferencesKeys.add(name);

        return utilFactory.application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
