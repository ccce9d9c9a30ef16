/*
 * Hosts a full-screen WebView that opens a payment page whose URL and kind come from the launching
 * Intent. While the page loads, a loading dialog is shown, and dismissing it closes the screen.
 * Navigations to the two app schemes are handed to external apps through ACTION_VIEW, and the
 * screen then closes. After each page finishes, injected script wires the page's first link to the
 * Java bridge, which also closes the screen. Every exit goes through finish(), which cancels both
 * loading dialogs first.
 */
package com.welnorex.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

public class WebReActivity extends Activity {

    private WebView mWeb_Recharge;
    /**
     * Page URL taken from the pay_url extra and loaded once in onCreate.
     */
    private String mPath;
    private RelativeLayout mRelativeLayout;
    /**
     * Starts as the raw bg extra. The values zfb and wei are swapped for a display name, and any
     * other value is kept and shown as is in the loading text.
     */
    private String payType;

    private final String PAY_URL = "pay_url";
    private final String BACKGROUND = "bg";
    private final String BACKGROUND_ALIPAY = "alipay";
    private final String BACKGROUND_UPMP = "upmp";
    /**
     * Scheme markers: PAY_WX must start the URL, while PAY_AL may appear anywhere in it.
     */
    private final String PAY_WX = "weixin:";
    private final String PAY_AL = "alipays://";
    private final String CLOSE = "close";
    private String TAG = "welnorex";

    /**
     * Bridge exposed to page script as window.imagelistner; the constructor ignores its Context.
     */
    public class JavascriptInterfaces {
        public JavascriptInterfaces(Context c) {
        }

        /**
         * The annotation is what makes this method callable from page script. The call closes the
         * screen whatever argument it receives.
         */
        @JavascriptInterface
        public void openImage(String img) {
            LogUtil.e(TAG, "openimage");
            finish();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(Utils.addRInfo("layout", "welnorex_web_recharge"));
        Intent intent = getIntent();
        mPath = intent.getStringExtra(PAY_URL);
        payType = intent.getStringExtra(BACKGROUND);
        if (payType.equals("zfb")){
            payType = "支付宝";
        }else if (payType.equals("wei")){
            payType = "微信支付";
        }
        mWeb_Recharge = (WebView) findViewById(Utils.addRInfo("id", "welnorex_web_recharge"));
        // The listener stays registered, so it fires on each layout pass. The dialog text is a
        // fixed prefix plus payType, and dismissing the dialog finishes the activity.
        mWeb_Recharge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                LoadingDialog.showSpecialDialogForLoading(WebReActivity.this,
                        "正在拉取" + payType, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
            }
        });


        mRelativeLayout = (RelativeLayout) findViewById(Utils.addRInfo("id", "welnorex_web_recharge_layout"));

        // 0 is fully transparent ARGB, so the drawable chosen below, or the window behind, shows
        // through.
        mWeb_Recharge.setBackgroundColor(0); // 设置背景色
        // Compares the raw extra again rather than payType, so only the bg values alipay and upmp
        // get a background drawable. Values such as zfb, wei or any other stay transparent.
        if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
            LogUtil.i("enter ");
            mWeb_Recharge.setBackgroundResource(Utils.addRInfo("drawable", "welnorex_alipay_port"));
            mWeb_Recharge.setVisibility(View.VISIBLE);
        } else if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_UPMP)) {
            mWeb_Recharge.setBackgroundResource(Utils.addRInfo("drawable", "welnorex_pay_upmp_port"));
            mWeb_Recharge.setVisibility(View.VISIBLE);
        }

        // Script must be enabled both for the page itself and for the snippet injected in
        // onPageFinished.
        mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
        mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


        mWeb_Recharge.getSettings().setDomStorageEnabled(true);
        mWeb_Recharge.loadUrl(mPath);

        // Registered under the same name that the injected snippet calls.
        mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
        mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("url : " + url);

            try {
                if (parseAlipayScheme(url)) {
                    Uri alipayUrl = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
                    startActivity(intent);
                    LogUtil.e("parseAlipayScheme");
                    finish();
                } else if (url.startsWith(PAY_WX)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    LogUtil.e("startActivity ");
                    finish();
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            } catch (Exception e) {
                LogUtil.e("WebReActivity--", "Exception:" + e.getMessage());
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, including each redirect target, so the click handler
            // is attached again on each one.
            super.onPageFinished(view, url);
            openImage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate check fails, with no prompt
            // to the user.
            if (handler != null) {
                handler.cancel();
            }
        }

        // 如果为alipay 则返回true
        private boolean parseAlipayScheme(String url) {

            if (url.contains(PAY_AL)) {
                return true;
            }
            LogUtil.e("return fasle ");
            return false;
        }
    }

    // js通信接口
    private void openImage() {
        // Builds a javascript: URL that sets an onclick on the first anchor element. On a page
        // with no anchors the snippet throws inside the page and nothing reaches Java.
        mWeb_Recharge.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"a\");"
                + "objs[0].onclick=function(){"
                + "window.imagelistner.openImage(this.src);  "
                + "}" + "})()");
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("onBackPressed:");
        super.onBackPressed();

        mWeb_Recharge.setBackground(null);

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("OnKeyDown:" + keyCode);

        //捕获返回事件
        if (keyCode == 4) {
            mWeb_Recharge.setBackground(null);
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("onDestroy:");
    }

    @Override
    public void finish() {

        // Cancels both dialogs before super.finish so that neither stays attached to the finishing
        // activity.
        LogUtil.e(TAG, "webre finish");
        LoadingDialog.cancelDialogForLoading();
        LoadingDialog.cancelSpecialDialogForLoading();
        super.finish();
    }
}
