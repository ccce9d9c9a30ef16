/*
 * Tracks live activities in creation order: each created activity is pushed and each destroyed one
 * removed, so the top of the stack is the most recently created activity still alive. Only
 * onActivityCreated and onActivityDestroyed do anything; the other callbacks are empty. The
 * getters read this stack, and getCurrentValidActivity skips a top activity that is already
 * finishing.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Stack;

public class SyActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * The bottom holds the oldest created activity and the top the newest; resuming an older
     * activity does not move it.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    public Activity getCurrentActivity() {

        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * If the top activity is finishing, falls back to the one below it, which may be null.
     */
    public Activity getCurrentValidActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null && activity.isFinishing()) {
            activity = getPenultimateActivity();
        }

        return activity;
    }

    /**
     * Returns the bottom of the stack, the earliest created activity still alive, or null when the
     * stack is empty.
     */
    public Activity getLastActivity() {
        return !activityStack.isEmpty() ? activityStack.firstElement() : null;
    }

    /**
     * Returns the entry below the top. When the same instance sits both there and on top, it finds
     * that instance's first occurrence from the bottom and takes the entry before it; if that
     * occurrence is at index 0 and there are exactly two entries, the top itself is returned. With
     * fewer than two entries, or on any exception, the result is null.
     */
    public Activity getPenultimateActivity() {
        Activity activity;
        try {
            if (activityStack.size() > 1) {
                activity = activityStack.get(activityStack.size() - 2);
                if (getCurrentActivity() == activity) {
                    int index = activityStack.indexOf(getCurrentActivity());
                    if (index > 0) {
                        activity = activityStack.get(index - 1);
                    } else if (activityStack.size() == 2) {
                        activity = activityStack.lastElement();
                    }
                }
            } else {

                activity = null;
            }
        } catch (Exception e) {
            Log.d(SyActivityLifecycleCallback.TAG, "getPenultimateActivity: ", e);
            activity = null;
        }
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityStack.add(activity);

        Log.d(TAG, "onActivityCreated: " + activity.toString());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);

        Log.d(TAG, "onActivityDestroyed: " + activity.toString());
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
    public static final String TAG = "sy-activity";


}
