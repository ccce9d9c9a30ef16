/*
 * Opens a container activity that loads a third-party URL, in LoginFragment for the box one-key
 * login and in ThirdWebFragment otherwise. The static load() overloads share a one-second debounce
 * and pass a LoadConfig through the intent. onCreate reads the config back, sizes the container
 * and adds the fragment, keeping it in a static field so that the callback overload can check two
 * seconds later whether its web view finished loading. A back press goes first to the config's
 * listener and flags, then to an agreement flag in shared preferences.
 */
package com.torritor.sy.sdk.core.web.third;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.LoginFragment;

public class ThirdApplicationContainerActivity extends ContainerActivity {

    public static final String TAG = "sy-三方链接加载";
    /**
     * Holds the last fragment created by onCreate and is read by the delayed check in the callback
     * overload.
     */
    private static WebFragment fragment;

    private static final long CLICK_OFFSET_TIME = 1000L;
    /**
     * Time of the last load() call, shared by all load overloads because the callback overload
     * delegates to the config overload.
     */
    private static long invokeTime;


    public static void load(Context context, LoginActivityBean loginActivityBean) {
        long invokeTimeNow = System.currentTimeMillis();
        // Any call within 1000 ms of the previous one is dropped and the time is still updated, so
        // rapid taps keep extending the window: calls at 0, 800 and 1700 ms open the activity
        // once, and a call at 2800 ms opens it again.
        if ((invokeTimeNow - invokeTime) <= CLICK_OFFSET_TIME) {
            invokeTime = invokeTimeNow;
            return;
        }
        invokeTime = invokeTimeNow;
        if (loginActivityBean == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        String url = loginActivityBean.getUrl();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        // This overload always marks the config as coming from the box one-key login, so onCreate
        // shows LoginFragment.
        ActUtil.startActivity(context, ThirdApplicationContainerActivity.class, new LoadConfig(url).setFromBoxOneKeyLogin(true));
    }

    public static void load(Context context, LoadConfig config) {
        long invokeTimeNow = System.currentTimeMillis();
        if ((invokeTimeNow - invokeTime) <= CLICK_OFFSET_TIME) {
            invokeTime = invokeTimeNow;
            return;
        }
        invokeTime = invokeTimeNow;
        if (config == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        if (TextUtils.isEmpty(config.getUrl())) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        ActUtil.startActivity(context, ThirdApplicationContainerActivity.class, config);
    }

    public static void load(Context context, LoadConfig config, CallbackListener<Boolean> loadCallback) {
        // The check is scheduled even if the load() below is debounced or rejects the config; it
        // then looks at whichever fragment was created last, if any.
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 执行加载判断，会在两秒后执行
                WebFragment current = fragment;
                // The callback runs only when a fragment is attached and has a web view; otherwise
                // it is never called.
                if (current != null && current.isAdded()) {
                    SDKWebView sdkWebView = (SDKWebView) current.getSDKWebView();
                    if (sdkWebView != null) {
                        boolean isLoadSuccess = sdkWebView.isWebviewLoadSuccessd();
                        loadCallback.invoke(isLoadSuccess);
                    }
                }
            }
        }, 2000);
        // 加载
        load(context, config);
    }

    @Override
    public void onBackPressed() {
        // Reads from the intent the same LoadConfig that onCreate used.
        LoadConfig loadConfig = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (loadConfig != null) {
            BackPressedListener onBackPressedListener = loadConfig.getOnBackPressedListener();
            if (onBackPressedListener != null) {
                onBackPressedListener.onBackPressed();
                return;
            }
            if (!loadConfig.isCanBankToFinishActivity()) {
                return;
            }
        }

        // Closing with back also needs the stored agreement flag; while that flag is false or
        // missing, back does nothing.
        SharedPreferences sp = SyGlobalUtils.syUtil().activity().sp("AgreementResult-key-name");
        boolean userAgreementResult = sp.getBoolean("userAgreementResult", false);
        if (!userAgreementResult) {
            Log.e(TAG, "隐私协议还未通过,无法关闭界面");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Third:11111");
        // Without a config there is nothing to load, so the activity closes itself.
        LoadConfig loadConfig = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (loadConfig == null) {
            Log.e(TAG, "配置为空");
            finish();
            return;
        }
        // Posting to the container view defers sizing and fragment setup to a later main-thread
        // pass.
        getContainer().post(() -> {
            smallContainer(loadConfig.getSizeType());
            String url = loadConfig.getUrl();
            Boolean fromBoxOneKeyLogin = loadConfig.getFromBoxOneKeyLogin();
            // After recreation the fragment manager restores the previous fragment, so nothing is
            // added and the static field is not reassigned.
            if (savedInstanceState == null) {
                if (fromBoxOneKeyLogin) {
                    Log.i(TAG, "ThirdApplicationContainerActivity-->loginFragemnt");
                    fragment = new LoginFragment();
                    LoginActivityBean loginActivityBean = new LoginActivityBean();
                    loginActivityBean.setUrl(url);
                    loginActivityBean.setBoxOneKeyLogin(true);
                    fragment.setArguments(ActUtil.makeBundle(loginActivityBean));
                } else {
                    fragment = new ThirdWebFragment();
                    // The URL is bundled on its own, and ThirdWebFragment.webUrl reads it back as
                    // a serialized String.
                    fragment.setArguments(ActUtil.makeBundle(url));
                }
                getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "ThirdCon: 111111");
    }
}
