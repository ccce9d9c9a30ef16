package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEvent;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's global registry: the utilities (reached through syUtil()), the event modules (reached
 * through event(), each call going to every module registered for the interface that declares the
 * method) and the objects with @SyLifecycle methods.
 */
public class SyGlobalUtils {

    private static volatile SyGlobalUtils instance;

    private final Map<Class<?>, Object> utils = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Object>> events = new ConcurrentHashMap<>();
    private final Map<Object, Lifecycle> lifecycles = new IdentityHashMap<>();
    private final SyUtil syUtil = Auto.proxy(SyUtil.class, (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        return Auto.methodInvoke(utils.get(method.getDeclaringClass()), method, args);
    });
    private final SyEvent event = Auto.proxy(SyEvent.class, (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        return invokeAll(events.get(method.getDeclaringClass()), method, args);
    });

    private AbstractSySDKFactory factory;
    private DebugConfig debugConfig;
    private InitRegister initRegister;
    private Application application;
    private Activity activity;

    public static SyGlobalUtils instance() {
        if (instance == null) {
            synchronized (SyGlobalUtils.class) {
                if (instance == null) instance = new SyGlobalUtils();
            }
        }
        return instance;
    }

    public static SyUtil syUtil() {
        return instance().syUtil;
    }

    public static ConfigFactory config() {
        return syUtil().config();
    }

    public static SyEvent event() {
        return instance().event;
    }

    public static InitRegister.RegisterEventFinish initEventRegister(String eventName) {
        return instance().initRegister.register(eventName);
    }

    /**
     * Calls the method on each object; the result is the last one that is not null, or the
     * primitive default.
     */
    public static Object invokeAll(List<?> targets, Method method, Object[] args) throws Throwable {
        Object result = null;
        if (targets != null) {
            for (Object target : targets) {
                Object r = Auto.methodInvoke(target, method, args);
                if (r != null) result = r;
            }
        }
        return result != null ? result : Auto.defaultValue(method.getReturnType());
    }

    public void register(AbstractSySDKFactory factory) {
        this.factory = factory;
    }

    public <T> void registerUtil(Class<T> type, T util) {
        utils.put(type, util);
    }

    public <T extends SyEventCallback, V extends T> void registerEvent(Class<T> type, V event) {
        List<Object> list = events.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            events.put(type, list);
        }
        if (!list.contains(event)) list.add(event);
    }

    /**
     * An object is registered once, and only if it has @SyLifecycle methods.
     */
    public void registerLifecycle(Object object) {
        synchronized (lifecycles) {
            if (object == null || lifecycles.containsKey(object)) return;
            Lifecycle lifecycle = new Lifecycle(object);
            if (lifecycle.isInvoke()) lifecycles.put(object, lifecycle);
        }
    }

    public void invokeLifecycle(SyLifeType type, Activity activity) {
        List<Lifecycle> list;
        synchronized (lifecycles) {
            list = new ArrayList<>(lifecycles.values());
        }
        for (Lifecycle lifecycle : list) lifecycle.invoke(type, activity);
    }

    public void setInitRegister(InitRegister initRegister) {
        this.initRegister = initRegister;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity the game's init ran with.
     */
    public Activity getInitMainActivity() {
        return activity;
    }

    public UtilFactory getUtilFactory() {
        return (UtilFactory) utils.get(UtilFactory.class);
    }

    public synchronized DebugConfig getDebugConfig() {
        if (debugConfig == null && factory != null) debugConfig = factory.getDebugConfig(getUtilFactory());
        return debugConfig;
    }
}
