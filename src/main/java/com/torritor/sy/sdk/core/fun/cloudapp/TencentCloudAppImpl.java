package com.torritor.sy.sdk.core.fun.cloudapp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.cloudapp.CloudApp;
import com.torritor.sy.sdk.core.plugin.cloudapp.CloudAppPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TencentCloudAppImpl implements CloudAppEvent {


    public static final String TAG = "sy-cloud-impl";

    /**
     * Matched against the full request URL with a case-sensitive startsWith.
     */
    public static final String WEB_INTERCEPT_URL_HEADER = "self-res://cloud_app/";

    private final UtilFactory utilFactory;

    private final CloudAppPlugin plugin;

    public TencentCloudAppImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // The plugin is cached only for resource lookup; the forwarding methods call
        // singleInstance() again each time.
        this.plugin = CloudApp.singleInstance();
        SyGlobalUtils.instance().registerLifecycle(CloudApp.instanceNoProxy());
    }

    @Override
    public WebResourceResponse cloudAppWebUrlIntercept(WebResourceRequest request) {
        Uri uri = request.getUrl();
        File file = plugin.getFileResForUrl(uri);
        Log.d(TAG, "cloudAppWebUrlIntercept: 使用资源：" + file.getAbsolutePath());
        return loadFile(file);
    }

    /**
     * Every file is served as application/octet-stream with status 200, its length from
     * file.length() and open CORS headers. The stream opened here is handed to WebView to read. If
     * opening fails, for example because the file is missing, it returns null, and WebView then
     * loads the request itself.
     */
    private WebResourceResponse loadFile(File file) {
        try {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Length", String.valueOf(file.length()));
            headerMap.put("Content-Type", "application/octet-stream");
            headerMap.put("Connection", "keep-alive");
            headerMap.put("Accept-Ranges", "bytes");
            headerMap.put("Access-Control-Allow-Origin", "*");
            headerMap.put("Access-Control-Allow-Methods", "POST,OPTIONS,GET");
            InputStream inputStream = new FileInputStream(file);
            return new WebResourceResponse(
                    "application/octet-stream",
                    "utf-8",
                    200,
                    "OK",
                    headerMap,
                    inputStream
            );
        } catch (Exception e) {
            Log.e(TAG, "cache: 读取缓存异常", e);
            return null;
        }
    }

    @Override
    public boolean isCloudEnv() {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; get is
            // static, so the receiver passed to invoke is ignored. A reflection failure, a null or
            // a non-String result all give false, and only the exact value "cloud" gives true.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            Object o = get.invoke(c, "persist.sys.env.key");
            if (o == null) {
                return false;
            }
            if (!(o instanceof String)) {
                return false;
            }
            String value = (String) o;
            return "cloud".equals(value);
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    @Override
    public boolean cloudAppWebUrlIsIntercept(WebResourceRequest request) {
        // While CloudApp is not live, no request is intercepted, so cloudAppWebUrlIntercept is not
        // reached for it.
        if (!CloudApp.isLive()) {
            return false;
        }
        Uri uri = request.getUrl();
        String url = uri.toString();
        boolean equals = url.startsWith(WEB_INTERCEPT_URL_HEADER);
        return equals;
    }


    @Override
    public void cloudAppShowDelayTimePopup(Activity activity) {
        CloudApp.singleInstance().showDelayTimePopup(activity);
    }


    @Override
    public void cloudAppOnLoginSuccess() {
        CloudApp.singleInstance().loginSuccess();
    }

    @Override
    public void cloudAppRegisterWeb(SyWebView syWebView, Activity activity) {
        CloudApp.singleInstance().initWeb(syWebView, activity);
    }

    @Override
    public void cloudAppStartDevice(Activity activity) {
        CloudApp.singleInstance().startTestDevice(activity);

    }

    @Override
    public void cloudAppShowSelectApplicationView(Context context) {
        Log.d(TAG, "cloudAppShowSelectApplicationView: ");
        CloudApp.singleInstance().showSelectApplicationView(context);
    }
}
