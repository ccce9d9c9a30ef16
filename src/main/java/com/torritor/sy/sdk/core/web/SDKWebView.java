/*
 * WebView for the SDK's pages, built on SyWebView's JS bridge. Each constructor calls init, which
 * enables app cache and database storage, turns debug off, cancels the load on any SSL error and
 * installs the SDK's base web and chrome clients. Page callbacks from the parent update a
 * load-finished flag, notify an optional listener and read the debug-console meta-data. The view
 * also stores the last touch y for AndroidBug5497Workaround and can render itself to a PNG saved
 * through the SDK utility.
 */
package com.torritor.sy.sdk.core.web;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;

public class SDKWebView extends SyWebView {
    /**
     * debug.js
     */
    public static final String DEBUG_JS_FILE = "debug.js";
    /**
     * debug 控制台开关的 meta-data 名。
     */
    public static final String META_DEBUG_CONSOLE_SWITCH = "SY_WEB_DEBUG_CONSOLE_SWITCH";

    /**
     * Set to true once progress reaches 100 and never reset, even when a later page starts
     * loading.
     */
    private boolean isLoadFinish = false;
    /**
     * Raw y of the last touch, set by callers. The keyboard workaround compares it with the
     * visible bottom.
     */
    private float focusY;
    /**
     * A no-op default, so onPageLoadFinish can call the listener without checking whether one was
     * set.
     */
    private PageLoadFinishListener pageLoadFinishListener = () -> {
    };

    public float getFocusY() {
        return focusY;
    }

    public SDKWebView(Context context) {
        super(context);
        init(context);
    }

    public SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        setDebug(false);
        setWebViewClient(new SyBaseWebViewClient(this) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so a page with certificate problems is not
                // shown.
                handler.cancel();
            }
        });
        setWebChromeClient(new SyBaseWebChromeClient(this));
    }

    /**
     * 返回页面是否加载完成
     */
    public boolean isWebviewLoadSuccessd() {
        return isLoadFinish;
    }

    /**
     * 读取 META_DEBUG_CONSOLE_SWITCH 配置。
     */
    public void loadDebugJs() {
        SyGlobalUtils.syUtil().getMetaData(META_DEBUG_CONSOLE_SWITCH, "close");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPageLoadFinish(String url) {
        super.onPageLoadFinish(url);
        pageLoadFinishListener.onWebPageLoadFinish();
        loadDebugJs();
    }

    @Override
    protected void onPageLoadProgress(int progress) {
        super.onPageLoadProgress(progress);
        // 当前页面加载进度等于100，表示页面加载完成
        boolean pageFinish = (100 == progress);
        if (pageFinish) {
            isLoadFinish = true;
        }
    }

    @Override
    protected void onPageLoadStart(String url, Bitmap favicon) {
        super.onPageLoadStart(url, favicon);
        loadDebugJs();
    }

    /**
     * 保存手游的账户到手机相册。
     * <p>
     * 保存图片文件。
     * 根据版本判断是否需要请求SD卡权限
     *
     * @param userId 账户
     * @return 始终为 false
     */
    public boolean saveAccountInfo2Phone(String userId) {
        // The storage permission is checked only on API 23 to 28. From 29 on, saving goes ahead
        // without it. Without the permission, the method logs and returns false.
        boolean hasP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        hasP = hasP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
        if (hasP) {
            // 需要请求权限。
            int storagePermission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                Log.w("手游WebView", "没有权限访问相册，如果需要保存，需要权限 Manifest.permission.WRITE_EXTERNAL_STORAGE");
                return false;
            }
        }

        // Draws the view into its drawing-cache bitmap and passes it to downloadForPhoto as
        // "<userId>.png". This path also returns false.
        Bitmap drawingCache = getDrawingCache();

        Canvas canvas = new Canvas(drawingCache);
        draw(canvas);
        String name = userId + ".png";
        SyGlobalUtils.syUtil().downloadForPhoto(drawingCache, name);
        return false;
    }

    public void setFocusY(float rawY) {
        this.focusY = rawY;
    }

    public SDKWebView setPageLoadFinishListener(PageLoadFinishListener pageLoadFinishListener) {
        // Replaces any earlier listener and returns this, so calls can be chained.
        this.pageLoadFinishListener = pageLoadFinishListener;
        return this;
    }

    public interface PageLoadFinishListener {
        void onWebPageLoadFinish();
    }
}
