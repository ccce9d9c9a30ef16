package com.torritor.fx.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.fx.sdk.core.listener.CallbackListener;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUtil {
    private static final String TAG = "fx-AppUtil";

    /**
     * meta-data 的值，数字类型的值转为文本；没有时返回 def
     */
    public static String getMetaData(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? def : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为空串
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getLocalIpAddress: " + e);
        }
        return "";
    }

    /**
     * 32 位小写 md5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Retrofit makeRetrofit(String host) {
        return makeRetrofit(host, 15);
    }

    /**
     * 正式环境地址按当前环境替换（见 HostUtil.toCurrentHost）
     */
    public static Retrofit makeRetrofit(String host, int timeoutSeconds) {
        String baseUrl = HostUtil.toCurrentHost(host);
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 关闭页面并结束进程
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 设备标识：ANDROID_ID，取不到时为空串
     */
    public static void getDeviceId(Context context, CallbackListener<String> callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.invoke(androidId == null ? "" : androidId);
    }

    /**
     * 为空（null 或空串）时返回 def
     */
    public static String getValue(Object value, String def) {
        return value == null || TextUtils.isEmpty(String.valueOf(value)) ? def : String.valueOf(value);
    }

    public static long getValue(Long value, long def) {
        return value == null ? def : value;
    }

    public static JSONObject json(String msg) {
        return json("msg", msg);
    }

    public static JSONObject json(String key, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "json: " + e);
        }
        return object;
    }

    public static class TimeUtil {
        /**
         * 时间戳（10 位为秒，否则为毫秒）或 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd，无法解析时为 null
         */
        public static Date forDate(String time) {
            if (TextUtils.isEmpty(time)) return null;
            if (time.matches("\\d+")) {
                long value = Long.parseLong(time);
                return new Date(time.length() <= 10 ? value * 1000 : value);
            }
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
                } catch (ParseException ignored) {
                }
            }
            return null;
        }
    }
}
