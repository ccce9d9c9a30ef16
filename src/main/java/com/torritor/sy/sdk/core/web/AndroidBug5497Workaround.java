/*
 * Resizes an activity's content view as the soft keyboard opens or closes. It listens to global
 * layouts of the first child of android.R.id.content and sets that child's height from the visible
 * window frame. The constructor adds the listener and keeps the child's FrameLayout params, which
 * each resize edits in place before requesting layout. On LoginRegisterActivity with a focused
 * SDKWebView, the height depends on whether the last touch point stays above the visible bottom.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

public class AndroidBug5497Workaround {
    private String TAG = "sy-Keyboard-5497";

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private View mChildOfContent;
    /**
     * Visible height at the last resize. It starts at 0, so the first layout pass always applies a
     * height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * The content view must already be set, and its first child must have
     * FrameLayout.LayoutParams, or the lookup or cast fails. The listener holds this instance, so
     * assistActivity can drop the reference.
     */
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent(activity);
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // The visible window frame shrinks by about the keyboard height when the keyboard shows.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        Log.w(TAG, "computeUsableHeight bottom: " + r.bottom);
        Log.w(TAG, "computeUsableHeight top: " + r.top);
        return (r.bottom - r.top);
    }

    private void possiblyResizeChildOfContent(Activity activity) {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible height has changed. This keeps the layout request below from
        // resizing again on every global layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            Log.w(TAG, "键盘高度 heightDifference: " + heightDifference);
            // The keyboard counts as shown when more than a quarter of the root height is hidden.
            // With root 2000 and visible 1200, the difference is 800, which is over 500, so it
            // counts as shown. With visible 1900, the difference is 100, so the full height is
            // restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                View decorView = activity.getWindow().getDecorView();
                // keyboard probably just became visible
                // 判断当前的activity是启动的登录窗口还是注册窗口
                if (activity instanceof LoginRegisterActivity) {
                    View focus = decorView.findFocus();
                    if (focus instanceof SDKWebView) {
                        Rect rect = new Rect();
                        // decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView
                        // 通过decorView获取到程序显示的区域
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // 触摸位置的y坐标加上偏移
                        int bottom = (int) ((SDKWebView) (focus)).getFocusY() + 70;
                        Log.w(TAG, "触摸时候的y坐标(+70): " + bottom);
                        Log.w(TAG, "可见区域的底部坐标: " + rect.bottom);
                        // If the touch y plus 70 is still above the visible bottom, the full
                        // height is kept and nothing shifts. Otherwise only landscape shrinks the
                        // view by the keyboard height. With no focused SDKWebView the height is
                        // left unchanged, but the layout request and the stored height still
                        // happen.
                        if (rect.bottom > bottom) {
                            frameLayoutParams.height = usableHeightSansKeyboard;
                            Log.w(TAG, "底部大于触摸时候的y坐标: " + frameLayoutParams.height);
                        } else {
                            if (ScreenUtils.isLandscape()) {
                                // 横屏
                                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                            } else {
                                frameLayoutParams.height = usableHeightSansKeyboard;
                            }
                            Log.w(TAG, "键盘弹出时frameLayoutParams.height: " + frameLayoutParams.height);
                        }
                    }
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
