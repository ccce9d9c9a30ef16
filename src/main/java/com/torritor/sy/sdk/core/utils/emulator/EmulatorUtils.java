package com.torritor.sy.sdk.core.utils.emulator;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器检测：设备信息中的模拟器特征
 */
public class EmulatorUtils {

    @Deprecated
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || "google_sdk".equals(Build.PRODUCT);
    }
}
