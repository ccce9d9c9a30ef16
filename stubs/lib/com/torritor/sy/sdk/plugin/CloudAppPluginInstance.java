package com.torritor.sy.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.cloudapp.TencentCloudAppImpl;
import com.torritor.sy.sdk.core.plugin.cloudapp.CloudAppPlugin;
import com.torritor.sy.sdk.core.plugin.cloudapp.TokenUpdateListener;

import java.io.File;

/**
 * Stand-in for the cloud-phone plug-in (com.torritor.sy.sdk.plugin.CloudAppPluginInstance): no
 * cloud-phone service is reached and no device is started. Pages' cloud resources
 * (self-res://cloud_app/&lt;path&gt;) are served from the app's files/cloud_app folder.
 */
public class CloudAppPluginInstance implements CloudAppPlugin {
    private static final CloudAppPluginInstance INSTANCE = new CloudAppPluginInstance();
    private int uploadNum;

    public static CloudAppPluginInstance getInstance() {
        return INSTANCE;
    }

    @Override
    public void initWeb(SyWebView syWebView, Activity activity) {
        syWebView.register(this);
    }

    @Override
    public void showSelectApplicationView(Context context) {
    }

    @Override
    public String getSDKUserId() {
        return String.valueOf(SyGlobalUtils.config().getUserId());
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getKey() {
        return "";
    }

    @Override
    public void updateToken(boolean showDelayPopup, TokenUpdateListener listener) {
        listener.result(false, "没有云手机服务", null);
    }

    @Override
    public File getFileResForUrl(Uri uri) {
        String path = uri.toString().substring(TencentCloudAppImpl.WEB_INTERCEPT_URL_HEADER.length());
        return new File(new File(SyGlobalUtils.syUtil().application().getFilesDir(), "cloud_app"), path);
    }

    @Override
    public long maxUploadSize() {
        return 0;
    }

    @Override
    public int getUserUploadNum() {
        return uploadNum;
    }

    @Override
    public void setUserUploadNum(Integer num) {
        uploadNum = num == null ? 0 : num;
    }

    @Override
    public void startTestDevice(Activity activity) {
    }

    @Override
    public void showDelayTimePopup(Activity activity) {
    }
}
