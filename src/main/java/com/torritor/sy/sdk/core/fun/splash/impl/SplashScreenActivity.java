package com.torritor.sy.sdk.core.fun.splash.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * 闪屏页：显示配置的图片，时间到后关闭并回调一次
 */
public class SplashScreenActivity extends Activity {

    private static SplashFinish pendingFinish;

    public static void show(Activity activity, SplashConfig config, SplashFinish splashFinish) {
        pendingFinish = splashFinish;
        ActUtil.startActivity(activity, SplashScreenActivity.class, config);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashConfig config = ActUtil.getSerializable(SplashConfig.class, getIntent());
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(config.getImageRes());
        setContentView(image);
        image.postDelayed(this::finish, config.getShowTime());
    }

    @Override
    public void finish() {
        super.finish();
        SplashFinish finish = pendingFinish;
        pendingFinish = null;
        if (finish != null) finish.finish();
    }

    @Override
    public void onBackPressed() {
        // 闪屏不可返回
    }
}
