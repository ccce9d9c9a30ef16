package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.listener.ActivityInit;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;

/**
 * Hands the game activity's stages to the methods registered with @SyLifecycle.
 */
public class AnnotationLifecycleImpl implements ActivityLifecycle, ActivityInit {

    private void invoke(SyLifeType type, Activity activity) {
        SyGlobalUtils.instance().invokeLifecycle(type, activity);
    }

    @Override
    public void init(Activity activity, SyInitConfig config, InitCallback callback) {
        invoke(SyLifeType.initActivity, activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        invoke(SyLifeType.onCreate, activity);
    }

    @Override
    public void onResume(Activity activity) {
        invoke(SyLifeType.onResume, activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        invoke(SyLifeType.onDestroy, activity);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }
}
