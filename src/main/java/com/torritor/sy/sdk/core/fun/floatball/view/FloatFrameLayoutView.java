/*
 * Provides a FrameLayout base for a ball that follows the finger and snaps to a screen edge.
 * onTouchEvent passes each event through moveListener, clickListener and autoToSide, in that
 * order. moveListener converts raw coordinates to centre-origin x/y and calls updateParams once
 * the finger is more than half a ball from the down point. clickListener fires the stored listener
 * on a release within 600 ms, unless the finger moved that far. autoToSide cancels any snap on
 * down or move and, after a release, schedules one 1.5 s later on a dedicated handler thread; that
 * snap animates to the chosen edge, shifts sideView half a ball outward and posts onAdsorbFinish
 * to the UI thread.
 */
package com.torritor.sy.sdk.core.fun.floatball.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.Arrays;
import java.util.List;

public abstract class FloatFrameLayoutView extends FrameLayout {

    private static final String TAG = "sy-float-base";
    /**
     * The snap runnable and its AnimatorSet run on this thread; every view change they make is
     * re-posted to the UI handler, and cancelAdsorb posts here too, so cancelling happens on the
     * same thread.
     */
    private final SyHandler handler = SyHandler.newThread("sy-float-handler");
    /**
     * Set by the snap logic before animating; onAdsorbFinish and the subclass's badge placement
     * read it.
     */
    protected SideType adsorbSideType = SideType.LEFT;
    public volatile boolean isSide = false;
    private long downTime;
    private volatile AnimatorSet animatorSet;
    /**
     * No-op default, so a tap before any listener is set does nothing.
     */
    private OnClickListener clickListener = view -> {
    };
    /**
     * Built on the first touch and reused, so removeCallbacks matches the pending instance; the
     * finally block clears it, so the next touch builds a new one capturing that event.
     */
    private Runnable autoMoveToSide = null;
    /**
     * Centre-origin position last passed to updateParams; both zero means not placed yet, and
     * onTouchEvent then seeds it from the event.
     */
    private volatile float moveX = 0, moveY = 0;
    private float downY = 0, downX = 0;
    /**
     * Here true means snap horizontally; each snap recomputes it.
     */
    private boolean isLandscapeOrientation = true;
    private SideType[] sideTypeSet = new SideType[]{SideType.LEFT, SideType.RIGHT};
    private MoveListener moveListener = (floatSize, event, x, y) -> {
    };

    public FloatFrameLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public FloatFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatFrameLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FloatFrameLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    protected abstract float floatSize();

    protected void initView(Context context) {
    }

    protected abstract Rect screenRect();

    protected abstract View sideView();

    public void setSideStatus(boolean isSide) {
        this.isSide = isSide;
    }

    protected void onAdsorbFinish() {
        isSide = true;
    }

    public void setLandscapeOrientation(boolean landscapeOrientation) {
        isLandscapeOrientation = landscapeOrientation;
    }

    public void setSideType(SideType... typeSet) {
        // A null or empty argument keeps the previous set; the caller's array is stored, not
        // copied.
        if (null == typeSet || 0 == typeSet.length) {
            return;
        }
        this.sideTypeSet = typeSet;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    private void autoToSide(MotionEvent event) {
        isSide = false;
        if (null == autoMoveToSide) {
            autoMoveToSide = () -> {
                // Reads the position when the runnable runs rather than when it was posted, so the
                // latest drag position is used.
                float posX = moveX;
                float posY = moveY;
                animatorSet = new AnimatorSet();
                // Distance to the nearer horizontal and vertical edge lines. Example: 1080x1920
                // screen, x = -400, y = 100: surroundingX = 140, surroundingY = 860, so the snap
                // is horizontal.
                float surroundingY = Math.abs((screenRect().height() / 2f) - Math.abs(posY));
                float surroundingX = Math.abs((screenRect().width() / 2f) - Math.abs(posX));
                isLandscapeOrientation = surroundingX < surroundingY;
                List<SideType> list;
                if (null == sideTypeSet || 0 == sideTypeSet.length) {
                    list = Arrays.asList(SideType.LEFT, SideType.RIGHT);
                } else {
                    list = Arrays.asList(sideTypeSet);
                }

                // If the chosen axis has no allowed side, the other axis is used.
                if (isLandscapeOrientation) {
                    if (!list.contains(SideType.LEFT) && !list.contains(SideType.RIGHT)) {
                        isLandscapeOrientation = false;
                    }
                } else {
                    if (!list.contains(SideType.TOP) && !list.contains(SideType.BOTTOM)) {
                        isLandscapeOrientation = true;
                    }
                }
                if (isLandscapeOrientation) {
                    int toX = screenRect().width() / 2;
                    // Goes right only if RIGHT is allowed and the ball is in the right half or
                    // LEFT is not allowed. Example: x = -400 with both allowed gives toX = -540
                    // and LEFT.
                    toX = (list.contains(SideType.RIGHT)) && (posX > 0 || !list.contains(SideType.LEFT)) ? toX : -1 * toX;
                    adsorbSideType = (toX < 0) ? SideType.LEFT : SideType.RIGHT;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(posX, toX);
                    valueAnimator.setDuration(800);
                    valueAnimator.addUpdateListener(animation -> {
                        if (null != getParent()) {
                            float xT = (float) animation.getAnimatedValue();
                            SyHandler.getUi().post(() -> updateParams(event, xT, posY));
                        }
                    });
                    // After the move, sideView shifts half a ball toward the chosen edge.
                    ValueAnimator valueAnimatorClick = ValueAnimator.ofFloat(0F, floatSize() / 2f * (toX < 0 ? -1f : 1f));
                    valueAnimatorClick.addUpdateListener(animation -> {
                        if (null != getParent()) {
                            float translationX = (float) animation.getAnimatedValue();
                            SyHandler.getUi().post(() -> sideView().setTranslationX(translationX));
                        }
                    });
                    animatorSet.play(valueAnimator).before(valueAnimatorClick);
                } else {
                    int toY = 1;
                    // TOP is chosen when it is allowed and the ball is in the upper half or at y =
                    // 0, or when BOTTOM is not allowed; the target is then ±height/2.
                    toY = (list.contains(SideType.TOP)) && (posY <= 0 || !list.contains(SideType.BOTTOM)) ? toY * -1 : toY;
                    adsorbSideType = (toY < 0) ? SideType.TOP : SideType.BOTTOM;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(posY, (screenRect().height() / 2f) * toY);
                    valueAnimator.setDuration(800);
                    valueAnimator.addUpdateListener(animation -> {
                        if (null != getParent()) {
                            float yT = (float) animation.getAnimatedValue();
                            SyHandler.getUi().post(() -> updateParams(event, posX, yT));
                        }
                    });
                    ValueAnimator valueAnimatorClick = ValueAnimator.ofFloat(0F, floatSize() / 2f * toY);
                    valueAnimatorClick.addUpdateListener(animation -> {
                        if (null != getParent()) {
                            float translationY = (float) animation.getAnimatedValue();
                            SyHandler.getUi().post(() -> sideView().setTranslationY(translationY));
                        }
                    });
                    animatorSet.play(valueAnimator).before(valueAnimatorClick);
                }
                // AnimatorSet.cancel also reports end, so a cancel that keeps listeners still
                // posts onAdsorbFinish.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        SyHandler.getUi().post(FloatFrameLayoutView.this::onAdsorbFinish);
                    }
                });
                try {
                    if (null != getParent()) {
                        animatorSet.start();
                    } else {
                        Log.d(TAG, "未显示，不启动动画");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    autoMoveToSide = null;
                }
            };
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new touch or drag drops the pending snap, cancels a running one without
                // onAdsorbFinish, and clears every translation so the whole ball sits under the
                // finger.
                handler.removeCallbacks(autoMoveToSide);
                cancelAdsorb(false);
                if (0f != sideView().getTranslationX()) {
                    sideView().setTranslationX(0f);
                }
                if (0f != sideView().getTranslationY()) {
                    sideView().setTranslationY(0f);
                }
                if (0f != getTranslationX()) {
                    setTranslationX(0);
                }
                if (0f != getTranslationY()) {
                    setTranslationY(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any non-up action sets the flag, including the down itself, so a release by the
                // last finger after a tap also schedules the snap; only stopActionAndDismissBefore
                // clears it.
                if (isMovedFloat && event.getPointerCount() == 1) {
                    handler.postDelayed(autoMoveToSide, 1500);
                }
                break;
        }
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_POINTER_UP) {
            isMovedFloat = true;
        }
    }

    private boolean isMovedFloat = false;

    private void clickListener(MotionEvent event) {
        switch (event.getAction()) {
            // Down 启动计时.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                downTime = System.currentTimeMillis();
                break;
            // 执行 Click.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                long now = System.currentTimeMillis();
                // Example: up 450 ms after down fires the click; at 700 ms it does not.
                if (now - downTime < 600D) {
                    clickListener.onClick(this);
                }
                downTime = 0L;
                break;
            // 如果移动，则清空计时.
            case MotionEvent.ACTION_MOVE:
                float x = getX(event);
                float y = getY(event);
                // Moving more than half a ball on either axis clears downTime, so the later up
                // sees a huge interval and fires no click.
                if (Math.abs(x - downX) > floatSize() / 2f || Math.abs(y - downY) > floatSize() / 2f) {
                    downTime = 0L;
                }
                break;
            default:
                break;
        }
    }

    protected void onMoveListener() {
    }

    private float getX(MotionEvent event) {
        Rect rect = screenRect();
        // Example: 1080 px width, 100 px ball, rawX 540 gives -50.
        return event.getRawX() - (rect.width() / 2f) - floatSize() / 2f;
    }

    private float getY(MotionEvent event) {
        Rect rect = screenRect();
        // Centre-origin y, clamped so it never goes above -height/2 + size. Example: 1920 px
        // height, 100 px ball, rawY 0 gives -960, clamped to -860.
        float v = event.getRawY() - rect.height() / 2f;
        float offY = -(rect.height() / 2f) + floatSize();
        v = v < offY ? offY : v;
        return v;
    }

    private void moveListener(MotionEvent event) {
        float x = getX(event);
        float y = getY(event);
        // Moves on the first event when no down point is recorded; otherwise only beyond half a
        // ball, so small jitter neither moves the ball nor hides the bubbles.
        if ((0f == downX && 0f == downY) || (Math.abs(x - downX) > floatSize() / 2f || Math.abs(y - downY) > floatSize() / 2f)) {
            this.updateParams(event, getX(event), getY(event));
            onMoveListener();
        }
    }

    public void stopActionAndDismissBefore() {
        isMovedFloat = false;
        handler.removeCallbacks(autoMoveToSide);
        // Keeps the listeners, so cancelling a running snap still leads to onAdsorbFinish.
        cancelAdsorb(true);
    }

    private void cancelAdsorb(boolean notifyFinish) {
        // Cancelled on the handler thread, where the set was started.
        handler.postDelayed(() -> {
            AnimatorSet set = animatorSet;
            if (null != set && set.isRunning()) {
                if (!notifyFinish) {
                    set.removeAllListeners();
                }
                set.cancel();
            }
        }, 0);
    }

    public void updateParams(MotionEvent event, float x, float y) {
        // Subclass overrides must call super, because the snap reads moveX and moveY.
        moveX = x;
        moveY = y;
        moveListener.move(floatSize(), event, x, y);
    }

    public FloatFrameLayoutView setMoveListener(MoveListener listener) {
        // Returns this for chaining; a null listener makes updateParams throw.
        this.moveListener = listener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (0f == moveX && 0f == moveY) {
            this.updateParams(event, getX(event), getY(event));
        }
        switch (event.getAction()) {
            // The down point is recorded before moveListener runs, so the threshold is measured
            // from this gesture's start.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                downX = getX(event);
                downY = getY(event);
                break;
            default:
                break;
        }
        moveListener(event);
        clickListener(event);
        autoToSide(event);
        return super.onTouchEvent(event);
    }

    public static interface MoveListener {
        public void move(float currentSize, MotionEvent event, float x, float y);
    }

}
