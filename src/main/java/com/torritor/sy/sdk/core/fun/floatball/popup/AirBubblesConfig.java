/*
 * Decides when a text bubble beside the floating ball is shown, using a server bubble config plus
 * counters kept in SharedPreferences: the day's show count, when the last showing started, the
 * last click time and a per-user config signature. These stored values are wiped when the day
 * changes or when the config's MD5 differs from the saved signature. checkAirBubbleStatus asks the
 * float view to show or dismiss the bubble. showAirBubbles repeats the checks, adds the view on
 * the UI thread, raises the count and records the start time. A click records its time, which cuts
 * the current showing short within its cycle.
 */
package com.torritor.sy.sdk.core.fun.floatball.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.http.entity.SyBubbleConfigResp;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.wx.fx.sdk.R;

import java.util.Locale;

public class AirBubblesConfig {


    /**
     * 气泡样式配置MD5签名
     */
    public static final String AIR_BUBBLES_SP_CONFIG_SIGN = "config_sign";

    /**
     * 累计显示次数
     */
    public static final String AIR_BUBBLES_SP_SHOW_COUNT_TIMES = "show_count_times";


    /**
     * 日志 tag 与 sp 名称
     */
    public static final String TAG = "sy-float-air-bubbles";
    public static final String AIR_BUBBLES_SP_NAME = "sy-float-air-bubbles";

    /**
     * 本次展示开始时间
     */
    private static final String AIR_BUBBLES_SP_SHOW_TIME = "show_last_times";

    /**
     * 上次保存日期，上次保存日期和当前日期不一致则清理掉所有记录
     */
    private static final String AIR_BUBBLES_SP_DATE = "save_show_date";

    /**
     * 最后一次点击时间
     */
    private static final String AIR_BUBBLES_SP_CLICK_TIME = "click_last_times";

    /**
     * 气泡配置
     */
    private SyBubbleConfigResp.FloatBubbleListDTO airBubble;

    /**
     * 负责气泡界面显示
     */
    private final AirBubblesShowView airBubblesShowView;

    /**
     * 悬浮窗对象
     */
    private final ActionFloatView floatView;

    /**
     * Preferences file named by AIR_BUBBLES_SP_NAME; every persisted counter lives here, so limits
     * carry across restarts within the same day.
     */
    private final SharedPreferences sp;

    /**
     * 气泡是否处于显示状态
     */
    private volatile boolean isShow = false;


    /**
     * 刷新确保气泡一定可以更新
     *
     * @param activity 上下文wm
     * @param x        位置
     * @param y        位置
     */
    public void updateLocation(Activity activity, int x, int y) {
        // Only a view already attached to a window can be relaid out; updateViewLayout on a
        // detached view throws.
        if (airBubblesShowView.getParent() != null) {
            activity.getWindowManager().updateViewLayout(airBubblesShowView, getParams(x, y));
        }
    }

    /**
     * 时间检查日志回调
     */
    public interface TimeCheckListener {
        void log(String msg);
    }

    /**
     * In-memory copy of the last show start, set only by setShowTimeMillis; it is 0 for a new
     * instance, which onLoginCheck relies on.
     */
    private long showTime = 0;
    private TimeCheckListener timeCheckListener;

    public AirBubblesConfig setTimeCheckListener(TimeCheckListener timeCheckListener) {
        this.timeCheckListener = timeCheckListener;
        return this;
    }


    public AirBubblesConfig(Context context, ActionFloatView floatView) {
        airBubblesShowView = new AirBubblesShowView(context);
        this.floatView = floatView;
        sp = SyGlobalUtils.syUtil().activity().sp(AIR_BUBBLES_SP_NAME);
    }

    /**
     * 检查日期变化，日期变化后清理所有数据（显示次数，上次操作时间等）
     */
    private void checkDate() {
        // The empty default means a first run always counts as a new day.
        String saveDate = sp.getString(AIR_BUBBLES_SP_DATE, "");
        String today = Utils.date().formatDay();
        if (!today.equals(saveDate)) {
            // clear also removes the date key, so the date is written again afterwards.
            sp.edit().clear().apply();
            sp.edit().putString(AIR_BUBBLES_SP_DATE, today).apply();
            Log.d(TAG, "checkDate: 写入当前生效日期 " + today);
        }
    }

    /**
     * 定时器控制气泡是否显示逻辑
     */
    public void checkAirBubbleStatus() {
        // The date check runs first so that yesterday's count cannot block today.
        checkDate();
        boolean isShowMaxCount = isShowMaxCount();
        boolean isShowTimeDistance = isShowTimeDistance();
        // Shown only while inside the display window of the cycle and with the daily limit not yet
        // exceeded.
        if (isShowTimeDistance && !isShowMaxCount) {
            floatView.showAirBubbles();
        } else {
            floatView.dismissAirBubble();
        }
    }

    public void clickFloat() {
        //更新点击时间
        //更新显示次数
        setClickTimeMillis(System.currentTimeMillis());
        // A click also raises the daily count, on top of the increment made when the bubble was
        // added.
        countAdd();
    }

    void countAdd() {
        int count = getCount();
        int newCount = ++count;
        setCount(newCount);
    }

    void countDel() {
        int count = getCount();
        int newCount = --count;
        setCount(newCount);
    }

    /**
     * Removal is posted to the UI thread; nothing happens if the view is detached or wm is null.
     */
    public void dismiss(WindowManager wm) {
        if (airBubblesShowView.getParent() != null) {
            if (wm != null) {
                SyHandler.getUi().post(() -> {
                    // Rechecked because the view may have been removed between posting and
                    // running.
                    if (airBubblesShowView.getParent() == null) {
                        return;
                    }
                    wm.removeView(airBubblesShowView);
                    isShow = false;
                });
            }
        }
    }

    /**
     * 获取上次点击的时间
     *
     * @return clickTime
     */
    long getClickTimeMillis() {
        return sp.getLong(AIR_BUBBLES_SP_CLICK_TIME, 0L);
    }

    /**
     * 获取配置的签名
     *
     * @return sign
     */
    public String getConfigSign() {
        // The key carries the user id, so another user reads a different signature; with none
        // stored, "no_sign" is returned for setConfig to compare against the config's MD5.
        return sp.getString(AIR_BUBBLES_SP_CONFIG_SIGN + SyGlobalUtils.config().getUserId(), "no_sign");
    }

    /**
     * 获取已显示次数
     *
     * @return count
     */
    int getCount() {
        return sp.getInt(AIR_BUBBLES_SP_SHOW_COUNT_TIMES, 0);
    }

    public WindowManager.LayoutParams getParams() {
        // Width is fixed at 76 dp, and the height wraps the text.
        int filterWidth = (int) SyGlobalUtils.syUtil().dp2px(76);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                filterWidth,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                0x00000028,
                1);
        return param;
    }

    public WindowManager.LayoutParams getParams(int x, int y) {
        WindowManager.LayoutParams params = getParams();
        int iconSize = (int) SyGlobalUtils.syUtil().dimension(R.dimen.sy_float_ball_size);

        // The bubble is moved three quarters of an icon toward the screen side away from the ball.
        // With a 100 px icon, x=500 gives 425 and x=-500 gives -425; y=300 becomes 275.
        int bubbleX = x + (int) ((x < 0 ? 1 : -1) * iconSize * 0.75);
        int bubbleY = y - (iconSize / 4);

        params.x = bubbleX;
        params.y = bubbleY;
        return params;
    }

    /**
     * 获取上次开启时气泡的时间
     *
     * @return showTime
     */
    long getShowTimeMillis() {
        return sp.getLong(AIR_BUBBLES_SP_SHOW_TIME, 0L);
    }

    /**
     * Same as dismiss, but the view is removed immediately and the count is lowered, so this
     * showing does not use up one of the day's slots.
     */
    public void innerDismiss(WindowManager wm) {
        if (airBubblesShowView.getParent() != null) {
            if (wm != null) {
                SyHandler.getUi().post(() -> {
                    if (airBubblesShowView.getParent() == null) {
                        return;
                    }
                    wm.removeViewImmediate(airBubblesShowView);
                    isShow = false;
                    countDel();
                });
            }
        }
    }


    /**
     * 气泡已标记显示或已添加到窗口时视为正在显示
     *
     * @return isShow
     */
    public boolean isShow() {
        ViewParent parent = airBubblesShowView.getParent();
        // Counts as showing if either the flag is set or the view is still attached, so a view
        // that is attached but not yet flagged (or the reverse) is not added twice.
        return isShow || parent != null;
    }

    @Deprecated
    boolean isShowTimeFinish() {
        // Always false, so the checks that use it never block on it.
        return false;
    }


    //一天的最大显示次数判断
    boolean isShowMaxCount() {
        // A missing config or a missing limit is treated as the limit being reached.
        if (airBubble == null) {
            return true;
        }
        if (airBubble.getShowCount() == null) {
            return true;
        }
        // Strictly greater: with a limit of 3, a count of 3 still passes.
        return getCount() > airBubble.getShowCount();
    }


    boolean isShowTimeDistance() {
        if (isShowTimeFinish() || airBubble == null) {
            return false;
        }
        // Config times are in seconds and are converted to milliseconds.
        long intervalTime = airBubble.getIntervalTime() * 1000L;
        long singleTime = airBubble.getSingleTime() * 1000L;
        if (singleTime == 0L) {
            //单次显示时长为 0 时不显示
            return false;
        }

        long showTime = getShowTimeMillis();
        if (showTime == 0L) {
            //肯定没显示过直接显示
            return true;
        }

        // Example: single 10 s and interval 50 s make a 60 s cycle. At 30 s after the show, 30000
        // ≤ 10000 fails, so the bubble is hidden; at 70 s the cycle is over and it shows again.
        long cycleTime = singleTime + intervalTime;
        long cycleCurTime = System.currentTimeMillis() - showTime;
        if (cycleCurTime > cycleTime) {
            //当前周期（显示区间间隔）已经过去
            //过了区间时间直接显示
            return true;
        }

        long clickTime = getClickTimeMillis();
        long cycleEndTime = showTime + cycleTime;
        // A click at 5 s into the cycle keeps the bubble visible at 3 s and hides it from 5 s on.
        if (clickTime > showTime && clickTime < cycleEndTime) {
            //本周期内点击过，点击之后不再显示
            return cycleCurTime < clickTime - showTime;
        } else {
            return cycleCurTime <= singleTime;
        }

    }

    public void onLoginCheck() {
        // A zero field means this instance has not shown a bubble yet, while a stored count of one
        // or more means one was shown earlier today. Setting the click time to now makes
        // isShowTimeDistance hide any showing still inside its cycle.
        if (0L == showTime && getCount() >= 1) {
            setClickTimeMillis(System.currentTimeMillis());
            Log.d(TAG, String.format("检测到不是第一次显示(%d, %d)，所以设置当前时间为上次悬浮球点击时间", showTime, getCount()));
        }
    }

    void printShow() {
        if (timeCheckListener == null) {
            return;
        }

        // The interval defaults to 1 s when it is not configured; this is used only for the log.
        long intervalTime = 1L;
        if (airBubble != null && airBubble.getIntervalTime() != null) {
            intervalTime = airBubble.getIntervalTime();
        }

        intervalTime = intervalTime * 1000L;
        long singleTime = 0L;

        if (airBubble != null) {
            singleTime = airBubble.getSingleTime();
        }
        singleTime = singleTime * 1000L;

        // A zero single time also covers a null airBubble, so airBubble is non-null below.
        if (singleTime == 0L) {
            return;
        }
        long showTime = getShowTimeMillis();
        long clickShowTime = getClickTimeMillis();
        if (showTime == 0L) {
            //未显示过，无需输出
            return;
        }
        long cycleTime = intervalTime + singleTime;
        long cycleCurTime = System.currentTimeMillis() - showTime;
        int showTimes = getCount();
        if (showTimes > airBubble.getShowCount()) {
            return;
        }


        // The countdown values go negative once the single time or the whole cycle has passed.
        timeCheckListener.log(String.format(Locale.CHINA, "当前%s，已显示次数 %d， 显示倒计时：%d s 下次显示需等待 %d 秒\n当前时间：%s\n上次点击时间：%s\n区间开始时间：%s\n区间结束时间：%s\nconfig:%s",
                isShowTimeDistance() ? "显示" : "隐藏", showTimes,
                (singleTime - cycleCurTime) / 1000L, (cycleTime - cycleCurTime) / 1000L,
                Utils.date().format(),
                Utils.date(clickShowTime).format(),
                Utils.date(showTime).format(),
                Utils.date(showTime + cycleTime).format(),
                airBubble.toString()
        ));

    }

    void setClickTimeMillis(long time) {
        Log.d(TAG, "setClickTimeMillis: 设置点击时间 " + time);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(AIR_BUBBLES_SP_CLICK_TIME, time);
        edit.apply();
    }

    /**
     * 配置项显示逻辑
     *
     * @param airBubble 配置项
     * @param wm        外界传入
     */
    public void setConfig(SyBubbleConfigResp.FloatBubbleListDTO airBubble, WindowManager wm) {
        // Stored even when null, so later checks treat the bubble as absent.
        this.airBubble = airBubble;
        if (airBubble == null) {
            Log.d(TAG, "air bubbles setConfig: 没有气泡配置");
            return;
        }
        Log.d(TAG, "air bubbles setConfig: " + Utils.toJson(airBubble));
        checkDate();
        String config = airBubble.toMD5();
        String saveSign = getConfigSign();
        Log.d(TAG, String.format("config: %s\nsaveSign: %s", config, saveSign));
        // A changed config, or a switched user whose key yields "no_sign", resets all counters.
        // checkDate then rewrites the date that clear removed, before the new signature is saved.
        if (!saveSign.equals(config)) {
            sp.edit().clear().apply();
            checkDate();
            setConfigSign(config);
            Log.d(TAG, "setConfig: 气泡配置发生了变化，重置显示次数为0");
        }
        boolean isShowTimeFinish = isShowTimeFinish();

        // The bubble is offered only while the float view is attached to a window; otherwise any
        // visible bubble is removed.
        if (floatView.getParent() != null && !isShowTimeFinish) {
            floatView.showAirBubbles();
        } else {
            dismiss(wm);
        }
    }


    /**
     * 保存气泡配置签名
     *
     * @param sign 需要保存的签名
     */
    void setConfigSign(String sign) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(AIR_BUBBLES_SP_CONFIG_SIGN + SyGlobalUtils.config().getUserId(), sign);
        edit.apply();
    }

    /**
     * 保存已显示次数
     *
     * @param count 已显示次数
     */
    void setCount(int count) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(AIR_BUBBLES_SP_SHOW_COUNT_TIMES, count);
        edit.apply();
    }

    public void setOnclickListener(View.OnClickListener listener) {
        // The click is recorded and the bubble hidden before the caller's listener runs.
        airBubblesShowView.setOnClickListener(view -> {
            clickFloat();
            floatView.dismissAirBubble();
            listener.onClick(view);
        });
    }

    void setShowTimeMillis(long time) {
        // Updates both the field and the stored value, so onLoginCheck and the cycle checks agree.
        showTime = time;
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(AIR_BUBBLES_SP_SHOW_TIME, time);
        edit.apply();
    }

    public void showAirBubbles(WindowManager wm, int x, int y) {
        //悬浮球未贴边时直接退出
        if (!floatView.isSide) {
            return;
        }
        if (isShow()) {
            return;
        }
        if (isShowMaxCount()) {
            return;
        }
        if (!isShowTimeDistance()) {
            return;
        }
        // airBubble is non-null here, because isShowMaxCount returns true for null.
        Log.d(TAG, "showAirBubbles: " + airBubble.getText());

        // A bad colour string makes Color.parseColor throw; the exception is caught and the view
        // keeps its previous config.
        try {
            if (airBubble != null) {
                airBubblesShowView.setConfig(
                        new AirBubblesShowView.Config()
                                .setContent(airBubble.getText())
                                .setTextColor(Color.parseColor(airBubble.getTextColor()))
                                .setBackgroundColor(Color.parseColor(airBubble.getBgColor()))
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        SyHandler.getUi().post(() -> {
            // Rechecked on the UI thread in case another posted show added the view in the
            // meantime.
            if (isShow()) {
                return;
            }
            // The count rises before the limit test, so a blocked attempt leaves it above the
            // limit (3 becomes 4 with a limit of 3), and isShowMaxCount then blocks later calls.
            countAdd();
            int count = getCount();
            if (count > airBubble.getShowCount()) {
                return;
            }
            wm.addView(airBubblesShowView, getParams(x, y));
            try {
                airBubblesShowView.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isShow = true;
            // Recording the start time begins a new cycle for isShowTimeDistance.
            setShowTimeMillis(System.currentTimeMillis());
            // One exposure event is reported for each time the view is added.
            floatView.getConfig().reportBubbleEvent(
                    SyGlobalUtils.syUtil()
                            .activity()
                            .getCurrentValidActivity(),
                    ReportEnum.SDK_FLOAT_BUBBLE_EXPOSE
            );
            Log.d(TAG, "显示次数(showAirBubbles) ：" + count);
        });
    }
}
