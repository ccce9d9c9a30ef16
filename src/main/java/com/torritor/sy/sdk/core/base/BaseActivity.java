/*
 * Base for the SDK's activities. It pins the font scale of the resources to 1 and makes the status
 * bar transparent. It registers each activity with the event tracker in onCreate and unregisters
 * it in onDestroy. On resume it resumes the GL surface of the host's main activity. It also adds a
 * typed setResult that wraps a Serializable payload in an Intent.
 */
package com.torritor.sy.sdk.core.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

import java.io.Serializable;

/**
 * 抽象的activity
 *
 */
public abstract class BaseActivity extends FragmentActivity {


    /**
     * 系统设置的字体大小，会影响webview的排版
     * 需要强制刷新为初始值。
     */
    @NonNull
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each call overwrites the configuration of the shared Resources object with a fresh one
        // whose fontScale is 1, so a large system font size never reaches the layouts.
        Configuration config = new Configuration();
        config.fontScale = 1;
        //字体缩放固定为1
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is recorded before super.onCreate, so it is already tracked while the
        // framework and subclasses build their views.
        SyGlobalUtils.event().exitEventRecordActivity(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        // The float status check runs before this activity is removed from the tracker, so the
        // check still sees it.
        SyGlobalUtils.event().notifyFloatStatusCheck();
        SyGlobalUtils.event().exitEventRemoveActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The main activity stays null until the SDK has been initialised with a host activity,
        // and in that case no GL resume is made.
        Activity mainActivity = SyGlobalUtils.instance().getInitMainActivity();
        if (mainActivity != null) {
            ActUtil.onGLSurfaceViewResume(mainActivity);
        }
    }

    /**
     * The result code comes from the ActivityResult wrapper, and the payload travels as the Intent
     * built by ActUtil.makeIntent.
     */
    public <T extends Serializable> void setResult(ActivityResult<T> resultCode, T result) {
        Intent intent = ActUtil.makeIntent(result);
        setResult(resultCode.getResultCode(), intent);
    }
}
