package com.torritor.sy.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 通用工具
 */
public final class Utils {
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return Safe.bytesToHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T notNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static boolean isEmpty(WeakReference<?> reference) {
        return reference == null || reference.get() == null;
    }

    /**
     * A proxy that logs each call under tag before passing it on.
     */
    public static <T> T logProxy(Class<T> inter, T target, String tag) {
        return Auto.proxy(inter, (proxy, method, args) -> {
            Log.v(tag, "invoke: " + method.getName());
            return Auto.methodInvoke(target, method, args);
        });
    }

    /**
     * The SHA-256 (hex) of each certificate the package is signed with, joined by ",".
     */
    @SuppressWarnings("deprecation")
    public static String getSignListToStr(Context context) {
        List<String> list = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures != null) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                for (Signature signature : signatures) {
                    list.add(Safe.bytesToHexString(digest.digest(signature.toByteArray())));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e("sy-utils", "getSignListToStr", e);
        }
        return String.join(",", list);
    }

    /**
     * sign = md5(k1=v1&k2=v2... (keys sorted) + appSecret)
     */
    public static String wechatEnterPirseSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(text + SyGlobalUtils.syUtil().appSecret());
    }

    /**
     * A random time: base plus a random amount in [min, max), rounded down to whole units.
     */
    public static long intRandom(long min, long max, long base, long unit) {
        long value = base + min + (long) (RANDOM.nextDouble() * (max - min));
        return value / unit * unit;
    }

    public static SyDate date() {
        return new SyDate(System.currentTimeMillis());
    }

    public static SyDate date(long time) {
        return new SyDate(time);
    }

    public static SyDate date(Date date) {
        return new SyDate(date.getTime());
    }

    public static final class Base64 {
        public static byte[] decode(String text) {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        }
    }

    /**
     * 日期：格式 yyyy-MM-dd HH:mm:ss
     */
    public static class SyDate extends Date {
        public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
        public static final String DAY_PATTERN = "yyyy-MM-dd";

        public SyDate(long time) {
            super(time);
        }

        /**
         * @return seconds since the epoch
         */
        public static long time2Stamp(String time) {
            return parse(PATTERN, time).getTime() / 1000;
        }

        public static boolean isToday(String day) {
            return date(parse(DAY_PATTERN, day)).formatDay().equals(date().formatDay());
        }

        private static Date parse(String pattern, String text) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                throw new IllegalArgumentException(text, e);
            }
        }

        public String format() {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).format(this);
        }

        public String formatDay() {
            return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(this);
        }

        public SyDate beginOfDay() {
            Calendar calendar = calendar();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return new SyDate(calendar.getTimeInMillis());
        }

        public SyDate endOfDay() {
            return new SyDate(beginOfDay().getTime() + 24 * 3600 * 1000L - 1);
        }

        public SyDate offsetMinute(int minutes) {
            return new SyDate(getTime() + minutes * 60 * 1000L);
        }

        private Calendar calendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this);
            return calendar;
        }
    }
}
