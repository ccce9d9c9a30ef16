package com.torritor.fx.sdk.core.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期回调
 */
public interface ActivityLifecycle {
    void onCreate(Activity context, Bundle savedInstanceState);

    void onStart(Activity context);

    void onRestart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    void onConfigurationChanged(Activity context, Configuration newConfig);

    void onSaveInstanceState(Activity context, Bundle outState);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity context, Intent intent);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(Activity context, boolean hasFocus);

    void onBackPressed(Activity context);
}
