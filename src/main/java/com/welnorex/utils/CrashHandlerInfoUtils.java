package com.welnorex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 崩溃日志文件（由 CrashHandler 写入，初始化时上报后删除）
 */
public class CrashHandlerInfoUtils {

    private static File getCrashFile(Context context) {
        return new File(context.getFilesDir(), "welnorex_crash.log");
    }

    public static void saveCrashHandlerInfo(Context context, String info) {
        try (FileOutputStream out = new FileOutputStream(getCrashFile(context))) {
            out.write(info.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getCrashHandlerInfo(Context context) {
        File file = getCrashFile(context);
        if (!file.exists()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int len = in.read(buffer);
            return new String(buffer, 0, Math.max(len, 0), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static void delCrashHandlerInfo(Context context) {
        getCrashFile(context).delete();
    }
}
