/*
 * Implements a draggable floating ball inside one Activity's window on top of
 * FloatFrameLayoutView's drag, tap and edge-snap handling. It adds a red-dot badge and an
 * AirBubblesConfig popup, and each position reported to updateParams is applied to the window
 * through updateViewLayout. The nested Single enum holds the shared state: a weak reference to the
 * current view, the shared LayoutParams, the screen Rect and a weak WindowManager. showFloatView
 * builds the view, then posts a block to the UI thread that adds it at the left edge and slides it
 * half out of sight. screenRect reads Single's Rect, which is only set once that posted block has
 * run. Config.check supplies the icon, click listener and badge state through
 * notifyCheckFloatIcon, and each finished snap moves the badge and shows the bubbles again.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.Config;
import com.torritor.sy.sdk.core.fun.floatball.popup.AirBubblesConfig;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.plugin.propocol.view.GameUi;
import com.torritor.wx.fx.sdk.R;

import java.lang.ref.WeakReference;

/**
 * Subclasses provide the WindowManager and the LayoutParams for a centre-relative x/y;
 * Single.showFloatView does this with an anonymous subclass bound to one Activity.
 */
public abstract class ActionFloatView extends FloatFrameLayoutView {

    private static final String TAG = "sy-float";
    private Config config;
    private AirBubblesConfig airBubblesConfig;
    private View readPointView;
    /**
     * Last position given to updateParams, in the centre-origin coordinates of the window params;
     * these are separate from the base class's private fields of the same names, and zero means no
     * position yet.
     */
    private float moveX, moveY;

    public ActionFloatView(Context context) {
        super(context);
    }

    public ActionFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        // initView runs inside the superclass constructor, before this class's field initializers;
        // the fields set here have none, so their values are kept, and attachToRoot true makes
        // findViewById work at once.
        LayoutInflater.from(context).inflate(R.layout.sy_float_ball_view, this, true);
        readPointView = findViewById(R.id.sy_float_red_point);
        airBubblesConfig = new AirBubblesConfig(context, this);
    }

    @Override
    protected float floatSize() {
        return SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
    }

    @Override
    protected Rect screenRect() {
        // Null until showFloatView's posted block has measured the display.
        return Single.INSTANCE.getRect();
    }

    public abstract WindowManager getWindowsManager();

    public abstract WindowManager.LayoutParams getWindowsParams(float x, float y);

    @Override
    protected View sideView() {
        return findViewById(R.id.sy_float_container);
    }

    public Config getConfig() {
        return config;
    }

    public AirBubblesConfig getAirConfig() {
        return airBubblesConfig;
    }

    @Override
    public void updateParams(MotionEvent event, float x, float y) {
        super.updateParams(event, x, y);
        moveX = x;
        moveY = y;
        WindowManager windowsManager = getWindowsManager();
        WindowManager.LayoutParams params = getWindowsParams(x, y);
        windowsManager.updateViewLayout(this, params);
    }

    public void showAirBubbles() {
        // With no recorded position, the bubbles are placed from Single's params; when docked,
        // half a ball is subtracted because the inner container is shifted that far. Example: 1080
        // px wide screen, 100 px ball: params.x = -490, so moveX = -540.
        if (0f == moveX) {  // 首次显示，或者，位置未变.
            WindowManager.LayoutParams params = Single.INSTANCE.getParams();
            int size = isSide ? ((int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size)) / 2 : 0;
            moveX = params.x - size;   // 初化，仅显示悬浮球时，定位正确.
            moveY = params.y;
        }
        airBubblesConfig.showAirBubbles(getWindowsManager(), (int) moveX, (int) moveY);
    }

    @Override
    protected void onAdsorbFinish() {
        // super sets isSide to true before the badge and bubbles are repositioned.
        super.onAdsorbFinish();
        // 位置校正
        checkRedPointLocation();
        showAirBubbles();
    }

    /**
     * Maps the docked edge to the badge corner: TOP puts it bottom-start, BOTTOM and LEFT put it
     * top-end, RIGHT puts it top-start; any other value leaves the gravity as it was.
     */
    public void checkRedPointLocation() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) readPointView.getLayoutParams();
        if (layoutParams != null) {
            switch (adsorbSideType) {
                case TOP:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case BOTTOM:
                case LEFT:
                    layoutParams.gravity = Gravity.TOP | Gravity.END;
                    break;
                case RIGHT:
                    layoutParams.gravity = Gravity.TOP | Gravity.START;
                    break;
                default:
                    break;
            }
        }
        readPointView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMoveListener() {
        // Called by the base class whenever a drag passes the movement threshold, so the bubbles
        // are hidden while the ball is being moved.
        super.onMoveListener();
        airBubblesConfig.innerDismiss(getWindowsManager());
    }

    public void dismissAirBubble() {
        AirBubblesConfig airConfig = getAirConfig();
        WindowManager windowsManager = getWindowsManager();
        // Uses AirBubblesConfig.dismiss, unlike the drag and remove paths, which use innerDismiss.
        airConfig.dismiss(windowsManager);
    }

    public void dismissAirBubblesForClick() {
        AirBubblesConfig airConfig = getAirConfig();
        // Does nothing while the popup is hidden; otherwise it tells the popup about the click and
        // then hides it.
        if (airConfig.isShow()) {
            airConfig.clickFloat();
            WindowManager windowsManager = getWindowsManager();
            airConfig.innerDismiss(windowsManager);
        }
    }

    public void showRedPoint() {
        readPointView.setVisibility(VISIBLE);
        // The corner is recomputed so the dot matches the current adsorbSideType.
        checkRedPointLocation();
    }

    public void dismissRedPoint() {
        readPointView.setVisibility(GONE);
    }

    public void setConfig(Config config) {
        // Links both ways, so Config holds this view; a null argument throws NullPointerException
        // here.
        this.config = config;
        config.setFloatView(this);
    }

    public void  notifyCheckFloatIcon() {
        if (null == config) {
            Log.w(TAG, "notifyCheckFloatIcon: 尚未配置 Config");
            return;
        }
        // The lambda implements ConfigCheckResult: it picks the GameUi.dhmx or the generic default
        // drawable from the GAME_NAME_UI meta-data, loads iconUrl with that drawable as fallback
        // when iconMake is true, and otherwise sets the drawable directly.
        config.check(getContext(), (iconMake, iconUrl, redPoint, listener) -> {
            ImageView floatFallIv = findViewById(R.id.sy_float_fall_iv);
            String name = SyGlobalUtils.syUtil().getMetaData("GAME_NAME_UI", "");
            if (iconMake) {
                if (GameUi.dhmx.name().equals(name)) {
                    SyIMG.get().with(getContext()).load(iconUrl).defaultRes(R.drawable.sy_float_fall_icon_dhmx).centerCrop().into(floatFallIv);
                } else {
                    SyIMG.get().with(getContext()).load(iconUrl).defaultRes(R.drawable.sy_float_fall_icon).centerCrop().into(floatFallIv);
                }
            } else {
                if (GameUi.dhmx.name().equals(name)) {
                    floatFallIv.setImageResource(R.drawable.sy_float_fall_icon_dhmx);
                } else {
                    floatFallIv.setImageResource(R.drawable.sy_float_fall_icon);
                }
            }
            // The base class stores this listener and calls it itself on a short tap; the same
            // listener also serves the bubble popup.
            this.setOnClickListener(listener);
            airBubblesConfig.setOnclickListener(listener);
            if (redPoint) {
                showRedPoint();
            } else {
                dismissRedPoint();
            }
        });
    }

    /**
     * Single-instance holder for state that outlives one view; weak references let the view and
     * the Activity's WindowManager be collected.
     */
    public static enum Single {

        INSTANCE;

        private WeakReference<ActionFloatView> floatViewWeakReference;
        private WindowManager.LayoutParams params;
        private Rect rect;
        private WeakReference<WindowManager> windowManager;

        private WindowManager.LayoutParams getWindowLayoutParams() {
            int width = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
            int height = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
            // A square window one ball in size, of application type; FLAG_NOT_FOCUSABLE keeps key
            // input in the Activity, and FLAG_NOT_TOUCH_MODAL passes touches outside the ball to
            // the window behind.
            return new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
        }

        private WindowManager.LayoutParams getWindowLayoutParams(float x, float y) {
            // Creates the params lazily and then reuses the same object, so every move rewrites
            // the instance that was added to the WindowManager.
            if (null == params) {
                params = getWindowLayoutParams();
            }
            params.x = (int) x;
            params.y = (int) y;
            return params;
        }

        public ActionFloatView getFloatView() {
            if (null != floatViewWeakReference) {
                return floatViewWeakReference.get();
            }
            return null;
        }

        public WindowManager.LayoutParams getParams() {
            return params;
        }

        public Rect getRect() {
            return rect;
        }

        public WindowManager getWindowManager() {
            // The reference is set only inside showFloatView's posted block, so this must not be
            // called before that block has run.
            return windowManager.get();
        }

        public void remove() {
            ActionFloatView floatView = getFloatView();
            WindowManager windowManager = getWindowManager();
            if (null != floatView && null != windowManager) {
                // Removes the window but keeps the weak view reference, so a later showFloatView
                // reuses this instance while it is still reachable.
                windowManager.removeView(floatView);
                floatView.getAirConfig().innerDismiss(windowManager);
            }
        }

        public ActionFloatView showFloatView(final Activity activity, Config config, InitActionFloatIntercept typeIntercept) {
            // A new view is built only when none is alive. On reuse, the passed config and
            // typeIntercept are not applied; typeIntercept sees a new view after its config and
            // icon check have been set up.
            if (null == floatViewWeakReference || null == floatViewWeakReference.get()) {
                ActionFloatView floatView = new ActionFloatView(activity) {
                    @Override
                    public WindowManager getWindowsManager() {
                        return activity.getWindowManager();
                    }

                    @Override
                    public WindowManager.LayoutParams getWindowsParams(float x, float y) {
                        return Single.this.getWindowLayoutParams(x, y);
                    }
                };
                floatViewWeakReference = new WeakReference<>(floatView);
                floatView.setConfig(config);
                floatView.setLandscapeOrientation(false);
                floatView.notifyCheckFloatIcon();
                typeIntercept.intercept(floatView);
            }
            ActionFloatView floatView = floatViewWeakReference.get();
            SyHandler.getUi().post(() -> {
                // Runs on the UI thread and adds the view only when it is detached and the
                // Activity is not finishing, so repeated calls do not add it twice.
                if (null == floatView.getParent() && !activity.isFinishing()) {
                    windowManager = new WeakReference<>(activity.getWindowManager());
                    rect = new Rect();
                    windowManager.get().getDefaultDisplay().getRectSize(rect);
                    int size = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);
                    int posX = rect.width();
                    // A fresh LayoutParams replaces the shared one, and later moves write into
                    // this object.
                    params = getWindowLayoutParams();
                    params.gravity = Gravity.CENTER;
                    // With CENTER gravity, x is an offset from the screen centre. Example: 1080 px
                    // width, 100 px ball: x = -540 + 50 = -490, so the ball's left side meets the
                    // screen's left edge; y stays 0, which is vertically centred.
                    params.x = -1 * (int) (posX / 2f) + size / 2;
                    windowManager.get().addView(floatView, params);
                    floatView.getAirConfig().showAirBubbles(windowManager.get(), params.x, params.y);
                    // Slides the inner container from 0 to minus half a ball, keeps the bubbles
                    // beside it on every frame, and marks the ball as docked, matching the default
                    // LEFT side.
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, -1 * floatView.floatSize() / 2f * 1.0f);
                    animator.addUpdateListener(animation -> {
                        float translationX = (float) animation.getAnimatedValue();
                        floatView.sideView().setTranslationX(translationX);
                        floatView.getAirConfig().updateLocation(activity, params.x + (int) translationX, params.y);
                        floatView.setSideStatus(true);
                    });
                    animator.start();
                }
            });
            return floatView;
        }

    }

    /**
     * Callback that Config.check invokes; the lambda in notifyCheckFloatIcon implements it.
     */
    public interface ConfigCheckResult {

        /**
         * 此处可以做 ui 操作
         *
         * @param iconMake    是否从 iconPath 加载 icon
         * @param iconPath    icon 地址
         * @param isNeedRedPointer  是否需要显示红点
         * @param clickListener     Float 被点击后的回调
         */
        public void iconMake(boolean iconMake, String iconPath, boolean isNeedRedPointer, View.OnClickListener clickListener);
    }

}
