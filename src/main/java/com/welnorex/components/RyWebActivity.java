/*
 * Shows the page named in the launching Intent's "url" extra in a WebView with JavaScript, DOM
 * storage and zoom enabled. The page gets a script bridge named imagelistner, whose closeActivity
 * finishes this screen. After each load, injected scripts wire the page's back buttons to that
 * bridge. The "url_type" extra picks how links are handled: "1" keeps them in the WebView, and any
 * other value opens them in another app and closes. File inputs open a system chooser, and
 * onActivityResult passes the pick back. The back key walks the WebView history before closing.
 */
package com.welnorex.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

/**
 * description：webActivity
 */
public class RyWebActivity extends Activity {

    //单文件选择回调
    public ValueCallback<Uri> mUploadMessage;
    //多文件选择回调
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;
    /**
     * Pending single-Uri callback from the openFileChooser overloads. It is set when the page asks
     * for a file and cleared once a result or a cancel is delivered.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending callback from onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<Uri[]> uploadFiles;
    private Uri imageUri;
    private WebView mWebview;
    private ImageView welnorex_img_back;
    private ProgressBar welnorex_webview_pb;
    /**
     * Set just before goBack, so the next shouldOverrideUrlLoading leaves that navigation to the
     * WebView. It is cleared again when a page finishes loading.
     */
    private boolean isWebViewGoBack;
    /**
     * Overwritten from the Intent in initWebView and null when that extra is absent. Null is
     * treated like any value other than "1".
     */
    private String url_type = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(7);
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by type and name strings through Utils.addRInfo.
        setContentView(Utils.addRInfo("layout","welnorex_activity_common_webview"));
        initView();
    }

    private void initView() {
        welnorex_img_back = findViewById(Utils.addRInfo("id", "welnorex_img_back"));
        welnorex_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebview = (WebView) findViewById(Utils.addRInfo("id","welnorex_comm_act_web"));
        // The progress bar is looked up under the same name as the layout. onProgressChanged
        // checks it for null before use.
        welnorex_webview_pb =  (ProgressBar) findViewById(Utils.addRInfo("id","welnorex_activity_common_webview"));
        initWebView();
    }

    private void initWebView() {
        // The layout algorithm is set three times below. The last call, NARROW_COLUMNS, is the one
        // that stays in effect.
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.getSettings().setJavaScriptEnabled(true);
        //设置是否支持缩放
        mWebview.getSettings().setSupportZoom(true);
        //设置内置的缩放控件
        mWebview.getSettings().setBuiltInZoomControls(true);
        //设置是否支持显示页面到全屏
        mWebview.getSettings().setUseWideViewPort(true);
//设置是否支持布局算法
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//设置是否支持程序窗口概览模式
        mWebview.getSettings().setLoadWithOverviewMode(true);
//设置js脚本是否执行
        mWebview.getSettings().setJavaScriptEnabled(true);
//设置是否支持窗口打开调用
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
//设置布局算法
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
//设置是否支持DOM存储
        mWebview.getSettings().setDomStorageEnabled(true);



        //与js交互
        mWebview.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
        // NewWebViewClient routes links by url_type, injects the back-button scripts and refuses
        // pages with certificate errors.
        mWebview.setWebViewClient(new NewWebViewClient());
        // This plain chrome client is replaced by the custom one set further down. Only that later
        // client gets callbacks.
        mWebview.setWebChromeClient(new WebChromeClient());


        mWebview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources. The constant exists only from Lollipop,
            // hence the version check.
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        String url = getIntent().getStringExtra("url");
        // Replaces the "1" default, and gives null when the extra is missing.
        url_type = getIntent().getStringExtra("url_type");
        // An empty or absent url leaves the WebView blank.
        if (!TextUtils.isEmpty(url))
        mWebview.loadUrl(url);


        // Replaces the earlier chrome client. It handles load progress, logs JS dialogs and routes
        // every file request to one chooser.
        mWebview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (welnorex_webview_pb != null) {
                    // At 100 the bar is hidden, and the next call still sets it to the final
                    // value.
                    if (newProgress == 100) {
                        welnorex_webview_pb.setVisibility(View.GONE);
                    }
                    if (welnorex_webview_pb != null) {
                        welnorex_webview_pb.setProgress(newProgress);
                    }
                }
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.i("onJsAlert" + url + "---" + message + "---" + result.toString());
                // Only logs, then leaves the dialog to the default handling.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtil.i("onJsConfirm" + url + "---" + message + "---" + result.toString());
                return super.onJsConfirm(view, url, message, result);
            }

            // These three overloads carry no @Override. Each stores the single-Uri callback and
            // opens the same chooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                LogUtil.i("openFileChooser 1");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                LogUtil.i("openFileChooser 2");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that filePathCallback will be answered later,
                // which onActivityResult does.
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        });

        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Nothing is saved here: the URL goes to whatever app handles ACTION_VIEW for it.
                // With no such app, startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse(url);
                LogUtil.i("DownloadListener uri : " + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });



        WebSettings webSetting = mWebview.getSettings();
        //允许webview对文件的操作
        webSetting.setAllowFileAccess(true);
        // File access stays on, but scripts loaded from file URLs may not read other files or
        // content from other origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);


    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The WebView is detached from its parent before destroy is called. The field is
            // cleared only after super.onDestroy.
            if (mWebview.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            }
            mWebview.destroy();
        }
        super.onDestroy();
        mWebview = null;
    }

    class NewWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.i("onPageFinished"+url);
            // Clears the back flag so the next link click is routed normally again.
            isWebViewGoBack = false;
            openoImage();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i("NewWebViewClient url : " + url);
            // The navigation caused by a back-key goBack is left to the WebView, and the flag is
            // used up.
            if (isWebViewGoBack){
                isWebViewGoBack = false;
                return false;
            }
            if (!TextUtils.isEmpty(url_type) && url_type.equals("1")){
                // For type "1", API 26 and above returns false so the WebView loads the URL
                // itself. Older versions load it by hand and return true. Both keep the link in
                // this WebView.
                if(Build.VERSION.SDK_INT>=26){
                    return false;
                }else{
                    view.loadUrl(url);
                }
            }else {
                // Any other type, null included, opens the link in an external app and closes this
                // screen.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                LogUtil.e("startActivity ");
                finish();
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); //证书错误时取消加载
        }

    }

    /**
     * Queues two scripts. Each sets the onclick of the first element with class bnt-back or goBack
     * to call closeActivity through the bridge. A page without such an element fails inside the
     * script, not in this Java call, because loadUrl only queues the script.
     */
    private void openoImage() {
        try {
            mWebview.loadUrl("javascript:(function(){"+
                    "var btnback=document.getElementsByClassName(\"bnt-back\")[0];"+
                    "btnback.onclick=function(){window.imagelistner.closeActivity(); };"+
                    "})();");
            mWebview.loadUrl("javascript:(function(){"+
                    "var btnback=document.getElementsByClassName(\"goBack\")[0];"+
                    "btnback.onclick=function(){window.imagelistner.closeActivity(); };"+
                    "})();");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage().toString() + "---bnt-back is null");
        }
    }

    /**
     * 打开系统文件选择，onShowFileChooser与openFileChooser共用
     */
    private void openFileChooseProcess() {
        // Lets the user pick any openable file. Request code 0 is the one onActivityResult
        // matches.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择操作"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On OK, only intent.getData is used. The array callback gets it as a one-element array,
        // which may hold null.
        if (resultCode == RESULT_OK) {
            Uri result = null;
            if (requestCode == 0) {
                if (null != uploadFile) {
                    result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, both pending callbacks receive null so the page's file input is released.
            // Other result codes leave them pending.
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    public class JavascriptInterfaces {

        public JavascriptInterfaces(Context c) {
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void closeActivity() {
            LogUtil.i("JavascriptInterfaces -- openImage（）");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history and sets isWebViewGoBack so that navigation is not
        // rerouted. With no history the activity finishes. Only the goBack path returns true.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if (mWebview.canGoBack()){
                if (mWebview != null){
                    isWebViewGoBack = true;
                    mWebview.goBack();
                    return true;
                }
            }else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


}
