/*
 * Shows either a web address or an HTML string inside a dialog that the user cannot cancel, sized
 * to the screen's orientation. initView finds the orientation, sets the percent heights of the
 * title, web area and button bar, and attaches any left or right button listeners stored earlier
 * by the fluent setters. It then calls initWebView, which configures the WebView and loads the
 * content. onStart sizes the window from the shorter screen side. After each page loads,
 * clickXieyi injects script that wires two page buttons to the jslistener bridge; the flag that
 * bridge sets makes the next navigation open a XieyiDialog instead of loading.
 */
package com.welnorex.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.sdk.widget.percent.PercentRelativeLayout;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

/**
 * 万能WebView弹窗
 */
public class CommomWebViewDialog extends BaseDialogFragment {
    private static final String TAG = "welnorex";
    private WebView welnorex_dialog_webview;
    private String url;
    private String title;
    private TextView welnorex_tv_top_title,welnorex_tv_webdialog_lift,welnorex_tv_webdialog_right;
    private View.OnClickListener liftClickListener,rightClickListener;
    /**
     * Shorter screen side in pixels, set by getPingMuFangxiang and used as the base for the window
     * size in onStart.
     */
    private int pingmu;
    private LinearLayout welnorex_ll_web,welnorex_ll_btn;
    /**
     * True means url is an address to load; false means url holds HTML markup. initWebView clears
     * it once it is used.
     */
    private boolean isLoadUrl = false;
    private boolean isFinish = false;
    /**
     * Set by the page through the JavaScript bridge and cleared in shouldOverrideUrlLoading after
     * one navigation has been diverted.
     */
    private boolean isXieyi = false;
    /**
     * When true, the next navigation is left to the WebView and the flag is cleared.
     */
    private boolean isWebViewGoBack;
    /**
     * True when the screen is wider than it is tall; it picks the height percentages in initView
     * and the window size in onStart.
     */
    private boolean isHengping = false;


    /**
     * Pass isLoadUrl true to load url as an address. The two-argument constructor leaves it false,
     * so url is rendered as HTML.
     */
    public CommomWebViewDialog(String url, String title, boolean isLoadUrl) {
        this.url = url;
        this.title = title;
        this.isLoadUrl = isLoadUrl;
    }

    /**
     * All fields keep their defaults here, so the title is blank and nothing is loaded.
     */
    public CommomWebViewDialog(){

    }

    public CommomWebViewDialog(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_commom_webview";
    }


    @Override
    public void initView(View contentView) {
        welnorex_dialog_webview = ((WebView) contentView.findViewById(Utils.addRInfo("id", "welnorex_dialog_webview")));
        welnorex_tv_top_title = contentView.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
        welnorex_tv_webdialog_lift = contentView.findViewById(Utils.addRInfo("id", "welnorex_tv_webdialog_lift"));
        welnorex_tv_webdialog_right = contentView.findViewById(Utils.addRInfo("id", "welnorex_tv_webdialog_right"));
        welnorex_ll_web = contentView.findViewById(Utils.addRInfo("id", "welnorex_ll_web"));
        welnorex_ll_btn = contentView.findViewById(Utils.addRInfo("id", "welnorex_ll_btn"));

        // The orientation must be known before the percentages are chosen. Each set of three sums
        // to the full parent height: 0.12 + 0.76 + 0.12 and 0.1 + 0.8 + 0.1.
        getPingMuFangxiang();
        if(isHengping){
            LogUtil.e(TAG,"横屏");
            setHeightPercent(welnorex_tv_top_title,0.12f);//比例
            setHeightPercent(welnorex_ll_web,0.76f);
            setHeightPercent(welnorex_ll_btn,0.12f);
        }else{
            LogUtil.e(TAG,"shu屏");
            setHeightPercent(welnorex_tv_top_title,0.1f);//比例
            setHeightPercent(welnorex_ll_web,0.8f);
            setHeightPercent(welnorex_ll_btn,0.1f);

        }

        LogUtil.e(TAG, "url :" + url);
        isFinish = false;
        // A null or empty title gives an empty title bar rather than keeping the layout's text.
        if (!TextUtils.isEmpty(title)){
            welnorex_tv_top_title.setText(title);
        }else{
            welnorex_tv_top_title.setText("");
        }


        // The listeners are read only here, so setLiftClickListener and setRightClickListener must
        // be called before the view is created.
        if(liftClickListener!=null){
            welnorex_tv_webdialog_lift.setOnClickListener(liftClickListener);
        }
        if (rightClickListener!=null) {
            welnorex_tv_webdialog_right.setOnClickListener(rightClickListener);
        }

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Returning true on the first Back press consumes it. Together with setCancelable(false),
        // the dialog is left to close through code such as the button listeners.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        initWebView();
    }

    //webview
    private void initWebView(){
        welnorex_dialog_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        welnorex_dialog_webview.getSettings().setJavaScriptEnabled(true);              // 使用JavaScript脚本

        welnorex_dialog_webview.getSettings().setSupportZoom(true);
        welnorex_dialog_webview.getSettings().setBuiltInZoomControls(true);
        welnorex_dialog_webview.getSettings().setUseWideViewPort(true);

        welnorex_dialog_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        welnorex_dialog_webview.getSettings().setLoadWithOverviewMode(true);

        welnorex_dialog_webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        welnorex_dialog_webview.getSettings().setJavaScriptEnabled(true);
        welnorex_dialog_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Later calls replace earlier ones, so NARROW_COLUMNS is the layout algorithm that
        // applies, not the SINGLE_COLUMN set above.
        welnorex_dialog_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        welnorex_dialog_webview.getSettings().setDomStorageEnabled(true);


        // Exposes the bridge to page script as window.jslistener, the name the script injected in
        // clickXieyi calls.
        welnorex_dialog_webview.addJavascriptInterface(new JavascriptInterfaces(getActivity()),"jslistener");

        welnorex_dialog_webview.setWebViewClient(new NewWebViewClient());
        welnorex_dialog_webview.setWebChromeClient(new WebChromeClient());

        welnorex_dialog_webview.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            welnorex_dialog_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // An empty or null url loads nothing and leaves the WebView blank.
        if(!TextUtils.isEmpty(url)){
            if (isLoadUrl){
                isLoadUrl = false;
                welnorex_dialog_webview.loadUrl(url);
            }else{
                // With a null base URL, the string is rendered as page data rather than fetched.
                welnorex_dialog_webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null); //直接使用
            }
        }
        welnorex_dialog_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //调用系统浏览器进行下载
                Uri uri = Uri.parse(url);
                LogUtil.i("DownloadListener uri : " + uri);
                // The download URL is handed to whichever activity handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        welnorex_dialog_webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        welnorex_dialog_webview.getSettings().setAllowFileAccess(true);
        welnorex_dialog_webview.getSettings().setAllowFileAccessFromFileURLs(false);
    }

    private void clickXieyi(){
        try
        {
            // Takes the first element with class "bnt-back" and makes its click call the bridge.
            // The script runs inside the page, so if the element is missing the error is raised
            // there and this catch does not see it.
            String jsStr = "javascript:(function(){var btnback=document.getElementsByClassName(\"bnt-back\")[0];btnback.onclick=function(){window.jslistener.xieyi(); };})();";
            welnorex_dialog_webview.loadUrl(jsStr);
            // Does the same for the first element with class "goBack"; both hooks are injected
            // after every page finishes.
            String jsStr2 = "javascript:(function(){var btnback=document.getElementsByClassName(\"goBack\")[0];btnback.onclick=function(){window.jslistener.xieyi(); };})();";
            welnorex_dialog_webview.loadUrl(jsStr2);

        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.e(e.getMessage().toString()+"---bnt-back is null");
        }
    }

    /**
     * Both setters only store the listener and return this so calls can be chained.
     */
    public CommomWebViewDialog setRightClickListener(View.OnClickListener rightClickListener){
        this.rightClickListener = rightClickListener;
        return CommomWebViewDialog.this;
    }
    public CommomWebViewDialog setLiftClickListener(View.OnClickListener liftClickListener){
        this.liftClickListener = liftClickListener;
        return CommomWebViewDialog.this;
    }

    /**
     * 设置布局的 高度比例
     * @param v 控件
     * @param heightPercent 高度比
     */
    private void setHeightPercent(View v,float heightPercent){
        // The cast requires the view's parent to be a PercentRelativeLayout. The percent is a
        // share of the parent's height, so 0.8f in a 1000 px parent gives 800 px.
        PercentRelativeLayout.LayoutParams vlp = (PercentRelativeLayout.LayoutParams) v.getLayoutParams();//得到 控件的 实际布局参数

        vlp.getPercentLayoutInfo().heightPercent = heightPercent;//设置高度百分比  0.2f 占所在 父容器的 20%

        v.requestLayout();//刷新布局
    }

    /**
     * 获取屏幕方向
     */
    private void getPingMuFangxiang(){
        // If the dialog or its window is null, pingmu stays 0 and isHengping keeps its value.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 获得窗口对象
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 横屏
            if (dm.widthPixels > dm.heightPixels) {
                // For a 2340 x 1080 landscape display, pingmu becomes 1080.
                pingmu = dm.heightPixels;
                isHengping = true;
            } else {// 竖屏
                pingmu = dm.widthPixels;
                isHengping = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(isHengping){
            // Landscape window is 1.5 by 0.98 of the short side; with 1080 this gives 1620 x 1058.
            getDialog().getWindow().setLayout((int) (pingmu * 1.5), (int) (pingmu * 0.98));

        }else{
            // Portrait window is 0.95 by 1.3 of the short side; with 1080 this gives 1026 x 1404.
            getDialog().getWindow().setLayout((int) (pingmu * 0.95), (int) (pingmu * 1.3));
        }
    }



    /**
     * Object exposed to page script. The Context argument is not kept.
     */
    public class JavascriptInterfaces {
        public JavascriptInterfaces(Context c) {
        }
        /**
         * The annotation is what makes this method callable from page script on API 17 and later.
         * It only sets the flag and leaves any dialog to the next navigation.
         */
        @JavascriptInterface
        public void xieyi(){
            LogUtil.e(TAG,"点击了隐私协议");
            isXieyi = true;
        }
    }

    class NewWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e(TAG,"onPageFinished: "+url);
            // Each new page replaces the DOM, so the button hooks are injected again after every
            // load.
            clickXieyi();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // The navigation that follows a hooked click is cancelled by returning true, and its
            // URL opens in a XieyiDialog. Clearing the flag diverts only that one navigation.
            if(isXieyi){
                new XieyiDialog(url).show(getActivity().getFragmentManager(), "温馨提示");
                isXieyi = false;
                return true;
            }else if (isWebViewGoBack) {
                isWebViewGoBack = false;
                return false;
            }else{
                // Below API 26 the URL is loaded by hand and true is returned; from 26 on,
                // returning false lets the WebView load it. Either way the navigation stays inside
                // this WebView.
                if (Build.VERSION.SDK_INT < 26) {
                    view.loadUrl(url);
                    return true;
                }else{
                    return false;
                }

            }
        }
        //证书错误时不加载页面
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (welnorex_dialog_webview != null) {
            // Frees the WebView's native resources, and the field is then cleared.
            welnorex_dialog_webview.destroy();
        }
        welnorex_dialog_webview = null;
    }
}
