/*
 * Builds an exception that carries a crash report. make collects thread, package, version and
 * channel details, plus a cached JSON snapshot of the device's Build constants, into the message
 * and wraps the original throwable as its cause. It then trims the stack traces of the whole cause
 * chain down to frames from com.torritor classes or from an optional configured package prefix.
 */
package com.torritor.sy.sdk.core.exception;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SySystemUncaughtException extends Exception {

    /**
     * Meta-data key naming an extra class-name prefix whose frames survive stack trimming.
     */
    public static final String STACK_PACKAGE_HEADER = "SY_STACK_PACKAGE_SIMPLE_HEADER";

    public SySystemUncaughtException() {
    }

    public SySystemUncaughtException(String message) {
        super(message);
    }

    public SySystemUncaughtException(String message, Throwable cause) {
        super(message, cause);
    }

    public SySystemUncaughtException(Throwable cause) {
        super(cause);
    }

    /**
     * Holds the JSON from buildMessage; it is filled on the first make call and reused afterward,
     * since Build values do not change while the process runs.
     */
    private volatile static String sysMessage = null;

    /**
     * Reads every public static field of Build by reflection into a name-to-value map, skipping
     * arrays and the value "unknown", and returns the map as JSON; a field that fails to read is
     * logged and skipped.
     */
    public static String buildMessage() {
        Map<String, String> infos = new HashMap<>();
        Field[] fields = Build.class.getFields();
        if (fields.length > 0) {
            for (Field field : fields) {
                try {
                    if (field.getType().isArray()) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Static fields need no instance, hence get(null); String.valueOf turns a null
                    // value into the text "null".
                    String value = String.valueOf(field.get(null));
                    if (value.equals("unknown")) {
                        continue;
                    }
                    infos.put(field.getName(), value);
                } catch (Exception e) {
                    Log.e("sy-err", "an error occured when collect crash info", e);
                } finally {
                    try {
                        field.setAccessible(false);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new Gson().toJson(infos);
    }

    /**
     * 根据条件生成一个SySystemUncaughtException
     *
     * @param t           线程
     * @param e           异常
     * @param application application
     * @return 对应异常
     */
    public static SySystemUncaughtException make(Thread t, Throwable e, Application application) {
        //获取现场基本信息
        String threadName = "null";
        // Each detail keeps its "null" or 0 placeholder if its lookup fails, and separate try
        // blocks stop one failure from blocking the rest.
        String packageName = "null";
        String versionName = "null";
        String channel = "null";
        int versionCode = 0;
        long threadId = 0L;
        try {
            threadId = t.getId();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            threadName = t.getName();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            packageName = application.getPackageName();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        try {
            channel = SyGlobalUtils.syUtil().channelId();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        //解析系统参数
        if (sysMessage == null) {
            sysMessage = buildMessage();
        }
        // Locale.CHINA fixes the number formatting; the thread id appears in brackets after the
        // thread name, for example main[2].
        String crashLog = String.format(Locale.CHINA, "系统异常，即将退出:%s[%d]ApkVersion:%s SdkVersion:%s package:%s channel:%s vn:%s vc:%d\nsys_msg:%s", threadName, threadId, "3.3.03_1", SyGlobalUtils.syUtil().getSdkVersion(), packageName, channel, versionName, versionCode, sysMessage);
        // The original throwable becomes the cause, so its own trace stays reachable after
        // trimming.
        SySystemUncaughtException err = new SySystemUncaughtException(crashLog, e);
        //精简堆栈信息
        try {
            // A failure while trimming is printed and ignored, so a report is still returned.
            simpleThrow(err);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return err;
    }

    /**
     * Copies the frames into a mutable list so the iterator can remove entries. A frame is kept
     * when its class name starts with com.torritor or with the header prefix; with no header
     * configured, only com.torritor frames remain.
     */
    static StackTraceElement[] simpleStack(StackTraceElement[] stackTraceElements) {
        List<StackTraceElement> stackTraceElementList = new ArrayList<>(Arrays.asList(stackTraceElements));
        Iterator<StackTraceElement> stackTraceElementsIterator = stackTraceElementList.iterator();
        String header = SyGlobalUtils.syUtil().getMetaData(STACK_PACKAGE_HEADER, null);
        while (stackTraceElementsIterator.hasNext()) {
            StackTraceElement stackTraceElement = stackTraceElementsIterator.next();
            if (!stackTraceElement.getClassName().startsWith("com.torritor") && (header == null || !stackTraceElement.getClassName().startsWith(header))) {
                stackTraceElementsIterator.remove();
            }
        }
        return stackTraceElementList.toArray(new StackTraceElement[0]);
    }

    /**
     * Recurses down getCause, trimming each throwable in the chain in place; recursion stops at
     * the first null cause.
     */
    public static void simpleThrow(Throwable throwable) {
        throwable.setStackTrace(simpleStack(throwable.getStackTrace()));
        Throwable cause = throwable.getCause();
        if (cause != null) {
            simpleThrow(cause);
        }
    }
}
