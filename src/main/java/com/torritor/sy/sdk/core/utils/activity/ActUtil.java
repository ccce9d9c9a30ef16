/*
 * Starts activities and carries one Serializable argument or result under a single extra key, and
 * sends activity results to listeners through a headless fragment added to the calling activity.
 * Each startActivityForResult overload ends in getFragment, which finds or creates that fragment;
 * the listener is then registered with it and the fragment launches the intent, so the result
 * returns to the fragment. makeBundle and makeIntent store an object under RESULT_ENTITY_KEY, and
 * the getSerializable overloads read it back from that key, so both ends must use these helpers.
 * onGLSurfaceViewResume separately resumes GLSurfaceView instances found under the content view's
 * first FrameLayout.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.torritor.sy.sdk.core.base.ActivityResult;

import java.io.Serializable;

/**
 * activity工具类
 * <p>
 * 目前这里主要做了一个跳转，方便获取跳转回来的结果
 */
public class ActUtil {
    /**
     * Tag under which the result fragment is stored, so getFragment reuses one fragment per
     * activity instead of adding a new one on each call.
     */
    public static final String SY_ACTIVITY_FOR_RESULT = "sy-activity-for-result";

    /**
     * The single extra key shared by makeBundle, the entity overload of startActivity and the
     * getSerializable readers; a value stored under any other key is not found by the readers.
     */
    public static final String RESULT_ENTITY_KEY = "result_entity";

    /**
     * Returns the activity's result fragment and creates it on first use. commitAllowingStateLoss
     * lets the add go through even after the activity has saved its state.
     * executePendingTransactions applies the add at once, so the fragment is attached before the
     * caller asks it to start an activity, which a detached fragment cannot do.
     */
    private static SyActivityForResultFragment getFragment(Activity activity) {

        FragmentManager fm = activity.getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(SY_ACTIVITY_FOR_RESULT);
        if (fragment == null) {
            fragment = new SyActivityForResultFragment();
            fm.beginTransaction().add(fragment, SY_ACTIVITY_FOR_RESULT)
                    .commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return (SyActivityForResultFragment) fragment;
    }

    /**
     * Reads the result entity from a returned intent, passing along the class the ActivityResult
     * reports; returns null when the intent or its extras are missing.
     */
    public static <T extends Serializable> T getResultIntentEntity(ActivityResult<T> activityResult, Intent data) {

        return getSerializable(activityResult.getResultClass(), data);
    }

    public static <T extends Serializable> T getSerializable(Class<T> resultClass, Intent intent) {

        if (intent == null) {

            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) return null;
        return getSerializable(resultClass, bundle);
    }

    /**
     * Like the two-argument form, but falls back to defaultValue when the extras exist and hold
     * nothing under RESULT_ENTITY_KEY; a null intent or missing extras still yield null.
     */
    public static <T extends Serializable> T getSerializable(Class<T> resultClass, Intent intent, T defaultValue) {

        if (intent == null) {

            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) return null;
        return getSerializable(resultClass, bundle, defaultValue);
    }

    public static <T extends Serializable> T getSerializable(Class<T> resultClass, Bundle bundle) {

        if (bundle == null) {
            return null;
        }
        // The cast is unchecked, so a stored object of another type surfaces as a
        // ClassCastException where the caller uses the result as T, not here.
        return (T) bundle.getSerializable(RESULT_ENTITY_KEY);
    }

    public static <T extends Serializable> T getSerializable(Class<T> resultClass, Bundle bundle, T defaultValue) {

        if (bundle == null) {
            return null;
        }
        T serializable = (T) bundle.getSerializable(RESULT_ENTITY_KEY);
        if (serializable == null) {
            serializable = defaultValue;
        }
        return serializable;
    }

    public static <T extends Serializable> Bundle makeBundle(T object) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_ENTITY_KEY, object);
        return bundle;
    }

    /**
     * Builds an empty intent that carries object under RESULT_ENTITY_KEY, suitable for setResult
     * so the caller can read it back with getSerializable.
     */
    public static <T extends Serializable> Intent makeIntent(T object) {

        Intent intent = new Intent();

        intent.putExtras(makeBundle(object));

        return intent;
    }

    /**
     * Looks only two levels down: the first child of the content view, if it is a FrameLayout, and
     * that layout's direct children. Each GLSurfaceView found there is switched to continuous
     * rendering and resumed; views nested deeper are not visited. Any exception, for instance when
     * the content view is not a FrameLayout, is printed and ignored.
     */
    public static void onGLSurfaceViewResume(Activity activity) {
        try {
            FrameLayout contentView = activity.findViewById(android.R.id.content);
            if (contentView.getChildCount() > 0) {
                View child = contentView.getChildAt(0);
                if (child instanceof FrameLayout) {
                    final int count = ((FrameLayout) child).getChildCount();
                    if (count > 0) {
                        for (int index = 0; index < count; index++) {
                            View grandChild = ((FrameLayout) child).getChildAt(index);
                            if (grandChild instanceof GLSurfaceView) {
                                ((GLSurfaceView) grandChild).setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                ((GLSurfaceView) grandChild).onResume();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 这里出现异常没有影响
            e.printStackTrace();
        }
    }

    /**
     * 跳转到activity
     *
     * @param context 上下文
     * @param tClass  要跳转到的activity的class
     */
    public static void startActivity(Context context, Class<?> tClass) {
        startActivity(context, tClass, (Bundle) null);
    }

    /**
     * 跳转到activity
     *
     * @param context 上下文
     * @param tClass  要跳转到的activity的class
     */
    public static void startActivity(Context context, Class<?> tClass, Bundle bundle) {
        Intent intent = new Intent(context, tClass);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise the framework throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到activity
     *
     * @param context 上下文
     * @param tClass  要跳转到的activity的class
     * @param entity  要附带过去的数据
     */
    public static <T extends Serializable> void startActivity(Context context, Class<?> tClass, T entity) {
        // Wraps the entity under RESULT_ENTITY_KEY so the target activity can read it with
        // getSerializable on its own intent.
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_ENTITY_KEY, entity);
        startActivity(context, tClass, bundle);
    }

    /**
     * 打开activity，并获取结果
     *
     * @param activity 上下文
     * @param intent   要跳转到的activity的意图信息
     * @param call     回调
     */
    public static void startActivityForResult(Activity activity, Intent intent, OnSyActivityResultListener call) {
        // The fragment hands back a request code for this listener. Launching through the fragment
        // rather than the activity makes the result arrive at the fragment with that code.
        SyActivityForResultFragment fragment = getFragment(activity);
        int requestCode = fragment.registerCallback(call);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开activity，并获取结果
     *
     * @param activity     上下文
     * @param intent       要跳转到的activity的意图信息
     * @param requestCode  请求码
     * @param onActResults 回调
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, OnSyActivityResultListener onActResults) {
        // Same as the previous overload, but with a request code chosen by the caller; the
        // listener is registered under that code before launching.
        SyActivityForResultFragment fragment = getFragment(activity);
        fragment.registerCallback(requestCode, onActResults);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开activity，并获取结果数据
     *
     * @param activity 上下文
     * @param tClass   要跳转到的activity的class
     * @param bundle   要附带过去的数据
     * @param call     回调
     */
    public static void startActivityForResult(Activity activity, Class<?> tClass, Bundle bundle, OnSyActivityResultListener call) {
        // No NEW_TASK flag is added here because the starting context is always an Activity.
        Intent intent = new Intent(activity, tClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(activity, intent, call);
    }

    /**
     * 打开activity，并获取结果数据
     *
     * @param activity 上下文
     * @param tClass   要跳转到的activity的class
     * @param call     回调
     */
    public static void startActivityForResult(Activity activity, Class<?> tClass, OnSyActivityResultListener call) {
        startActivityForResult(activity, tClass, (Bundle) null, call);
    }

    /**
     * 打开activity，并获取结果数据
     *
     * @param activity 上下文
     * @param tClass   要跳转到的activity的class
     * @param entity   要附带过去的数据
     * @param call     回调
     */
    public static <T extends Serializable> void startActivityForResult(Activity activity, Class<?> tClass, T entity, OnSyActivityResultListener call) {
        startActivityForResult(activity, tClass, makeBundle(entity), call);
    }

    /**
     * 执行一个URI链接，通常用来打开浏览器
     *
     * @param activity 上下文
     * @param uri      链接
     */
    public static void startUriActivity(Activity activity, Uri uri) {

        // Starts the VIEW action directly on the given activity; if no installed app can handle
        // the URI, startActivity throws ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Log.w("sy-ActUtil-util", "startUriActivity: " + activity + "-->" + intent);
        activity.startActivity(intent);
    }
}
