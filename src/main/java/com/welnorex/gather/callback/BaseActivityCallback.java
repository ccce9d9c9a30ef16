/*
 * Declares the lifecycle events a listener can observe: the standard Activity callbacks plus
 * onLaunch variants for create, resume, pause, activity result and new intent.
 * ActivityCallbackAdapter supplies empty defaults for every one of them.
 */
package com.welnorex.gather.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * 监听Activity生命周期
 * 实现该接口，可以对SDK主动调用的生命周期方法进行监听回调
 */

public interface BaseActivityCallback {
    void onCreate(Activity activity);

    void onLaunchCreate(Activity activity);

    void onResume(Activity activity);
    void onLaunchResume(Activity activity);

    void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onPause(Activity activity);

    void onLaunchPause(Activity activity);

    void onBackPressed(Activity activity);

    void onLaunchNewIntent(Intent intent);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Receives the raw permission arrays; as in the Android permission callback, each grantResults
     * entry lines up by index with the permissions entry it answers.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);
}
