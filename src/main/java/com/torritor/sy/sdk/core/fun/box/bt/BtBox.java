/*
 * Connects requests from a web page to an external game box app. The gift, main-page, game-detail
 * and route handlers each pass their SyWebBoxEntity into download. download builds a
 * BoxIntentEntity and a deep-link Uri, then hands both to BoxModule.boxCheckToInstallAndSkip,
 * registering this object as the progress listener. Download progress comes back through
 * downloadProgress, which reports only whole-percent changes to the page through BtBoxWebApi; the
 * finished file is passed straight back to BoxModule. The static Factory gives other code the box
 * name, package, install check and login Uri without building a BtBox.
 */
package com.torritor.sy.sdk.core.fun.box.bt;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.BtBoxWebApi;
import com.torritor.sy.sdk.core.fun.box.entity.BoxConfig;
import com.torritor.sy.sdk.core.fun.box.entity.BoxIntentEntity;
import com.torritor.sy.sdk.core.fun.box.entity.SyWebBoxEntity;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.OnProgressListener;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.io.File;

public class BtBox implements OnProgressListener, WebBridgeObserver {

    public static final String TAG = "sy-box-bt";
    public static final String BOX_NAME = "变态猫游戏";
    public static final String BT_BOX_PACKAGE = "com.torritor.bt.box";

    private final BoxModule boxModule;

    /**
     * Static, so callers can query the box's name, package and install state before any
     * WebFragment or SyWebView exists; isInstall checks the package each time it is called.
     */
    public static class Factory implements GameBoxFactory {

        @Override
        public String getBoxName() {
            return BOX_NAME;
        }

        @Override
        public String getBoxPackage() {
            return BT_BOX_PACKAGE;
        }

        @Override
        public boolean isInstall() {
            return SyGlobalUtils.syUtil().checkApplicationIsInstall(BT_BOX_PACKAGE);
        }

        @Override
        public Uri getOneKeyLoginBoxUrl() {
            return BT_BOX_LOGIN;
        }
    }

    /**
     * Opened by the login dialog with ACTION_VIEW; that flow reads an "authCode" extra from the
     * result.
     */
    public static final Uri BT_BOX_LOGIN = Uri.parse("wxbt://com.torritor.bt.box/app/login");

    public static final Uri BT_BOX_GIFT =
            Uri.parse("wxbt://com.torritor.bt.box/app/moreGift");

    public static final Uri BT_BOX_GAME_DETAIL =
            Uri.parse("wxbt://com.torritor.bt.box/app/gameDetail?");

    public static final Uri BT_BOX_MAIN =
            Uri.parse("wxbt://com.torritor.bt.box/app/main?");

    private final Activity activity;
    private final BtBoxWebApi btBoxWebApi;
    private final UtilFactory utilFactory;
    private WebFragment webFragment = null;

    /**
     * Takes the Activity from the fragment, so the fragment must already be attached when this
     * runs. btBoxWebApi is created from syWebView and is the object used to call back into the
     * page.
     */
    public BtBox(BoxModule boxModule, WebFragment webFragment, SyWebView syWebView, UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.webFragment = webFragment;
        this.activity = webFragment.getActivity();
        this.btBoxWebApi = syWebView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    /**
     * The webFragment argument may be null here, which leaves the field null; only
     * boxOneKeyLoginFailure reads that field.
     */
    public BtBox(BoxModule boxModule, Activity activity, WebFragment webFragment, SyWebView syWebView, UtilFactory utilFactory) {
        this.boxModule = boxModule;
        this.activity = activity;
        if (webFragment != null) {
            this.webFragment = webFragment;
        }
        this.btBoxWebApi = syWebView.create(BtBoxWebApi.class);
        this.utilFactory = utilFactory;
    }

    /**
     * offOrEnd decides whether routePath goes into the query. For example, BT_BOX_MAIN with
     * offOrEnd true, routePath "x" and appKey "k" gives the query
     * routePath=x&appKey=k&appName=…&pkgName=…; with false, the query starts at appKey.
     */
    private void download(Uri uri, SyWebBoxEntity syWebBoxEntity, boolean offOrEnd) {
        String appKey;
        // An empty or missing appKey from the page falls back to the host app's own key, so the
        // box always receives one.
        if (TextUtils.isEmpty(syWebBoxEntity.getAppKey())) {
            appKey = utilFactory.base().appKey();
        } else {
            appKey = syWebBoxEntity.getAppKey();
        }
        BoxConfig boxConfig = new BoxConfig();
        boxConfig.setBoxName(BOX_NAME);
        boxConfig.setPackagePath(BtBox.BT_BOX_PACKAGE);
        boxConfig.setBoxDownloadUrl(syWebBoxEntity.getBoxUrl());
        BoxIntentEntity boxIntentEntity = new BoxIntentEntity();
        boxIntentEntity.setBoxConfig(boxConfig).
                setAppKey(appKey)
                .setUrl(uri.toString());
        Uri.Builder builder = uri.buildUpon();
        if (offOrEnd) {
            builder.appendQueryParameter("routePath", syWebBoxEntity.getRoutePath());
        }
        uri = builder.appendQueryParameter("appKey", appKey)
                .appendQueryParameter("appName", utilFactory.base().appName())
                .appendQueryParameter("pkgName", activity.getPackageName())
                .build();
        // Replaces the bare Uri set a few lines up, so the entity passed on carries the full
        // query.
        boxIntentEntity.setUrl(uri.toString());
        // 必要参数状态检测，检测完后进行后续操作，这里会下载盒子（如果没安装盒子）
        // 并在下载安装完成后跳转到变态盒子的指定页面
        boxModule.boxCheckToInstallAndSkip(boxIntentEntity, this);
    }

    /**
     * 盒子下载进度
     *
     * @param progress progress
     */
    @Override
    public void downloadProgress(final double progress) {
        // Truncates progress and drops repeats of the last reported percent. For example, 42.3
        // then 42.9 both become 42, so only the first is sent to the page.
        int intProgress = (int) progress;
        if (lastIntProgress == intProgress) return;

        lastIntProgress = intProgress;
        String s;
        // Zero reports 0%, values between 0 and 1 report 1%, and values of 100 or more report
        // 100%. Because 0.5 truncates to 0, it shows 1% only if 0 has not been reported before;
        // after a 0.0 call it is dropped as a repeat.
        if (progress == 0.0) {
            s = "盒子下载中，当前进度0%";
        } else if (progress < 1) {
            s = "盒子下载中，当前进度1%";
        } else if (progress < 100) {
            s = "盒子下载中，当前进度" + intProgress + "%";
        } else {
            s = "盒子下载中，当前进度100%";
        }
        Log.d(TAG, "downloadProgress: " + s);
        final String message = s;
        // Posts to the UI handler, so the call into the web page runs there and not on the thread
        // that reported progress.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> btBoxWebApi.btBoxDownloadProgress(message));
    }

    /**
     * Starts at -1 so the first progress call, even at 0, always passes the repeat check. It is
     * volatile because reads and writes may come from the download's thread.
     */
    private volatile int lastIntProgress = -1;

    /**
     * 文件下载完成
     *
     * @param apkFile apkFile
     */
    @Override
    public void downloadFinish(File apkFile, DownloadRunnable downloadRunnable) {
        boxModule.downloadFinish(apkFile, downloadRunnable);
    }

    /**
     * 盒子登录失败
     *
     * @param msg msg
     */
    @SyHandler(value = "boxLoginFail2Sdk")
    public void boxOneKeyLoginFailure(@DataBody String msg) {
        // Shows a toast and closes the hosting fragment, so webFragment must be non-null when the
        // page sends this.
        Log.i(TAG, "handler: boxLoginFail2Sdk" + msg);
        Toast.makeText(webFragment.getActivity(), "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
        webFragment.finish();
    }

    /**
     * 更多礼包
     *
     * @param syWebBoxEntity syWebBoxEntity
     */
    @SyHandler(value = "moreGift2sdk")
    public void toBoxGiftPage(@ToJson SyWebBoxEntity syWebBoxEntity) {
        Log.d(TAG, "toBoxGiftPage: ");
        // The gift, main-page and game-detail handlers pass false, so any routePath the page sends
        // is ignored.
        download(BT_BOX_GIFT, syWebBoxEntity, false);
    }

    /**
     * 盒子首页
     *
     * @param syWebBoxEntity syWebBoxEntity
     */
    @SyHandler(value = "boxMainPage2sdk")
    public void toBoxMainPage(@ToJson SyWebBoxEntity syWebBoxEntity) {
        Log.d(TAG, "toBoxMainPage: ");
        download(BT_BOX_MAIN, syWebBoxEntity, false);
    }

    /**
     * gameDetail
     *
     * @param syWebBoxEntity syWebBoxEntity
     */
    @SyHandler(value = "gameDetail2sdk")
    public void gameDetail(@ToJson SyWebBoxEntity syWebBoxEntity) {
        Log.d(TAG, "gameDetail: ");
        download(BT_BOX_GAME_DETAIL, syWebBoxEntity, false);
    }

    /***
     * 跳转到盒子首页，并带上指定的路由页面
     */
    @SyHandler(value = "boxSkipAnyPage2Sdk")
    public void boxOneKeySkipRoute(@ToJson SyWebBoxEntity syWebBoxEntity) {
        Log.d(TAG, "boxOneKeySkipRoute: ");
        // Same target as toBoxMainPage, but with offOrEnd true, so the entity's routePath is
        // appended and the box opens on that route.
        download(BT_BOX_MAIN, syWebBoxEntity, true);
    }
}
