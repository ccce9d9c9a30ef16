/*
 * Decides, per role, whether to open an activity flash page and show an activity float icon, by
 * asking the server with the role's data and locally stored state. checkActiveConfig sends the
 * activity-show request, persists the returned sum id, fills the shared FloatReportMessage,
 * updates the float config and may open the flash page; three seconds later it separately fetches
 * float info to set the jump packet. When the server asks for timing, a re-check is queued on the
 * UI handler after the remaining online time, at least 120 seconds, and that re-check only
 * re-evaluates the flash. Pages open from the activity given to init by the initActivity lifecycle
 * hook. Shown flash ids, the last user id and the last sum id live in one SharedPreferences file.
 */
package com.torritor.sy.sdk.core.fun.active;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.FloatReportMessage;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoResp;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * PackageName:com.torritor.sy.sdk.core.fun.active
 * ClassName:SyActiveImpl
 */
public class SyActiveImpl implements SyActiveEvent {
    public static final String TAG = "sy-active";
    /**
     * Lower bound in seconds for the delay before a timed re-check.
     */
    public static final long MIN_LOOP_TIME_SECOND = 120L;
    /**
     * Name of the SharedPreferences file; the three keys below are entries in it.
     */
    public static final String SY_ACTIVE_FLASH_SP_KEY = "sy_active_flash_sp_key";
    public static final String SY_ACTIVE_FLASH_ID_SET_KEY = "sy_active_flash_id_set_key";
    private static final String SY_ACTIVE_CLICK_SUM_ID = "sy_active_click_sum_id";
    private static final String SY_ACTIVE_FLASH_LAST_USER_ID = "sy_active_flash_last_user_id";
    private final UtilFactory utilFactory;
    // One shared instance, so a pending delayed check can be removed again
    private final Runnable checkFlashShowTask = this::checkFlashShow;
    /**
     * Set by init; the page-opening tasks only log while it is null.
     */
    private Activity activity;
    /**
     * Last known sum id, -1 meaning none; reloaded from preferences on every request and
     * overwritten from the response in checkActiveConfig.
     */
    private Integer clickSumId = -1;

    public SyActiveImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Reads the role from the global event holder when it runs, not the role of the first request.
     * Its callback only calls checkShowFlash, so it never stores a new sum id or touches the float
     * config.
     */
    private void checkFlashShow() {
        requestActivityShow(SyGlobalUtils.event().getRoleMessage(), this::checkShowFlash);
    }

    private void delayRequestFloatInfo(RoleMessage roleMessage) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the role captured here is used three seconds later.
        new Handler().postDelayed(() -> {
            SyFloatInfoReq syFloatInfoReq = new SyFloatInfoReq();
            syFloatInfoReq.setAppKey(utilFactory.base().appKey());
            syFloatInfoReq.setUserId(utilFactory.config().getUserId());
            syFloatInfoReq.setServerNum(roleMessage.getServerId());
            syFloatInfoReq.setRoleId(roleMessage.getRoleId());
            utilFactory.http().sy().getFloatInfo(syFloatInfoReq).enqueue(new EntityCallback<SyResp<SyFloatInfoResp>>() {
                @Override
                public void onResponse(SyResp<SyFloatInfoResp> entity) throws Exception {
                    SyFloatInfoResp content = entity.getContent();
                    // The jump packet is only replaced when the response carries one; otherwise
                    // the previous value stays.
                    if (content != null && content.getJumpPacket() != null) {
                        SyGlobalUtils.event().getExtraConfig().setJumpPacket(content.getJumpPacket());
                        Log.w("sy-active", "getFloatInfo jump_packet:" + content.getJumpPacket());
                    }

                }
            });

        }, 3000);
    }

    private void requestActivityShow(RoleMessage message, ActivityShowConfigCallBack configCallBack) {
        String formatTime = "";
        Date time = message.getServerCreatedTime();
        // A missing server creation time only logs; the request is still sent with an empty date
        // string.
        if (null == time) {
            Log.w(TAG, "checkActiveConfig: 开服时间为空");
        } else {
            formatTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
        }
        SharedPreferences spActive = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
        // -1 when no user has been recorded yet, which the check below treats as a different user.
        int preUserId = spActive.getInt(SY_ACTIVE_FLASH_LAST_USER_ID, -1);
        clickSumId = spActive.getInt(SY_ACTIVE_CLICK_SUM_ID, -1);
        Integer userId = message.getUserId();
        String clickId = "";
        // The stored sum id is sent back only for the same user as the previous request: with
        // preUserId 42, userId 42 and clickSumId 7 the request carries "7", but with userId 43 it
        // carries an empty string.
        if (preUserId > 0 && userId == preUserId && clickSumId != -1) {
            clickId = String.valueOf(clickSumId);
        }
        // The current user is stored before the response arrives, so it is recorded even if the
        // request then fails.
        spActive.edit().putInt(SY_ACTIVE_FLASH_LAST_USER_ID, userId).apply();
        SyActivityShowReq req = new SyActivityShowReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(utilFactory.config().getUserId())
                .setServerCreatedAt(formatTime)
                .setLevel(message.getLevel())
                .setRoleId(message.getRoleId())
                .setShowFlashId(ListUtil.toString(getShowFlashIds(), ""))
                .setClickSumId(clickId);
        Log.w(TAG, "requestActivityShow: " +
                utilFactory.gson().toJson(req));
        utilFactory.http().sy().activityShow(req)
                .enqueue(new EntityCallback<SyResp<SyActivityShowResp>>() {
                    @Override
                    public void onResponse(SyResp<SyActivityShowResp> entity) throws Exception {

                        SyActivityShowResp content = entity.getContent();
                        Log.d(TAG, "activity show onResponse: " +
                                utilFactory.gson().toJson(entity));
                        // Empty content ends handling: no callback runs and nothing is scheduled.
                        if (content == null) {
                            return;
                        }
                        // The callback runs before the timing check, so a flash can open even when
                        // a re-check is also queued.
                        configCallBack.config(content);
                        if (null != content.getTiming() && 1 == content.getTiming()) {
                            Integer target = content.getTargetOnlineTime() == null ? 0 : content.getTargetOnlineTime();
                            Integer current = content.getRoleOnlineTime() == null ? 0 : content.getRoleOnlineTime();
                            // Remaining seconds, e.g. target 600 and current 450 give 150; target
                            // 400 and current 450 give -50 and return early, leaving any check
                            // already queued in place.
                            long time = target - current;
                            if (time <= 0) {
                                return;
                            }
                            try {
                                // Because the same Runnable instance is reused, removing it first
                                // keeps at most one pending re-check on the UI handler.
                                SyHandler.getUi().removeCallbacks(checkFlashShowTask);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // E.g. target 500 and current 450 give 50 seconds, which is raised to
                            // 120.
                            if (time < MIN_LOOP_TIME_SECOND) {
                                Log.d(TAG, String.format(Locale.CHINA, "onResponse: %d 小于最小值 %d", time, MIN_LOOP_TIME_SECOND));
                                time = MIN_LOOP_TIME_SECOND;
                            }
                            Log.d(TAG, "checkActiveConfig: " + time + " 秒后，再次检查闪页状态");
                            // Seconds converted to the milliseconds postDelayed expects.
                            SyHandler.getUi().postDelayed(checkFlashShowTask, time * 1000L);

                        }

                    }
                });
    }

    @Override
    public void checkActiveConfig(RoleMessage message) {
        requestActivityShow(message, resp -> {
            clickSumId = resp.getSumId();
            // Persisted so that the next request for the same user sends this sum id as the click
            // sum id.
            utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY).edit().putInt(SY_ACTIVE_CLICK_SUM_ID, clickSumId).apply();
            Log.w(TAG, "checkActiveConfig: " + clickSumId);
            // FloatReportMessage is a shared singleton; it is filled here before the exposure
            // report below reads its ids and names.
            FloatReportMessage floatReportMessage = FloatReportMessage.getInstance();
            floatReportMessage.setActivityId(resp.getActivityId())
                    .setSumId(resp.getSumId())
                    .setActivityName(resp.getActivityName())
                    .setSumName(resp.getSumName());

            checkShowFlash(resp);
            Log.e(TAG, "checkActiveConfig: checkShowFlash:" + GsonUtils.toJson(floatReportMessage));

            ActiveConfig activeFloatConfig = SyGlobalUtils.event().getActiveFloatConfig();
            // Only float type 3 shows the float icon and reports an exposure; any other type hides
            // it.
            if (3 == resp.getFloatType()) {
                activeFloatConfig.setShow(true);
                SyGlobalUtils.event().floatBallReport(activity, ReportEnum.SDK_FLOAT_ACTIVITY_EXPOSE, MapUtil.builder().put
                        ("sum_id",
                                floatReportMessage.getSumId()).put("activity_id",
                        floatReportMessage.getActivityId()).put("sum_name",
                        floatReportMessage.getSumName()).put("activity_name", floatReportMessage.getActivityName()).build());
                // The status is cleared before the new icon URL is set, so the icon starts from a
                // reset state.
                activeFloatConfig.clearStatus();
                activeFloatConfig.setIconUrl(resp.getFloatBackground());
            } else {
                activeFloatConfig.setShow(false);
            }
            // Notified only after the float config has been updated, so the check sees the new
            // show state and icon.
            SyGlobalUtils.event().notifyFloatStatusCheck();


        });
        // Sent regardless of the activity-show response, on its own three-second delay.
        delayRequestFloatInfo(message);

    }

    void checkShowFlash(SyActivityShowResp resp) {
        Log.e(TAG, "checkShowFlash: " + GsonUtils.toJson(resp));
        // Only a flash value of 1 opens the page, and a missing flash link aborts without
        // scheduling anything.
        if (1 == resp.getFlash()) {
            String link = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_FLASH);
            if (TextUtils.isEmpty(link)) {
                Log.e(TAG, "活动配置要求显示闪屏，但未找到闪屏页链接");
                return;
            }
            // The ENTER_GAME value is used as the postDelayed delay, so it is read as
            // milliseconds.
            int delayTime = SyGlobalUtils.syUtil().config().sdkConfig().getInt(SDKConfigType.ENTER_GAME);
            Log.w(TAG, "sdkConfig-->" + delayTime);
            new Handler().postDelayed(() -> {
                // The outer Handler belongs to the calling thread, and the page is opened through
                // a second post to the UI handler.
                SyHandler.getUi().post(() -> {
                    // The activity is read when the task runs, so an init call made during the
                    // delay is picked up.
                    if (activity != null) {
                        Activity lastActivity = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
                        // If the top valid activity is already a ThirdApplicationContainerActivity
                        // it is finished first, so the new page replaces it instead of stacking on
                        // it.
                        if (null != lastActivity && ThirdApplicationContainerActivity.class.getName().equals(lastActivity.getComponentName().getClassName())) {
                            lastActivity.finish();
                        }
                        Log.e(TAG, "checkShowFlash: " + link);
                        // Records ENTER_GAME as the current rule before the page loads.
                        SyGlobalUtils.config().sdkConfig().setCurrentShowActivityRuleJson(SDKConfigType.ENTER_GAME);
                        ThirdApplicationContainerActivity.load(activity,
                                new LoadConfig(link));
                    } else {
                        Log.w(TAG, "调起 activity show闪页失败 ");
                    }

                });
            }, delayTime);
        }
    }

    @Override
    public Set<String> getShowFlashIds() {
        // Returns the stored set, or a new empty set when nothing is saved.
        return utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY)
                .getStringSet(SY_ACTIVE_FLASH_ID_SET_KEY, new HashSet<>());
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void setAlreadyShowFlashId(String id) {
        Log.w(TAG, "setAlreadyShowFlashId: " + id);
        SharedPreferences spActive = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
        // Copied because a Set returned by SharedPreferences.getStringSet must not be modified;
        // adding an id already present leaves the set unchanged.
        Set<String> idSet = new HashSet<>(getShowFlashIds());
        idSet.add(id);
        spActive.edit().putStringSet(SY_ACTIVE_FLASH_ID_SET_KEY, idSet).apply();
    }

    @Override
    public void showCorpWechat() {
        // Follows the same path as the flash page but with a fixed 2000 ms delay and without
        // setting the current rule.
        String link = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_CORP_WECHAT);
        if (TextUtils.isEmpty(link)) {
            Log.e(TAG, "未获取到企微2期页面链接");
            return;
        }
        new Handler().postDelayed(() -> {
            SyHandler.getUi().post(() -> {
                // Without an activity from init the page is not opened and only a warning is
                // logged.
                if (activity != null) {
                    Activity lastActivity = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
                    Log.w(TAG, "className:" + ThirdApplicationContainerActivity.class.getName());
                    if (null != lastActivity && ThirdApplicationContainerActivity.class.getName().equals(lastActivity.getComponentName().getClassName())) {
                        lastActivity.finish();
                    }
                    Log.e(TAG, "checkShowFlash: " + link);
                    ThirdApplicationContainerActivity.load(activity,
                            new LoadConfig(link));
                } else {
                    Log.w(TAG, "调起 activity show闪页失败 ");
                }

            });
        }, 2000);
    }

    /**
     * Receives the non-null response content; requestActivityShow invokes it before any timing
     * handling.
     */
    interface ActivityShowConfigCallBack {
        void config(SyActivityShowResp resp);
    }

}
