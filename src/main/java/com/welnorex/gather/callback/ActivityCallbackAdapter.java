/*
 * Gives every BaseActivityCallback method an empty body, so a listener can extend this class and
 * override only the lifecycle events it cares about; any event it does not override is ignored.
 */
package com.welnorex.gather.callback;

import android.app.Activity;
import android.content.Intent;

public class ActivityCallbackAdapter implements BaseActivityCallback {

    @Override
    public void onCreate(Activity activity) {
    }

    /**
     * The onLaunch hooks are separate methods from the plain lifecycle hooks, so overriding
     * onCreate here does not also receive onLaunchCreate calls, and the reverse holds too.
     */
    @Override
    public void onLaunchCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    /**
     * The launch result and the ordinary activity result are two distinct hooks, and both are
     * empty here.
     */
    @Override
    public void onLaunchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onLaunchNewIntent(Intent intent) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }


    @Override
    public void onLaunchResume(Activity activity) {
    }

    @Override
    public void onLaunchPause(Activity activity) {
    }

}
