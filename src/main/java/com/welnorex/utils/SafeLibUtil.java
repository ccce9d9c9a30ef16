package com.welnorex.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 运行环境检测：结果 json（virtual 为 "1" 表示模拟器等虚拟环境）通过 onComplete 回调交给调用方的 handler
 */
public class SafeLibUtil {

    public interface EnvCallback {
        void onComplete(Object result);
    }

    public static void env(Context context, InvocationHandler handler, ClassLoader classLoader) {
        JSONObject result = new JSONObject();
        try {
            result.put("virtual", isVirtual() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EnvCallback callback = (EnvCallback) Proxy.newProxyInstance(classLoader, new Class[]{EnvCallback.class}, handler);
        callback.onComplete(result.toString());
    }

    private static boolean isVirtual() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || String.valueOf(Build.MODEL).contains("Android SDK built for");
    }
}
