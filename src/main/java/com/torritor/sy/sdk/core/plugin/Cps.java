/*
 * Finds an optional CPS plugin by reflection in the same way as AppMarket, or returns a fallback
 * proxy when the plugin can't be loaded. A found plugin is wrapped first in a CpsInvocationHandler
 * proxy and then in a logging proxy. active reports through that proxy only while a plugin exists
 * and a flag in the global shared preferences is still false. setActive writes that flag and
 * isActive reads it.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsInvocationHandler;
import com.torritor.sy.sdk.core.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Cps {
    public static final String SY_CPS_SP_KEY_IS_ACTIVE = "sy-cps-active-report-state";
    public static final String TAG = "sy-cps";
    private static CpsFactory baseCpsInvoke;

    public static final CpsFactory EMPTY_FACTORY = Auto.proxy(CpsFactory.class);
    private static volatile CpsFactory proxyCpsFactory;

    private static volatile boolean showLog = true;

    /**
     * isLive is checked first so nothing is reported without a plugin. The stored flag then skips
     * a report already made; this method itself never sets the flag.
     */
    public static void active(Activity activity, UtilFactory utilFactory) {
        if (!isLive()) return;
        if (isActive(utilFactory)) {
            Log.d(TAG, "active: cps 已经上报过");
            return;
        }
        singleInstance().active(activity);
    }

    /**
     * Returns the plugin without either proxy; this is null while no plugin class exists.
     */
    public static CpsFactory getBaseCpsInvoke() {
        if (baseCpsInvoke == null) {
            singleInstance();
        }
        return baseCpsInvoke;
    }

    /**
     * Uses the same two-step init as AppMarket.init. If the second call throws, finish is called
     * here so the init event isn't left open.
     */
    public static void init(Activity activity) {
        try {
            singleInstance().init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InitRegister.RegisterEventFinish finish = SyGlobalUtils.initEventRegister("Cps初始化");
        try {
            singleInstance().init(activity, finish::finish);
        } catch (Exception e) {
            e.printStackTrace();
            finish.finish();
        }
    }

    /**
     * Defaults to false when the key was never written, so nothing counts as reported until
     * setActive stores true.
     */
    public static boolean isActive(UtilFactory utilFactory) {
        return utilFactory.activity().globalSP().getBoolean(SY_CPS_SP_KEY_IS_ACTIVE, false);
    }

    public static boolean isLive() {
        try {
            Class<?> aClass = Class.forName("com.torritor.sy.cps.CpsExpend");
            Method method = aClass.getMethod("getInstance");
            CpsFactory cpsFactory = (CpsFactory) method.invoke(null);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    private static CpsFactory proxy(CpsFactory cpsFactory) {
        return Auto.proxy(CpsFactory.class, new CpsInvocationHandler(cpsFactory));
    }

    public static void setActive(UtilFactory utilFactory, boolean state) {
        utilFactory.activity().putSp(SY_CPS_SP_KEY_IS_ACTIVE, state);
    }

    /**
     * Double-checked locking as in AppMarket.singleInstance. The fallback is not cached, so
     * lookups repeat while the plugin is missing.
     */
    public static CpsFactory singleInstance() {
        if (proxyCpsFactory != null) {
            return proxyCpsFactory;
        }
        synchronized (CpsFactory.class) {
            if (proxyCpsFactory != null) {
                return proxyCpsFactory;
            }
            try {
                Class<?> aClass = Class.forName("com.torritor.sy.cps.CpsExpend");
                Method method = aClass.getMethod("getInstance");
                baseCpsInvoke = (CpsFactory) method.invoke(null);
                if (showLog) {
                    try {
                        Log.d(TAG, "singleInstance: 找到注册类：" + baseCpsInvoke.getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLog = false;
                }
                // Calls reach the logging proxy first, then the CpsInvocationHandler, then the
                // plugin; only the outermost proxy is cached.
                return proxyCpsFactory = Utils.logProxy(CpsFactory.class, proxy(baseCpsInvoke), TAG);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                if (showLog) {
                    Log.e(TAG, "singleInstance:没有找到注册的CPS类，使用默认");
                    showLog = false;
                }
                return EMPTY_FACTORY;
            }
        }
    }
}
