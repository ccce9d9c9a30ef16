/*
 * Hosts the consent flow and stores its outcome. toSkip is the entry point: if the saved agreement
 * flag is set it calls the listener's agree at once. Otherwise it launches this activity for a
 * result through a headless ResultFragment and, on RESULT_OK, saves the flag before calling agree.
 * The activity shrinks its container to a box, shows GuidanceFragment in it, and implements
 * OnActivityEventCallback so the fragments can finish it with a result or swap in the disagree tip
 * page.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torritor.wx.fx.sdk.R;

public class UserProtocolActivity extends Activity  implements OnActivityEventCallback {

    private GuidanceFragment guidanceFragment;
    private GuidanceDisagreeTipFragment guidanceDisagreeTipFragment;

    /**
     * Height-to-width factor of the container box. The two ratios below are the share of screen
     * width (portrait) or screen height (landscape) the box takes.
     */
    public static final double rate = 0.75;
    public static final double LANDSCAPE_RATIO = 0.85;
    public static final double PORTRAIT_RATIO = 0.9;
    public static final String USER_URL_TAG = "User_url_tag";
    public static final String PRIVATE_URL_TAG = "PRIVATE_URL_TAG";

    protected boolean isLandscape() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels;
    }

    /**
     * Picks the ratio for the current orientation. For a 1080x1920 portrait screen: width
     * 1080*0.9=972, height 972*0.75=729. For 1920x1080 landscape: height 1080*0.85=918, width
     * 918/0.75=1224.
     */
    protected void smallContainer() {
        double ratio;
        if(isLandscape()) {
            ratio = LANDSCAPE_RATIO;
        }else {
            ratio = PORTRAIT_RATIO;
        }
        smallContainer(ratio,rate);
    }

    /**
     * Portrait fixes the width from the screen width and derives the height. Landscape fixes the
     * height and divides by rate to get the width. The int casts truncate toward zero.
     */
    protected void smallContainer(double ratio,double rate){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = 0 , height = 0 ;
        //竖屏
        if (!isLandscape()) {
            width = (int) (dm.widthPixels * ratio);
            height = (int) (width * rate);
        }
        //横屏
        else {
            height = (int) (dm.heightPixels * ratio);
            width = (int) (height / rate);
        }
        FrameLayout frameLayout = findViewById(R.id.wx_protocol_container);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        frameLayout.setLayoutParams(layoutParams);
    }

    public static final String USER_PROTOCOL_SP_NAME = "AgreementResult-key-name";
    public static final String USER_PROTOCOL_AGREE_KEY = "userAgreementResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        setContentView(R.layout.wx_lib_protocol_container);
        // Must follow setContentView, because smallContainer looks up the container in the
        // inflated layout.
        smallContainer();
        // Clears the backgrounds of the root content view and the top view to transparent.
        findViewById(android.R.id.content).setBackgroundColor(0);
        findViewById(R.id.wx_protocol_container_top_view).setBackgroundColor(0);
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            if(guidanceFragment == null){
                guidanceFragment = new GuidanceFragment();
            }
            // The launch extras, including the two URL tags, become the fragment's arguments.
            guidanceFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().add(R.id.wx_protocol_container, guidanceFragment).commit();
        }
    }

    /**
     * Back is swallowed, so the dialog can only be left through its buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Deprecated
    private void defaultOnCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String User_url_tag = bundle.getString(USER_URL_TAG, "https://static.sdk-vendor.example/Lianyun/yonghu.html");
        String privateUrl = bundle.getString(PRIVATE_URL_TAG, "https://static.sdk-vendor.example/Lianyun/yinsi-dwry.html");
        String mUserProtocolLayout = "iyw_lib_view_user_protocol";
        // Resolves the layout by name at run time; getIdentifier returns 0 when no such layout
        // exists.
        int resId = getResources().getIdentifier(mUserProtocolLayout, "layout", getPackageName());
        setContentView(resId);

        String message = "感谢使用本游戏，您使用本游戏前应当阅读并同意游戏用户协议和隐私保护指引，如您拒绝，将无法进入游戏。\n 点击查看"
                + "《隐私政策》" + "和"
                + "《用户协议》";
        final String userUrl = User_url_tag;
        final String finalPrivateUrl = privateUrl;
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(UserProtocolActivity.this, finalPrivateUrl);
            }
        }, message.indexOf("《隐私政策》"), message.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(UserProtocolActivity.this, userUrl);
            }
        }, message.indexOf("《用户协议》"), message.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tx_title =findViewById(getResources().getIdentifier("tx_title", "id", getPackageName()));
        tx_title.setText("用户协议和隐私政策说明");
        TextView textView = findViewById(getResources().getIdentifier("tv_content", "id", getPackageName()));
        textView.setText(ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Button btnAgree = findViewById(getResources().getIdentifier("btn_agree", "id", getPackageName()));
        Button btnRefuse = findViewById(getResources().getIdentifier("btn_refuse", "id", getPackageName()));
        btnAgree.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        btnRefuse.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }

    /**
     * Reads the same preference flag that toSkip writes; it is false until an agreement is stored.
     */
    public static boolean agree(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(USER_PROTOCOL_SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(USER_PROTOCOL_AGREE_KEY, false);
    }

    /**
     * Writes the flag directly. Storing false makes the next toSkip show the dialog again.
     */
    public static void setAgree(Activity activity, boolean agree) {
        SharedPreferences sp = activity.getSharedPreferences(USER_PROTOCOL_SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(USER_PROTOCOL_AGREE_KEY, agree).apply();
    }

    public static final String WX_USER_SERVER_PROTOCOL = "https://static.sdk-vendor.example/Lianyun/yinsi/fuwu-wx.html";
    public static final String WX_USER_PRIVATE_PROTOCOL = "https://h5.sdk-vendor.example/game/info/private";

    /**
     * Passes null URLs, so GuidanceFragment falls back to its default addresses.
     */
    public static void toSkip(Activity activity, OnUserProtocolResponseListener listener) {
        toSkip(activity, null, null, listener);
    }

    public static void toSkip(Activity activity, String userUrl, String privateUrl, OnUserProtocolResponseListener listener) {
        // A stored true skips the UI entirely, and the listener's agree runs synchronously before
        // return.
        SharedPreferences sp = activity.getSharedPreferences(USER_PROTOCOL_SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(USER_PROTOCOL_AGREE_KEY, false)) {
            listener.agree();
            return;
        }
        String FRAGMENT_TAG = "result-fragment";
        // Reuses the headless fragment found by tag. A new one is committed, and
        // executePendingTransactions forces it attached so rf.getActivity() is not null when the
        // Intent is built.
        ResultFragment rf = (ResultFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (rf == null) {
            rf = new ResultFragment();
            activity.getFragmentManager().beginTransaction().add(rf, FRAGMENT_TAG).commitAllowingStateLoss();
            activity.getFragmentManager().executePendingTransactions();
        }
        Intent intent = new Intent(rf.getActivity(), UserProtocolActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(USER_URL_TAG, userUrl);
        bundle.putString(PRIVATE_URL_TAG, privateUrl);
        intent.putExtras(bundle);
        // The handler is registered for request code 100, the same code passed to
        // startActivityForResult. Only RESULT_OK persists the flag; any other code calls unAgree
        // and stores nothing.
        rf.setResultListener(100, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(USER_PROTOCOL_AGREE_KEY, true);
                editor.apply();
                listener.agree();
            } else {
                listener.unAgree();
            }
        }).startActivityForResult(intent, 100);
    }

    /**
     * agreeProtocol and disagreeProtocol end the activity with the result code that toSkip's
     * handler checks.
     */
    @Override
    public void agreeProtocol() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void disagreeProtocol() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void replaceToTip() {
        if(guidanceDisagreeTipFragment == null){
            guidanceDisagreeTipFragment = new GuidanceDisagreeTipFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.wx_protocol_container,guidanceDisagreeTipFragment).commit();
    }
}
