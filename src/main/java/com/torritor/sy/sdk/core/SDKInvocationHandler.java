/*
 * Routes calls made through a dynamic proxy of the SDK interfaces. Each call goes first to the
 * main SdkFactory, which supplies the return value, then fans out to every ModelFactory and extra
 * object registered under the method's declaring interface. Calls declared by ActivityInit go
 * instead to a GuidanceCheck, which runs the splash, user-protocol consent and optional delay
 * before replaying the call through that same fan-out. The Builder fills both per-interface lists
 * from the SyAutoInstance data before build. LifecycleUtil turns androidx lifecycle events of a
 * FragmentActivity into calls on an ActivityLifecycle proxy made by Auto.proxy with this handler.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torritor.auto.service.Auto;
import com.torritor.sy.auto.SyAutoInstance;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyFunctionException;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.AnnotationLifecycleImpl;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LoadUtilFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.Reflect;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.sy.sdk.plugin.propocol.view.OnUserProtocolResponseListener;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The handler keeps a reference to the Builder rather than copying its maps, so it reads the
 * builder's current lists on every call.
 */
public class SDKInvocationHandler implements InvocationHandler {
    public static final String TAG = "sy-invoke";
    private final Builder builder;
    private final LifecycleUtil lifecycleUtil;
    /**
     * 用户协议同意保存的key域
     */
    public static final String USER_PROTOCOL_SP_NAME = "AgreementResult-key-name";
    /**
     * 用户协议同意具体值的key
     */
    public static final String USER_PROTOCOL_AGREE_KEY = "userAgreementResult";
    /**
     * Static, so it outlives the activity flow that set it. It is created only when null, and each
     * of its two callbacks clears it so the next full-screen consent prompt builds a fresh one.
     */
    public static OnUserProtocolResponseListener USER_PROTOCOL_CALLBACK;

    private SDKInvocationHandler(Builder builder) {
        this.builder = builder;
        // Lifecycle events from registered activities become calls on this proxy, and the calls
        // come back through invoke and proxyInvoke like any other SDK call.
        this.lifecycleUtil = new LifecycleUtil(Auto.proxy(ActivityLifecycle.class, this));
    }


    /**
     * A SyFunctionException returns null at once and skips the fan-out. Any other Throwable is
     * printed, and the fan-out still runs with a null result. Return values of the model factories
     * and extra objects are discarded.
     */
    private Object proxyInvoke(Object proxy, Method method, Object[] args) {
        Class<?> methodCls = method.getDeclaringClass();
        Object result = null;
        try {
            result = Reflect.invokeThrow(method, args, builder.sdkFactory);
        } catch (SyFunctionException e) {
            //可以在这边进行错误拦截统计
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Lists are keyed by the method's declaring interface, so a method inherited from a
        // super-interface is looked up under that super-interface. For example, ActivityInit.init
        // is looked up under ActivityInit.class, which the Builder pre-fills with an
        // AnnotationLifecycleImpl.
        if (builder.modelList.keySet().contains(methodCls)) {
            List<ModelFactory> factoryList = builder.modelList.get(methodCls);
            if (ListUtil.isNotEmpty(factoryList)) {
                for (ModelFactory factory : factoryList) {
                    Reflect.invoke(method, args, factory);
                }
            }
        }
        // Holds objects added through registerOther, for example the ApplicationInit
        // implementations gathered in autoRegister.
        if (builder.otherInterList.keySet().contains(methodCls)) {
            List<Object> otherList = builder.otherInterList.get(methodCls);
            if (ListUtil.isNotEmpty(otherList)) {
                for (Object o : otherList) {
                    Reflect.invoke(method, args, o);
                }
            }
        }

        return result;
    }

    /**
     * Rejects classes and accepts only interfaces, then leaves the lookup to the SyAutoInstance.
     */
    public <T> T get(Class<T> inter) {
        if (!inter.isInterface()) {
            throw new RuntimeException("入参必须是接口");
        }
        return getAutoInstance().mapGetForProxy(inter);
    }

    public SyAutoInstance getAutoInstance() {
        return builder.syAutoInstance;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> methodCls = method.getDeclaringClass();
        Log.v(TAG, "sdk invoke: " + method.getName());
        Object result;
        //代理ActivityInit 内的所有方法，并且拦截掉
        if (methodCls == ActivityInit.class) {
            // Created lazily on the first ActivityInit call. Its invokeInit captures that first
            // call's proxy, method and args, and later ActivityInit calls reuse the same object,
            // so the deferred init replays the first call.
            if (guidanceCheck == null) {
                guidanceCheck = new GuidanceCheck() {
                    @Override
                    void invokeInit() {
                        proxyInvoke(proxy, method, args);
                    }
                };
            }
            // Runs the same method on the GuidanceCheck, so init starts the splash and consent
            // flow instead of reaching the factories directly.
            result = Reflect.invoke(method, args, guidanceCheck);

        } else {
            result = proxyInvoke(proxy, method, args);
        }
        return result;
    }

    private GuidanceCheck guidanceCheck;

    /**
     * Each activity gets its own LifecycleUtil holding its own weak reference, but all of them
     * share one ActivityLifecycle proxy, so every activity's events reach the same dispatcher.
     */
    public void registerLifecycle(FragmentActivity activityWeakReference) {
        new LifecycleUtil(lifecycleUtil.lifecycle).register(activityWeakReference);

    }

    /**
     * Subclasses supply invokeInit, the step run once consent is settled. isInit is set at the
     * start of splashFinish, so whichever of the splash callback and the 10-second timeout arrives
     * first runs the flow, and the later one finds the flag set.
     */
    public abstract static class GuidanceCheck implements ActivityInit {
        private static volatile GuidanceCheck instance;
        private volatile boolean isInit = false;

        private GuidanceCheck() {
        }

        /**
         * Double-checked locking on the volatile field creates one shared instance whose
         * invokeInit does nothing. Calling toInit on it only records the private-agree flag and
         * logs.
         */
        public static GuidanceCheck getInstance() {
            if (instance == null) {
                synchronized (GuidanceCheck.class) {
                    if (instance == null) {
                        instance = new GuidanceCheck() {
                            @Override
                            void invokeInit() {

                            }
                        };
                    }
                }
            }
            return instance;
        }

        @Override
        public void init(Activity activity, SyInitConfig config, InitCallback callback) {
            // The splash is shown when the config is null, when it asks for a splash, or when
            // AppMarket.isLive() is true. Otherwise the consent flow starts at once.
            if (config == null || config.isShowSplash() || AppMarket.isLive()) {
                Log.d(TAG, "init: 执行闪页操作");
                SyGlobalUtils.event().showSplash(activity, () -> {
                    if (!isInit) {
                        splashFinish(activity);
                    }
                });
                //用于异常情况,强制超时,触发init
                SyHandler.getUi().postDelayed(() -> {
                    if (!isInit) {
                        Log.d(TAG, "init: 闪页异常，辅助调起初始化");
                        splashFinish(activity);
                    } else {
                        Log.d(TAG, "init: 初始化已经成功，无需辅助");
                    }
                }, 10_000);
            } else {
                //根据渠道配置决定
                splashFinish(activity);
            }

            // The flag is only read here. A missing or false flag reports first_open = 1, and true
            // reports 0. This runs right after the splash is scheduled, so it can be reported
            // before splashFinish runs.
            boolean activeReported = SyGlobalUtils.syUtil().activity().globalSP().getBoolean("sy-active-report-state", false);
            SyGlobalUtils.event().gameEvent(activity,
                    ReportEnum.LOGIN_OPEN_APP,
                    MapUtil.builder().put("first_open", activeReported ? 0 : 1).build()
            );

        }


        /**
         * The order is: mark as started, then check whether consent is needed at all, then check
         * stored consent, then prompt. Each path that reaches agreement ends in toInit.
         */
        private void splashFinish(Activity activity) {
            isInit = true;
            String showProtocol = SyGlobalUtils.syUtil().getMetaData("SHOW_PROTOCOL", "true");
            // Only the exact meta-data value "false" skips the prompt and records agreement. Any
            // other value, including the default "true", goes on to the stored-consent check.
            if ("false".equals(showProtocol)) {
                Log.w(TAG, "splashFinish: 1");
                UserProtocolActivity.setAgree(activity, true);
                toInit(activity);
                return;
            }

            Log.w(TAG, "splashFinish: 2");
            // Stored consent is read from the USER_PROTOCOL_SP_NAME preferences under
            // USER_PROTOCOL_AGREE_KEY, and a missing value counts as not agreed.
            boolean agree = SyGlobalUtils.syUtil().activity().sp(SDKInvocationHandler.USER_PROTOCOL_SP_NAME)
                    .getBoolean(SDKInvocationHandler.USER_PROTOCOL_AGREE_KEY, false);
            //已同意过了
            if (agree) {
                //同意后操作
                toInit(activity);
            } else {
                Log.w(TAG, "splashFinish: 3");

                //没有同意 提示请求用户是否需要同意用户协议
                if (SyGlobalUtils.config().isFullScreen()) {
                    //全屏
                    String protectionUrl = SyGlobalUtils.syUtil().config().webUrl().get(URLType.PERSONAL_INFORMATION_PROTECTION);

                    Log.w(TAG, "protectionUrl: " + protectionUrl);
                    // The web page is loaded without a listener, so the user's answer has to come
                    // back through the static USER_PROTOCOL_CALLBACK set just below.
                    LoadConfig config = new LoadConfig(protectionUrl).setSizeType(LoadConfig.SizeType.NORMAL);
                    //跳转ThirdApplicationContainerActivity 检测是否启动协议
                    ThirdApplicationContainerActivity.load(activity, config);
                    // When a callback is already pending, it is kept along with the activity it
                    // captured, and no new one is made for this activity.
                    if (USER_PROTOCOL_CALLBACK == null) {
                        USER_PROTOCOL_CALLBACK = new OnUserProtocolResponseListener() {
                            @Override
                            public void agree() {
                                SyGlobalUtils.syUtil().config().setPrivateAgree(true);
                                toInit(activity);
                                USER_PROTOCOL_CALLBACK = null;
                            }

                            @Override
                            public void unAgree() {
                                SyGlobalUtils.syUtil().exitApp(activity);
                                USER_PROTOCOL_CALLBACK = null;
                            }
                        };
                    }
                } else {
                    // WX_PROTOCOL_USER defaults to null. The private-policy URL defaults to a page
                    // built from the app key, and the listener is passed straight to the activity.
                    String wxProtocolUser = SyGlobalUtils.syUtil().getMetaData("WX_PROTOCOL_USER", null);
                    String wxProtocolPrivate = SyGlobalUtils.syUtil().getMetaData("WX_PROTOCOL_PRIVATE", "https://h5.example/game/info/private?appkey=" + SyGlobalUtils.syUtil().appKey());
                    Log.w(TAG, "wxProtocolPrivate:\n" + wxProtocolPrivate);
                    UserProtocolActivity.toSkip(activity, wxProtocolUser, wxProtocolPrivate, new OnUserProtocolResponseListener() {
                        @Override
                        public void agree() {
                            SyGlobalUtils.syUtil().config().setPrivateAgree(true);
                            toInit(activity);
                        }

                        @Override
                        public void unAgree() {
                            SyGlobalUtils.syUtil().exitApp(activity);
                        }
                    });
                }
                // Reported each time a consent prompt is shown, whichever of the two prompt styles
                // was used.
                SyGlobalUtils.event().gameEvent(activity,
                        ReportEnum.LOGIN_PERSON_INFO_PROTECT,
                        null);
            }

        }


        /**
         * Agreement is recorded before the init step runs. The init is delayed by 2,000 ms only
         * when AppMarket.isLive() is true and WX_LAZY_INIT is exactly "true"; otherwise it runs at
         * once.
         */
        public void toInit(Activity activity) {
            Log.i(TAG, "toInit:继续执行init操作 ");
            SyGlobalUtils.syUtil().config().setPrivateAgree(true);
            if (AppMarket.isLive() && "true".equals(SyGlobalUtils.syUtil().getMetaData("WX_LAZY_INIT", "false"))) {
                SyHandler.getUi().postDelayed(this::agreeInvoke, 2_000);
            } else {
                agreeInvoke();
            }
        }

        private void agreeInvoke() {
            Log.d(TAG, "agreeInvoke: ");
            invokeInit();
        }

        /**
         * Package-private and abstract. Implementations are the anonymous subclass made in invoke,
         * which replays the proxied call, and the no-op singleton.
         */
        abstract void invokeInit();
    }


    public static class Builder {
        /**
         * 对外的接口：此时为统一调起对象
         */
        private final SdkFactory sdkFactory;
        /**
         * One list per interface, in registration order. proxyInvoke calls them in this order, and
         * the same object registered twice is called twice.
         */
        private final Map<Class<?>, List<ModelFactory>> modelList;

        private final Map<Class<?>, List<Object>> otherInterList;
        private final UtilFactory utilFactory;
        private final SyAutoInstance syAutoInstance;

        public Builder(SdkFactory factory, UtilFactory utilFactory, SyAutoInstance syAutoInstance) {
            this.sdkFactory = factory;
            this.utilFactory = utilFactory;
            this.syAutoInstance = syAutoInstance;
            modelList = new HashMap<>();
            otherInterList = new HashMap<>();
            // One AnnotationLifecycleImpl is registered under both ActivityLifecycle and
            // ActivityInit before autoRegister runs, so it comes first in both lists.
            Class<ActivityLifecycle> c = ActivityLifecycle.class;
            AnnotationLifecycleImpl object = new AnnotationLifecycleImpl();
            putFactory(c, object);
            putFactory(ActivityInit.class, object);
            autoRegister();
        }

        private void loadUtilFactory(Object o) {
            if (o instanceof LoadUtilFactory) {
                ((LoadUtilFactory) o).setUtilFactory(utilFactory);
            }
        }

        /**
         * The unchecked cast is needed because the map stores List<ModelFactory> under keys of any
         * class. The list for a key is created the first time that key is used.
         */
        private <K extends ModelFactory, V extends K> void putFactory(@NonNull Class<K> methodCls, @NonNull V object) {

            List<ModelFactory> factoryList = (List<ModelFactory>) modelList.get(methodCls);
            if (factoryList == null) {
                factoryList = new ArrayList<>();
                modelList.put(methodCls, factoryList);
            }
            factoryList.add(object);
        }

        private void putOtherInner(Class<?> clazz, Object o) {
            List<Object> factoryList = otherInterList.get(clazz);
            if (factoryList == null) {
                factoryList = new ArrayList<>();
                otherInterList.put(clazz, factoryList);
            }
            factoryList.add(o);
        }

        //注册生命周期
        private void registerLifecycle(Object object) {
            SyGlobalUtils.instance().registerLifecycle(object);
        }


        /**
         * 注册其它类型的数据
         */
        private void registerOther(Class<?> clazz, Object object) {
            // Null objects, and objects that don't implement clazz, are dropped without any error.
            if (object == null) {
                return;
            }
            // Any object implementing the interface matches, including an implementation
            // inherited from a superclass or a sub-interface.
            if (!clazz.isInstance(object)) {
                return;
            }
            putOtherInner(clazz, object);
        }

        //注:此为其它类型接口注入，比如ApplicationInit

        public void autoRegister() {
            // Each object in the SyAutoInstance map can be registered as a model, as an event
            // callback, or as both, under its map key. Lifecycle registration is applied to every
            // object, even one that is neither. Null or empty lists are skipped.
            for (Map.Entry<Class<?>, List<Object>> classListEntry : syAutoInstance.getMap().entrySet()) {
                // A raw Class lets the key be passed to the generic register and registerEvent
                // without a compile-time bound check.
                Class clazz = classListEntry.getKey();
                List<Object> list = classListEntry.getValue();
                if (list == null || list.isEmpty()) {
                    continue;
                }
                for (Object o : list) {
                    if (o instanceof ModelFactory) {
                        register(clazz, ((ModelFactory) o));
                        Log.d(TAG, "auto reg model( " + clazz + " ): " + o.toString());
                    }
                    if (o instanceof SyEventCallback) {
                        registerEvent(clazz, ((SyEventCallback) o));
                        Log.d(TAG, "auto reg event( " + clazz + " ): " + o.toString());
                    }
                    registerLifecycle(o);
                }
            }
            // Each ApplicationInit goes into otherInterList, so ApplicationInit methods called
            // through the proxy reach it after the SdkFactory.
            List<ApplicationInit> inits = syAutoInstance.getApplicationInit();
            for (ApplicationInit o : inits) {
                registerOther(ApplicationInit.class, o);
                Log.d(TAG, "auto reg other( " + ApplicationInit.class + " ): " + o.toString());
            }

        }

        public SDKInvocationHandler build() {
            return new SDKInvocationHandler(this);
        }


        /**
         * 可以传递一个class 类型，因此这个方法判定V必须作为K的子类或者自己
         * 然后自动填充注解中声明好的注册事件
         */
        public <K extends ModelFactory, V extends K> Builder register(@NonNull Class<K> methodCls, @NonNull V object) {
            // A null object leaves the builder unchanged and is never given a lifecycle or a
            // UtilFactory.
            if (object == null) {
                return this;
            }
            putFactory(methodCls, object);
            registerLifecycle(object);
            Log.w(TAG, "register: loadUtilFactory");
            loadUtilFactory(object);
            return this;
        }

        /**
         * Event callbacks are kept in the SyGlobalUtils registry, not in this builder's maps, so
         * proxyInvoke does not fan calls out to them.
         */
        public <T extends SyEventCallback, V extends T> Builder registerEvent(@NonNull Class<T> methodCls, @NonNull V object) {
            SyGlobalUtils.instance().registerEvent(methodCls, object);
            registerLifecycle(object);
            loadUtilFactory(object);
            return this;
        }

    }


    public static class LifecycleUtil implements LifecycleObserver {
        /**
         * 默认弱引用判空
         */
        private WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(null);
        private final ActivityLifecycle lifecycle;

        public LifecycleUtil(ActivityLifecycle lineLifecycle) {
            this.lifecycle = lineLifecycle;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            // The second argument is passed as null.
            lifecycle.onCreate(activityWeakReference.get(), null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            lifecycle.onDestroy(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            lifecycle.onPause(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            lifecycle.onResume(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            lifecycle.onStart(activityWeakReference.get());
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            lifecycle.onStop(activityWeakReference.get());
        }

        /**
         * Despite its name, the parameter is the activity itself. It is stored weakly before the
         * observer is added, because addObserver delivers the events up to the lifecycle's current
         * state right away.
         */
        public void register(FragmentActivity activityWeakReference) {
            this.activityWeakReference = new WeakReference<>(activityWeakReference);
            activityWeakReference.getLifecycle().addObserver(this);
        }
    }
}
