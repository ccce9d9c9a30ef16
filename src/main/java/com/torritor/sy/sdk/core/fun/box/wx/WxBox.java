/*
 * Turns events that the web page sends through the JS bridge handler "skipWXBox2Sdk" into deep
 * links into the box app, and hands each link to BoxModule.boxCheckToInstallAndSkip. The private
 * builders download and cloudAppLoad each fill a BoxConfig and a BoxIntentEntity with the box
 * name, the package and the request's download URL, and pass this instance as the progress
 * listener. Progress comes back through downloadProgress, which drops repeated percentages and
 * posts a text to the page on the UI handler. downloadFinish passes the finished file back to
 * BoxModule. The nested Factory exposes the box name, package and login link without needing an
 * instance.
 */
package com.torritor.sy.sdk.core.fun.box.wx;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.BtBoxWebApi;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.File;

public class WxBox implements OnProgressListener, WebBridgeObserver {

    public static final String WX_BOX_PACKAGE = "com.torritor.wx.box";
    public static final Uri WX_BOX_LOGIN = Uri.parse("wxsy://com.torritor.wx.box/app/login");//跳转登录界面
    public static final Uri WX_BOX_GIFT = Uri.parse("wxsy://com.torritor.wx.box/app/moreGift?");//跳转游戏更多礼包页面
    public static final Uri WX_BOX_GAME_DETIAL = Uri.parse("wxsy://com.torritor.wx.box/app/gameDetail?");//跳转游戏详情界面
    public static final Uri WX_BOX_MAIN = Uri.parse("wxsy://com.torritor.wx.box/app/main?");//跳转游戏主页
    public static final String BOX_NAME = "玩心手游";
    public static final String TAG = "sy-box-wx";
    private final BoxModule boxModule;
    private final Activity activity;
    private final BtBoxWebApi btBoxWebApi;
    private final UtilFactory utilFactory;
    /**
     * 上次最后进度,用来屏蔽相同进度的重发
     */
    private volatile int lastIntProgress = -1;

    public WxBox(BoxModule boxModule, Activity activity, SyWebView syWebView, UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.activity = activity;
        // The page-side API is created once from the web view; downloadProgress calls it only
        // through a post to the UI handler.
        this.btBoxWebApi = syWebView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    /**
     * Reads only the static constants and the installed-app check, so it works without a WxBox
     * instance.
     */
    public static class Factory implements GameBoxFactory {

        @Override
        public String getBoxName() {
            return BOX_NAME;
        }

        @Override
        public String getBoxPackage() {
            return WX_BOX_PACKAGE;
        }

        @Override
        public Uri getOneKeyLoginBoxUrl() {
            return WX_BOX_LOGIN;
        }

        @Override
        public boolean isInstall() {
            return SyGlobalUtils.syUtil().checkApplicationIsInstall(WX_BOX_PACKAGE);
        }
    }

    /**
     * Unlike download, this passes the request's routePath as the URL unchanged, with no query
     * parameters added; an empty syAppKey falls back to the game's own appKey from the base
     * utilities.
     */
    private void cloudAppLoad(WxBoxWebApiReq request) {
        String appKey = request.getSyAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = utilFactory.base().appKey();
        }
        String routePath = request.getRoutePath();
        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(WX_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(request.getBoxUrl());

        BoxIntentEntity boxIntentEntity = new BoxIntentEntity();
        boxIntentEntity
                .setBoxConfig(boxConfig)
                .setAppKey(appKey)
                .setUrl(routePath);
        boxModule.boxCheckToInstallAndSkip(boxIntentEntity, this);
    }

    /**
     * Builds the deep link from one of the WX_BOX_* URIs: routePath is appended only when
     * needTargetLocation is true, then appKey, appName and pkgName always follow. For example,
     * WX_BOX_MAIN with appKey "k" ends with appKey=k&appName=...&pkgName= followed by the host
     * app's package name.
     */
    private void download(Uri uri, WxBoxWebApiReq request, boolean needTargetLocation) {
        String appKey = request.getSyAppKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = utilFactory.base().appKey();
        }
        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(WX_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(request.getBoxUrl());
        BoxIntentEntity boxIntentEntity = new BoxIntentEntity();
        boxIntentEntity
                .setBoxConfig(boxConfig)
                .setAppKey(appKey)
                .setUrl(uri.toString());
        Uri.Builder builder = uri
                .buildUpon();
        if (needTargetLocation) {
            builder.appendQueryParameter("routePath", request.getRoutePath());
        }
        uri = builder
                .appendQueryParameter("appKey", appKey)//游戏的appKey
                .appendQueryParameter("appName", utilFactory.base().appName())
                .appendQueryParameter("pkgName", activity.getPackageName())//包名
                .build();
        boxIntentEntity.setUrl(uri.toString());
        boxModule.boxCheckToInstallAndSkip(boxIntentEntity, this);
    }

    @Override
    public void downloadFinish(File file, DownloadRunnable downloadRunnable) {
        boxModule.downloadFinish(file, downloadRunnable);
    }


    @Override
    public void downloadProgress(double progress) {
        // Truncating means that 42.3 and 42.9 both become 42, so only the first of them is sent.
        // Because lastIntProgress starts at -1, the first report, even 0, always passes.
        int iProgress = (int) progress;
        if (lastIntProgress == iProgress) {
            // 前后两次进度相等就不通知
            return;
        }
        lastIntProgress = iProgress;
        String msg;
        // Any value above 0 but below 1 is shown as 1%, so a download that has started never reads
        // 0%; values at or above 100 are clamped to 100%.
        if (progress == 0) {
            msg = "盒子下载中，当前进度0%";
        } else if (progress < 1) {
            msg = "盒子下载中，当前进度1%";
        } else if (progress < 100) {
            msg = "盒子下载中，当前进度" + iProgress + "%";
        } else { // progress >= 100
            msg = "盒子下载中，当前进度100%";
        }
        Log.d(TAG, "downloadProgress: " + msg);
        String message = msg;
        // Posted to the UI handler so the bridge call runs there whatever thread reports the
        // progress.
        SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(message));

    }

    /**
     * Dispatches on request.getEvent(): a null event throws in the String switch, and unknown
     * events do nothing. Only "boxAnyPage" carries the request's routePath, on top of the main
     * page link. The gift, detail and main page events ignore it. "boxLoginFail" also closes the
     * hosting activity.
     */
    @com.torritor.lib.jsbridge.SyHandler("skipWXBox2Sdk")
    public void skipWXBox2Sdk(@ToJson WxBoxWebApiReq request) {
        Log.d(TAG, "skipWXBox2Sdk: " + utilFactory.gson().toJson(request));
        String event = request.getEvent();
        switch (event) {
            case "boxLoginFail":
                Toast.makeText(activity, "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case "boxMainPage": //更多页面
                download(WX_BOX_MAIN, request, false);
                break;
            case "boxMoreGift": //礼包坊
                download(WX_BOX_GIFT, request, false);
                break;
            case "boxGameDetail": //游戏详情
                download(WX_BOX_GAME_DETIAL, request, false);
                break;
            case "boxCloudPage": //云游戏
                cloudAppLoad(request);
                break;
            case "boxAnyPage": //通用链接
                download(WX_BOX_MAIN, request, true);
                break;
        }
    }
}
