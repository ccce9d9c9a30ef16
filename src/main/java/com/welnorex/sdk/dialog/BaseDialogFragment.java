/*
 * Base for dialogs that hide the status bar. onCreateView inflates the layout named by
 * getLayoutId, clears the title and background, turns on full-screen mode and calls initView.
 * onStart then sizes the window from the screen's shorter side times a width rate and a height
 * rate. The rates default to 0.8 and 0.85 and can be changed through the setters or the
 * overridable getters before onStart runs. The navigation-bar helpers read platform resources and
 * a system property through reflection.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;

import com.welnorex.utils.Utils;

import java.lang.reflect.Method;

/**
 * 对话框基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected static final float ALPHA = 1.f;
    public abstract String getLayoutId();
    /**
     * Assigned in onAttach and used by subclasses for toasts, intents and progress dialogs, so it
     * is null before attachment.
     */
    public Activity mContext;
    public abstract void initView(View view);
    /**
     * Multipliers of the shorter screen side. They are read only in onStart, so a change made
     * after the dialog has started applies from the next onStart.
     */
    private double widthRate = 0.8;
    private double heightRate = 0.85;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View view = inflater.inflate(Utils.addRInfo("layout",getLayoutId()), container);
        window.setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen(getDialog());
        initView(view);
        return view;
    }

    /**
     * 隐藏状态栏，并在系统界面可见性变化时重新隐藏
     */
    private void setFullScreen(final Dialog dialog) {
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Whenever system UI visibility changes, for example when the user reveals the
                // status bar, the full-screen flag is set again, so the bar is hidden once more
                // while the dialog is open.
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        double width, height;
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Without a dialog or a window there is nothing to size, so sizing is skipped.
        if(getDialog() ==null || getDialog().getWindow() == null){
            return;
        }
        // Either orientation sizes from the shorter side. On 1080 x 1920 or 1920 x 1080 with the
        // default rates, the window is 864 x 918 (1080 x 0.8 and 1080 x 0.85).
        if (metric.widthPixels > metric.heightPixels) {
            width = metric.heightPixels;
            height = metric.heightPixels;
            //锁定控件宽高为指定宽度宽度的百分比
            getDialog().getWindow().setLayout((int) (width * getWidthRate()), (int) (height * getHeightRate()));
        } else {
            width = metric.widthPixels;
            height = metric.widthPixels;
            //锁定控件宽高为指定宽度宽度的百分比
            getDialog().getWindow().setLayout((int) (width * getWidthRate()), (int) (height * getHeightRate()));
        }
    }

    protected double getWidthRate() {
        return widthRate;
    }

    protected double getHeightRate() {
        return heightRate;
    }

    public void setWidthRate(double widthRate) {
        this.widthRate = widthRate;
    }

    public void setHeightRate(double heightRate) {
        this.heightRate = heightRate;
    }

    private int getNavigationBarHeight() {
        // Returns 0 when no navigation bar is detected or the platform has no
        // navigation_bar_height dimension; otherwise returns that dimension in pixels.
        int result = 0;
        if (hasNavBar()) {
            Resources res = getActivity().getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    private boolean hasNavBar() {
        Resources res = getActivity().getResources();
        // The platform boolean config_showNavigationBar decides, but a qemu.hw.mainkeys value of
        // "1" forces false and "0" forces true. Any other value, or null, keeps the config value.
        // Without that resource, a bar is assumed when the device has no permanent menu key.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
        }
    }

    /**
     * Lets the caller choose dismissAllowingStateLoss, which does not fail once the activity has
     * saved its state, or the plain dismiss.
     */
    public void dismiss(boolean allowStateLoss) {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
            return;
        }
        super.dismiss();
    }

    /**
     * 获取虚拟按键的配置
     */
    private static String getNavBarOverride() {
        // Reads the hidden SystemProperties.get through reflection on API 19 and above. On older
        // APIs, or on any failure, it returns null, which hasNavBar treats as no override.
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

}
