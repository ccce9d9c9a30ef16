/*
 * Shows a draggable floating button over an activity as a PopupWindow and keeps it as one shared
 * instance. startFloatView must run first: it inflates the button, shows it at the left edge at
 * half the screen height, and starts a 100 ms shrink countdown and a two-minute heartbeat chain.
 * Dragging moves the popup. Releasing it docks the button to the nearer side, or shrinks it after
 * a short outward flick, and a tap on a large button opens a dialog. The touch handler, the timer
 * thread and UI-thread runnables all share inScreenX/inScreenY, isPopInRight and
 * mIsFloatViewSmall.
 */
package com.welnorex.sdk.floatView;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.welnorex.gather.RySDK;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.httpconnect.RyHttpConnect;
import com.welnorex.sdk.dialog.CommomDialog;
import com.welnorex.sdk.dialog.RedPacketDialog;
import com.welnorex.sdk.dialog.UserCenterDialog;
import com.welnorex.sdk.manager.OrderManager;
import com.welnorex.sdk.net.model.HeartResult;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends PopupWindow implements View.OnTouchListener {
    /*** 主view */
    private View mFloatLayout;
    /*** 主按钮 */
    private ImageButton mFloatView;

    /*** 起始触点的位置 */
    private int startX, startY;
    /*** 浮点目的触点的位置 */
    private int desX, desY;
    /*** 基于真个屏幕触点的位置 */
    private int inScreenX;
    /**
     * Last settled popup y. initView starts it at half the screen height, and ACTION_UP copies
     * desY into it.
     */
    public int inScreenY;

    private Timer mTimer, mXintiaoTimer;
    /**
     * Ticks of the shrink timer, reset to 0 by cancelTimer; tick 28 (2.8 s) marks the button small
     * and tick 30 shrinks it.
     */
    private int mCnt;

    /*** true 贴在右边 ，false 贴在左边 */
    private boolean isPopInRight = false;
    private boolean mIsFloatViewSmall;
    /**
     * Set when ACTION_DOWN expanded a small button, so the matching ACTION_UP is consumed and no
     * click fires.
     */
    private boolean isDownRetureTrue;
    /**
     * First child of the activity's decor view, used as the anchor for showAtLocation.
     */
    private View mParentView;
    private Activity mContext;
    private static FloatView mInstance;
    private Drawable drawable;
    private Resources resources;
    /**
     * Drawable names used when hb_switch is not 1; refleshBackground replaces them and
     * recorverBackground restores these defaults.
     */
    private String floatBig = "welnorex_toolbar_big";
    private String floatSmall = "welnorex_toolbar_small";

    /**
     * Tells refleshBackground which of the two new names to paint right away.
     */
    private boolean isIconBig = true;
    /**
     * True while the action-2 heartbeat dialog is open; a second action-2 reply then logs out
     * without another dialog.
     */
    private boolean isAuthing = false;

    private static final String TAG = "welnorex";

    /**
     * Created lazily and never cleared, so the same object survives onDestroyFloatView and is set
     * up again by the next startFloatView.
     */
    public static FloatView getInstance() {
        if (null == mInstance)
            mInstance = new FloatView();
        return mInstance;
    }

    /**
     * 开启悬浮窗()
     */
    public void startFloatView(Activity application) {
        mContext = application;
        // initView must come before the timers, because setIconSmall, which the countdown calls,
        // needs mFloatView and resources.
        initView();
        startTimer();
        startXintiaoTimer();
        OrderManager.getInstance().queryOrderStatus();
    }

    /**
     * Stores names for later size switches, which use them only when hb_switch is not 1, and
     * repaints at once with the name matching the current size.
     */
    public void refleshBackground(Activity application, final String bigPath, final String smallPath) {
        floatBig = bigPath;
        floatSmall = smallPath;
        LogUtil.i("refleshBackground, bigPath = " + bigPath + " , smallPath = " + smallPath);
        application.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isIconBig) {
                    mFloatView.setBackgroundResource(Utils.addRInfo("drawable", bigPath));
                } else {
                    mFloatView.setBackgroundResource(Utils.addRInfo("drawable", smallPath));
                }
            }
        });
    }

    /**
     * Resets the names and the size flag only; the visible background changes at the next
     * setIconBig or setIconSmall.
     */
    public void recorverBackground() {
        isIconBig = true;
        floatBig = "welnorex_toolbar_big";
        floatSmall = "welnorex_toolbar_small";
    }

    /**
     * 初始化视图view()
     */
    private void initView() {
        // Starts at half the screen height, matching the y that showPop passes to showAtLocation.
        this.inScreenY = (int) (Utils.getScreenHeight(mContext) / 2f);
        this.desY = (int) (Utils.getScreenHeight(mContext) / 2f);
        this.mFloatLayout = LayoutInflater.from(mContext).inflate(
                Utils.addRInfo("layout", "welnorex_service_floatwindow"), null, false);

        this.mFloatView = (ImageButton) mFloatLayout.findViewById(Utils.addRInfo("id",
                "img_floaindows"));
        this.mFloatView.setOnTouchListener(this);

        // hb_switch == 1 selects the red-packet drawable; any other value, or a null
        // getPoliceCheck result, uses floatBig.
        resources = mContext.getResources();
        //红包开关
        if (ConnectSDK.getInstance().getPoliceCheck()!=null&&ConnectSDK.getInstance().getPoliceCheck().getHb_switch() == 1) {
            drawable = resources.getDrawable(Utils.addRInfo("drawable", "welnorex_float_red_big"));
        } else {
            drawable = resources.getDrawable(Utils.addRInfo("drawable", floatBig));
        }
        RySDK.getInstance().runOnMainThread(mContext, new Runnable() {
            @Override
            public void run() {
                // View.setBackground exists from API 16; below that, no background is set here.
                if (Build.VERSION.SDK_INT >= 16) {
                    mFloatView.setBackground(drawable);
                }
            }
        });
        ViewGroup activityRoot = ((ViewGroup) mContext.getWindow().getDecorView());
        mParentView = activityRoot.getChildAt(0);

        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps open a dialog only on a large button; a touch on a small button is consumed
                // in onTouch to expand it.
                if (!mIsFloatViewSmall) {
                    showChildPop();
                }
            }
        });

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);
        showPop();
    }


    /**
     * Returning false lets the ImageButton's own click handling run; returning true suppresses the
     * click for that gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e("down");
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();

                if (mIsFloatViewSmall) {
                    // The touch only expands the small button and counts as handled, so it is not
                    // treated as a tap.
                    isDownRetureTrue = true;
                    setIconBig();
                    return true;
                } else {
                    isDownRetureTrue = false;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e("move");
                // Dragging stops the shrink countdown; ACTION_UP restarts it from zero.
                cancelTimer();
                int screenX = (int) event.getRawX();
                int screenY = (int) event.getRawY();
                //往目的坐标移动 ，基于真个屏幕的移动量
                desX = screenX - startX + inScreenX;
                desY = screenY - startY + inScreenY;
                // When docked right, inScreenX holds the screen width, so the popup x is desX
                // minus the button width: with a 1080 px screen, a 100 px button and a 50 px drag
                // left, desX is 1030 and x is 930.
                update(isPopInRight ? desX - getContentView().getWidth() : desX, desY, -1, -1);
                return false;
            case MotionEvent.ACTION_UP:
                startTimer();
                this.inScreenY = desY;
                // A short outward flick at a screen edge shrinks the button instead of docking it.
                if (hintByAction(event)) {
                    return true;
                }
                floatViewToGo();
                if (isDownRetureTrue) {
                    return true;
                }
                // Movement of 10 px or more on either axis counts as a drag and swallows the
                // click; smaller movement falls through as a tap.
                if (Math.abs((int) event.getRawX() - startX) >= 10 ||
                        Math.abs((int) event.getRawY() - startY) >= 10) {
                    return true;
                }
                return false;
            default:
                // Any other action is logged and reported as handled.
                LogUtil.e("action: " + event.getAction());
        }
        return true;
    }

    private void showChildPop() {
        // hb_switch == 1 shows RedPacketDialog; anything else, including a null check result,
        // shows UserCenterDialog, both through the activity's fragment manager.
        if (ConnectSDK.getInstance().getPoliceCheck()!=null&&ConnectSDK.getInstance().getPoliceCheck().getHb_switch() == 1) {
            RedPacketDialog redPacketDialog = new RedPacketDialog();
            redPacketDialog.show(mContext.getFragmentManager(), "RedPacketDialog");
        } else {
            UserCenterDialog userCenterDialog = new UserCenterDialog();
            userCenterDialog.show(mContext.getFragmentManager(), "UserCenterDialog");
        }
    }

    /**
     * 每两分钟 发一次心跳
     */
    private void startXintiaoTimer() {
        // Each run replaces the previous timer and sends one heartbeat. It then schedules itself
        // again after 120000 ms (2 × 60 × 1000), forming a chain instead of a repeating task that
        // cancleXintiaoTimer stops.
        cancleXintiaoTimer();
        if (mXintiaoTimer == null)
            mXintiaoTimer = new Timer();

        RyHttpConnect.getInstance().heart(new RyHttpConnect.RyHttpConnectResult<HeartResult>() {
            @Override
            public void suc(HeartResult result) {
                LogUtil.e(TAG, "result action:" + result.getData().getAction());
                // Action 2 and action 3 both show a notice whose button logs out, but only action
                // 2 is guarded by isAuthing; other actions are ignored.
                if (result.getData().getAction() == 2) {
                    if (isAuthing) {     //如果正在弹出证名失败信息时还有其他心跳消息来临，则直接执行logout操作
                        RyAPI.getInstance().logout(mContext);
                    } else {
                        isAuthing = true;
                        // Non-cancelable, so the only way out is the button that logs out and
                        // clears isAuthing.
                        CommomDialog.getDefault().setTitle("温馨提示").setContent(result.getMsg()).setLeftText("确定").setShowOneBtn(true).setDiaCancelable(false).setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RyAPI.getInstance().logout(mContext);
                                CommomDialog.getDefault().dismiss();
                                isAuthing = false;
                            }
                        }).show(mContext.getFragmentManager(), "tuichuyouxi");
                    }
                } else if (result.getData().getAction() == 3) {
                    CommomDialog.getDefault().setTitle("温馨提示").setContent(result.getMsg()).setLeftText("确定").setShowOneBtn(true).setDiaCancelable(false).setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RyAPI.getInstance().logout(mContext);
                            CommomDialog.getDefault().dismiss();
                        }
                    }).show(mContext.getFragmentManager(), "tuichuyouxi");
                }
            }

            // A failed heartbeat is ignored; the chain still schedules the next attempt.
            @Override
            public void fail(int code, String msg) {

            }
        });
        // The task runs on this timer's thread and cancels that same timer before creating a new
        // one; the running task still finishes.
        mXintiaoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startXintiaoTimer();
            }
        }, 2 * 60 * 1000);
    }

    /**
     * Restarts the countdown at tick 0 with a 100 ms period; the ticks run on a Timer thread, so
     * view changes go through setIconSmall's post.
     */
    private void startTimer() {
        cancelTimer();
        if (mTimer == null)
            mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mCnt++;
                if (mCnt == 28) {
                    mIsFloatViewSmall = true;
                }
                if (mCnt >= 30) {
                    setIconSmall();
                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Resetting the counter here makes every restart count the full 30 ticks again.
        mCnt = 0;
    }

    private void cancleXintiaoTimer() {
        if (mXintiaoTimer != null) {
            mXintiaoTimer.cancel();
            mXintiaoTimer = null;
        }
    }

    /**
     * May run on the timer thread; it only picks the drawable here and posts the view changes to
     * the button's UI queue.
     */
    public void setIconSmall() {
        //红包开关
        if (ConnectSDK.getInstance().getPoliceCheck()!=null&&ConnectSDK.getInstance().getPoliceCheck().getHb_switch() == 1) {
            drawable = resources.getDrawable(Utils.addRInfo("drawable", "welnorex_float_red_small"));
        } else {
            drawable = resources.getDrawable(Utils.addRInfo("drawable", floatSmall));
        }
        isIconBig = false;
        mFloatView.post(new Runnable() {
            @Override
            public void run() {
                if (isPopInRight) {
                    getContentView().measure(0, 0);
                    // Docked right, the small button is shifted so only 7/22 of its width stays on
                    // screen: a 110 px view shows 35 px at x = screenWidth − 35. On the left its
                    // position is unchanged.
                    update((int) Utils.getScreenWidth(mContext) - getContentView().getWidth() * 7 / 22, inScreenY, -1, -1);//修改小球位置
                }
                if (ConnectSDK.getInstance().getPoliceCheck()!=null&&ConnectSDK.getInstance().getPoliceCheck().getHb_switch() == 1) {
                    mFloatView.setBackgroundResource(Utils.addRInfo("drawable", "welnorex_float_red_small"));
                } else {
                    mFloatView.setBackgroundResource(Utils.addRInfo("drawable", floatSmall));
                }
                // Stops the countdown, which is still running when hintByAction triggers the
                // shrink right after ACTION_UP restarted it.
                cancelTimer();
                mIsFloatViewSmall = true;
            }
        });
    }

    /**
     * Reverses setIconSmall: docked right, the popup moves back so its full width shows, and
     * mIsFloatViewSmall clears only once the main-thread runnable has run.
     */
    private void setIconBig() {
        //红包开关
        if (ConnectSDK.getInstance().getPoliceCheck()!=null&&ConnectSDK.getInstance().getPoliceCheck().getHb_switch() == 1) {
            drawable = resources.getDrawable(Utils.addRInfo("drawable", "welnorex_float_red_big"));
        } else {
            drawable = resources.getDrawable(Utils.addRInfo("drawable", floatBig));
        }
        isIconBig = true;
        RySDK.getInstance().runOnMainThread(mContext, new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 16) {
                    mFloatView.setBackground(drawable);
                }
                if (isPopInRight) {
                    update((int) Utils.getScreenWidth(mContext) - getContentView().getWidth(), inScreenY, -1, -1);
                }
                mIsFloatViewSmall = false;
            }
        });
    }

    /**
     * 从应用里面退出，停止一些服务
     */
    public void onDestroyFloatView() {
        // Marks the session logged out under IS_LOGIN, then dismisses the popup and stops both
        // timers if the view was ever started.
        if (RySDK.getInstance().application != null) {
            SPUtils.put(RySDK.getInstance().application, "IS_LOGIN", false);
        }
        if (mContext != null) {
            if (isShowing())
                dismiss();
            cancelTimer();
            cancleXintiaoTimer();
        }
        // Positions and flags return to their start values, so the next startFloatView places the
        // button on the left again.
        startX = 0;
        startY = 0;
        desX = 0;
        desY = 0;
        inScreenX = 0;
        inScreenY = 0;
        isPopInRight = false;
        mIsFloatViewSmall = false;
    }

    /**
     * 是弹出window()
     */
    public void showPop() {
        // The guard keeps a repeat call from showing the popup twice; x 0 and half the screen
        // height match the start values of inScreenX and inScreenY.
        if (mParentView != null && !isShowing()) {
            RySDK.getInstance().runOnMainThread(mContext, new Runnable() {
                @Override
                public void run() {
                    showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, 0,
                            (int) Utils.getScreenHeight(mContext) / 2);
                }
            });
        }
    }

    /**
     * Hides only the button; the popup and both timers keep running until resumePop shows it
     * again.
     */
    public void ondismiss() {
        if (mFloatView != null) {
            LogUtil.e(TAG, "ondissmiss");
            mFloatView.setVisibility(View.INVISIBLE);
        }
    }

    public void resumePop() {
        if (mFloatView != null) {
            LogUtil.e(TAG, "resumePop");
            mFloatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detects an outward flick from an edge: the touch began within one button width of that edge
     * and moved outward by more than a quarter but less than a full width. Example: with a 100 px
     * button, a start at x 40 and a release at x 10 is 30 px left, between 25 and 100, so the
     * button shrinks.
     */
    private boolean hintByAction(MotionEvent event) {
        if (startX < getContentView().getWidth()) {
            if (startX - event.getRawX() > getContentView().getWidth() / 4 &&
                    startX - event.getRawX() < getContentView().getWidth()) {
                setIconSmall();
                return true;
            }
        } else {
            // The right side mirrors the left: with a 1080 px screen and a 100 px button, the
            // touch must start to the right of x 980.
            if (startX > Utils.getScreenWidth(mContext) - getContentView().getWidth()) {
                if ((event.getRawX() - startX) > getContentView().getWidth() / 4 &&
                        (event.getRawX() - startX) < getContentView().getWidth()) {
                    setIconSmall();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 悬浮贴边 ()
     */
    public void floatViewToGo() {
        int[] location = new int[2];
        getContentView().getLocationOnScreen(location);
        // Docks to the side holding the popup's left edge; the cast and >> bind before <, so on a
        // 1080 px screen an x below 540 docks left.
        if (location[0] < (int) Utils.getScreenWidth(mContext) >> 1) {
            this.inScreenX = 0;
            update(0, inScreenY, -1, -1);
            this.isPopInRight = false;
        } else {
            getContentView().measure(0, 0);
            // Setting inScreenX to the full width is what makes later drags subtract the button
            // width in onTouch.
            this.inScreenX = (int) Utils.getScreenWidth(mContext);
            update((int) Utils.getScreenWidth(mContext) - getContentView().getWidth(), inScreenY, -1, -1);
            this.isPopInRight = true;
        }
    }
}
