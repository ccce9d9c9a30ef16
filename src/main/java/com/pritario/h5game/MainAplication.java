/*
 * Application class that, on start, keeps the application context in a static field and sets up a
 * WebView resource cache off the main thread. onCreate must run before getContextObject returns
 * anything but null; it then starts InitAsyncTask, whose doInBackground builds the cache settings
 * and hands them to the shared interceptor instance.
 */
package com.pritario.h5game;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.wx.fx.core.application.WXFXSDKApplication;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class MainAplication extends WXFXSDKApplication {
    private static Context context;

    public static Context getContextObject() {
        return context;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getContextObject returns null.
        context = getApplicationContext();
        new InitAsyncTask().execute();
    }

    private class InitAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String[] params) {
            WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(MainAplication.this);
            // Cache files go under the app's internal files directory, with a size limit of 1024 *
            // 1024 * 1000 = 1,048,576,000 bytes.
            builder.setCachePath(getFilesDir())
                    .setCacheSize(1024 * 1024 * 1000)
            ;
            builder.setAssetsDir("static");
            // Returns false for "mp3" in any letter case and with surrounding spaces ignored;
            // every other extension, and null or empty input, falls through to the base class.
            CacheExtensionConfig config = new CacheExtensionConfig() {
                @Override
                public boolean isMedia(String ext) {
                    if (!TextUtils.isEmpty(ext)) {
                        //mp3 is not treated as media
                        if (ext.toLowerCase().trim().equals("mp3")) return false;
                    }
                    return super.isMedia(ext);
                }
            };
            config.addExtension("json")
                    .addExtension("fnt")
                    .addExtension("cfg")
                    .addExtension("data")
                    .addExtension("mp3")
                    .addExtension("png")
                    .addExtension("jpg")
            ;
            builder.setCacheExtensionConfig(config);
            // init is called only after the builder holds every setting, including the extension
            // config above, and force mode is switched on afterwards for that same shared
            // instance.
            WebViewCacheInterceptorInst.getInstance().init(builder);
            WebViewCacheInterceptorInst.getInstance().enableForce(true);
            return null;
        }
    }
}
