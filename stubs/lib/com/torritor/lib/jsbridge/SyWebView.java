package com.torritor.lib.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's JS bridge WebView (com.torritor.lib.jsbridge). A page calls a native
 * handler through the JavaScript interface "SyJsBridge": SyJsBridge.invoke(name, data), where name
 * is the @SyHandler name of a method of a registered observer; the handler's result comes back as
 * text (JSON for objects). Native code calls the page through create(Interface): each
 * @SyCallHandler method runs window.syBridgeReceive(name, data) in the page.
 */
public class SyWebView extends WebView {
    public static final String TAG = "sy-jsbridge";
    public static final String JS_INTERFACE = "SyJsBridge";
    private static final Gson GSON = new Gson();

    private final Map<String, Target> handlers = new HashMap<>();
    private final List<Target> exceptionHandlers = new ArrayList<>();
    private final Handler ui = new Handler(Looper.getMainLooper());

    public SyWebView(Context context) {
        super(context);
    }

    public SyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void init(Context context) {
        addJavascriptInterface(new Bridge(), JS_INTERFACE);
        setWebViewClient(new SyWebViewClient(this));
    }

    public void setDebug(boolean debug) {
        setWebContentsDebuggingEnabled(debug);
    }

    /**
     * Registers every @SyHandler method of the observer (and its superclasses) under its name, and
     * its @SyRegisterException methods as receivers of the handlers' exceptions.
     */
    public void register(WebBridgeObserver observer) {
        if (observer == null) return;
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                SyHandler handler = method.getAnnotation(SyHandler.class);
                if (handler != null && !handlers.containsKey(handler.value())) {
                    method.setAccessible(true);
                    handlers.put(handler.value(), new Target(observer, method));
                }
                if (method.isAnnotationPresent(SyRegisterException.class)) {
                    method.setAccessible(true);
                    exceptionHandlers.add(new Target(observer, method));
                }
            }
        }
    }

    /**
     * A proxy whose @SyCallHandler methods call the page.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            SyCallHandler call = method.getAnnotation(SyCallHandler.class);
            if (call == null) return method.invoke(this, args);
            Object arg = args == null || args.length == 0 ? null : args[0];
            String data = arg == null ? "null" : JSONObject.quote(arg instanceof String ? (String) arg : GSON.toJson(arg));
            String script = "window.syBridgeReceive && window.syBridgeReceive(" + JSONObject.quote(call.value()) + "," + data + ")";
            runOnUi(() -> evaluateJavascript(script, null));
            return method.getReturnType() == SyWeb.Call.class ? new SyWeb.Call(call.value()) : null;
        });
    }

    protected void onPageLoadFinish(String url) {
    }

    protected void onPageLoadProgress(int progress) {
    }

    protected void onPageLoadStart(String url, Bitmap favicon) {
    }

    private void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ui.post(runnable);
        }
    }

    /**
     * Runs the handler registered under name with the page's data, on the UI thread.
     */
    String call(String name, String data) throws Exception {
        Target target = handlers.get(name);
        if (target == null) {
            Log.w(TAG, "no handler: " + name);
            return null;
        }
        FutureTask<Object> task = new FutureTask<>(() -> target.invoke(data));
        runOnUi(task);
        Object result = task.get(10, TimeUnit.SECONDS);
        return result == null || result instanceof String ? (String) result : GSON.toJson(result);
    }

    private final class Target {
        final Object observer;
        final Method method;

        Target(Object observer, Method method) {
            this.observer = observer;
            this.method = method;
        }

        Object invoke(String data) {
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] annotations = method.getParameterAnnotations();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                boolean toJson = false;
                for (Annotation a : annotations[i]) toJson |= a instanceof ToJson;
                args[i] = toJson || types[i] != String.class ? GSON.fromJson(data, types[i]) : data;
            }
            try {
                return method.invoke(observer, args);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Log.e(TAG, "handler " + method.getName() + " threw", cause);
                for (Target t : exceptionHandlers) {
                    try {
                        t.method.invoke(t.observer, cause);
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }
        }
    }

    /**
     * The object pages reach as window.SyJsBridge.
     */
    public final class Bridge {
        @JavascriptInterface
        public String invoke(String name, String data) {
            try {
                return call(name, data);
            } catch (Exception e) {
                Log.e(TAG, "invoke " + name, e);
                return null;
            }
        }
    }
}
