/*
 * Process-wide singleton that holds the SDK's shared state (application, host Activity, result
 * listener, current user and extra user data) and relays host events. onAppCreate runs an
 * app-level hook found by class name. init stores the Activity and starts the user and pay
 * plugins, and onResult passes codes to the listener. Each lifecycle method forwards to the
 * activity callback when one is set and does nothing otherwise. PluginFactory reads getContext(),
 * so init must run before plugins are built.
 */
package com.welnorex.gather;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welnorex.components.BaseAppInterface;
import com.welnorex.gather.callback.BaseActivityCallback;
import com.welnorex.gather.callback.CodeResultListener;
import com.welnorex.gather.plugin.PayPlugin;
import com.welnorex.gather.plugin.UserPlugin;
import com.welnorex.sdk.net.model.SDKUser;
import com.welnorex.sdk.net.model.UserExtraData;
import com.welnorex.utils.LogUtil;

public class RySDK {
    private static final String TAG = "welnorex";
    private static RySDK instance;
    /**
     * Host Activity set by init and handed to plugins through getContext; it is null until init
     * runs.
     */
    private Activity context;
    private CodeResultListener listener;
    private String sdkUserID = null;
    private SDKUser user = null;
    private Handler mainThreadHandler;
    private BaseActivityCallback activityCallback;
    private UserExtraData userExtraData = null;
    public Application application;

    private RySDK() {
        // Bound to the main looper, so runnables posted through it run on the UI thread whichever
        // thread posts them.
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static RySDK getInstance() {
        if (null == instance) {
            instance = new RySDK();
        }
        return instance;
    }

    public void setSDKListener(CodeResultListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(BaseActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void setSdkUserID(SDKUser user) {
        this.user = user;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * setUser and setSdkUserID both replace the stored SDKUser that getSDKUser returns, and
     * setUserNull clears it.
     */
    public void setUser(SDKUser user) {
        this.user = user;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public SDKUser getSDKUser() {
        return user;
    }

    public UserExtraData getUserExtraData() {
        return userExtraData;
    }

    public void setUserExtraData(UserExtraData userExtraData) {
        this.userExtraData = userExtraData;
    }

    public void setUserNull() {
        user = null;
    }

    /**
     * Stores app before running the hook so that getApplication already works inside it. The hook
     * class needs an accessible no-argument constructor. A missing class or a failed creation is
     * logged and start-up continues. A class that is not a BaseAppInterface, or a runtime
     * exception thrown by its onAppCreate, is not caught here.
     */
    public void onAppCreate(Application app) {

        this.application = app;

        String className = null;

        LogUtil.e("media", "initOnAppCretea  interface : " + className);


        BaseAppInterface imp = null;
        try {

            Class<?> threadClass = Class.forName("com.welnorex.components.AppInterface");

            imp = (BaseAppInterface) threadClass.newInstance();
            imp.onAppCreate(app);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "ClassNotFoundException:" + e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            LogUtil.e(TAG, "InstantiationException:" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "IllegalAccessException:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Both plugin inits share one try, so if the user plugin throws, the pay plugin is not
     * initialized. The exception is printed, not rethrown.
     */
    public void init(final Activity context) {
        this.context = context;
        try {
            UserPlugin.getInstance().init();
            PayPlugin.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mainThreadHandler is set in the constructor, so the runnable is always queued on the main
     * looper. Even when called from the UI thread, it runs later rather than inline.
     */
    public void runOnMainThread(Activity activity, Runnable r) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(r);
        } else if (activity != null) {
            activity.runOnUiThread(r);
            activity.runOnUiThread(r);
        } else {
            context.runOnUiThread(r);
        }
    }

    public Activity getContext() {
        return this.context;
    }

    /**
     * Needs setSDKListener to have been called first; with no listener set, this call throws
     * NullPointerException.
     */
    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }


    /**
     * This hook and the ones after it forward to activityCallback only when a callback was set
     * through setActivityCallback; otherwise they do nothing.
     */
    public void onCreate(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onCreate(activity);
        }
    }

    public void onLaunchCreate(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onLaunchCreate(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onLaunchActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onBackPressed(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onBackPressed(activity);
        }
    }

    public void onStart(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onStart(activity);
        }
    }

    public void onPause(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onPause(activity);
        }
    }

    public void onLaunchPause(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onLaunchPause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onResume(activity);
        }
    }

    public void onLaunchResume(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onLaunchResume(activity);
        }
    }

    public void onNewIntent(Intent data) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(data);
        }
    }


    /**
     * Forwards to the callback's onLaunchNewIntent.
     */
    public void onLaunchOnNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onLaunchNewIntent(intent);
        }
    }

    public void onStop(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onDestroy(activity);
        }
    }

    /**
     * Unlike the other hooks, this one passes no Activity along.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onRestart(activity);
        }
    }
}
