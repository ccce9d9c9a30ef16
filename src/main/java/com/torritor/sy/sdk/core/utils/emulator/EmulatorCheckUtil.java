package com.torritor.sy.sdk.core.utils.emulator;

import android.content.Context;

import com.torritor.sy.sdk.core.SyGlobalUtils;

/**
 * 模拟器检测：读取模拟器才有的系统属性
 */
public class EmulatorCheckUtil {
    private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();
    private static final String[][] PROPERTIES = {
            {"ro.kernel.qemu", "1"},
            {"ro.hardware", "goldfish"},
            {"ro.hardware", "ranchu"},
            {"ro.product.model", "sdk"},
    };

    public interface CheckCallback {
        void findEmulator(String info);
    }

    public static EmulatorCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    public boolean readSysProperty(Context context, CheckCallback callback) {
        for (String[] property : PROPERTIES) {
            String value = SyGlobalUtils.syUtil().getSystemProperty(property[0]);
            if (property[1].equals(value)) {
                callback.findEmulator(property[0] + "=" + value);
                return true;
            }
        }
        return false;
    }
}
