/*
 * Decides the floating ball's icon and click behaviour, then hands them to the caller through
 * result.iconMake. The cases are checked in priority order: the extra config's jump flag, then a
 * forced remind, then an icon-changing campaign, and otherwise the default. Each click listener
 * opens a web page in ThirdApplicationContainerActivity, reports the click, and closes the detail
 * bubble when floatView is set. The setters must run before check, because check only reads fields
 * that are already set.
 */
package com.torritor.sy.sdk.core.fun.floatball;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.active.ExtraConfig;
import com.torritor.sy.sdk.core.fun.floatball.force.remind.ForceRemindConfig;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.FloatReportMessage;
import com.torritor.sy.sdk.core.http.entity.SyClickMessageReq;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.Locale;

public class Config {

    public static final String TAG = "sy-float-config";

    private ForceRemindConfig forceRemindConfig;
    private ActiveConfig activeConfig;
    /**
     * This is assigned only together with forceRemindConfig, so it is non-null whenever the
     * forced-remind listener can exist.
     */
    private SyHandler handler;
    private ExtraConfig extraConfig;
    /**
     * check stores this context, and onClick uses it for reporting. The page itself is opened with
     * the clicked view's context.
     */
    private Context context;
    private ActionFloatView floatView;

    /**
     * Each branch ends in exactly one iconMake call and returns, so the first matching case wins
     * and later configs are ignored.
     */
    public void check(Context context, ActionFloatView.ConfigCheckResult result) {
        this.context = context;
        if (extraConfig != null) {
            boolean isTurnPacket = extraConfig.getJumpPacket();
            Log.w(TAG, "float config check isTurnPacket: " + isTurnPacket);
            // When the jump flag is set, no custom icon is used and the click routes the normal
            // page to "welfare", even if a forced remind or campaign is also configured.
            if (isTurnPacket) {
                result.iconMake(false, null,
                        false,
                        v -> onClick(v, "welfare"));
                return;
            }
        }

        // The weak-remind flag is kept even when the remind is not forced, but only the default
        // branch at the end passes it on.
        boolean weakRemindIconVisible = false;
        if (forceRemindConfig != null) {
            weakRemindIconVisible = forceRemindConfig.isWeakRemind();
            if (forceRemindConfig.isForceRemind()) {
                result.iconMake(true,
                        forceRemindConfig.getIconUrl(),
                        false,
                        view -> {
                            String webUrl = SyGlobalUtils.syUtil().config().webUrl().get(URLType.FLOAT_BALL_FUN_URL);
                            // A base URL with no query gets "?FRArticleId=5&FRType=1&FRMenuId=2"
                            // appended, while one that already has a query gets the same text
                            // after "&". Locale.CHINA fixes how the %d numbers are formatted.
                            if (!webUrl.contains("?")) {
                                webUrl += "?";
                            } else {
                                webUrl += "&";
                            }
                            webUrl += String.format(Locale.CHINA,
                                    "FRArticleId=%d&FRType=%d&FRMenuId=%d",
                                    this.forceRemindConfig.getRemindArticleId(), this.forceRemindConfig.getRemindType(),
                                    this.forceRemindConfig.getRemindMenuId());
                            ThirdApplicationContainerActivity.load(context, new LoadConfig(webUrl));
                            // 强提醒
                            forceRemindConfig.notifyRemindReadArticleId(String.valueOf(forceRemindConfig.getRemindArticleId()));
                            forceRemindConfig.click();
                            this.clickSubmit(SyClickMessageReq.FloatClickType.BALL_WITH_STRONG_REMIND);
                            // The status check is delayed by 300 ms, so the ball state is
                            // re-evaluated after the click has been recorded as read.
                            handler.postDelayed(() -> {
                                SyGlobalUtils.event().notifyFloatStatusCheck();
                            }, 300);
                            //气泡点击上报
                            if (floatView != null) {
                                reportBubbleEvent(context, ReportEnum.SDK_FLOAT_BUBBLE);
                                //关闭详情气泡
                                floatView.dismissAirBubblesForClick();
                            }
                        });

                return;
            }
        }

        // Only a campaign that asks for an icon change takes over the ball, and a campaign without
        // that flag falls through to the default.
        if (activeConfig != null && activeConfig.isChangeIcon()) {

            result.iconMake(true, activeConfig.getIconUrl(), false,
                    view -> {
                        String redPacketPath = "";
                        // This flag is read again at click time, so it reflects extraConfig as it
                        // is when the ball is clicked, not when check ran.
                        if (extraConfig != null && extraConfig.getJumpPacket()) {
                            redPacketPath = "welfare";
                        }
                        Log.w(TAG, "check redPacketPath: " + redPacketPath);
                        // The first click on the campaign opens the campaign summary page, or the
                        // welfare route if the flag is set. It then marks the campaign clicked and
                        // sends the activity report, and later clicks behave like the normal ball.
                        if (!activeConfig.isClick()) {
                            if (!TextUtils.isEmpty(redPacketPath)) {
                                onClick(view, redPacketPath);
                            } else {
                                String activeWebUrl = SyGlobalUtils.config().webUrl().get(URLType.ACTIVE_LINK_SUMMARY);
                                ThirdApplicationContainerActivity.load(context,
                                        new LoadConfig(activeWebUrl).setSizeType(LoadConfig.SizeType.NORMAL));
                            }
                            // 活动
                            activeConfig.setOnclick();
                            SyHandler.getUi().postDelayed(() -> {
                                SyGlobalUtils.event().notifyFloatStatusCheck();
                            }, 300);
                            FloatReportMessage instance = FloatReportMessage.getInstance();
                            SyGlobalUtils.event()
                                    .floatBallReport(context, ReportEnum.SDK_FLOAT_ACTIVITY, MapUtil.builder()
                                            .put("sum_id", instance.getSumId())
                                            .put("activity_id", instance.getActivityId())
                                            .put("sum_name", instance.getSumName())
                                            .put("activity_name", instance.getActivityName()).build());
                        } else {
                            onClick(view, redPacketPath);
                        }
                        //气泡点击上报
                        if (floatView != null) {
                            reportBubbleEvent(context, ReportEnum.SDK_FLOAT_BUBBLE);
                            //关闭详情气泡
                            floatView.dismissAirBubblesForClick();
                        }
                    });
            return;
        }
        // In the default case there is no custom icon and no route, and only the weak-remind
        // marker may be shown.
        result.iconMake(false, null, weakRemindIconVisible, view -> onClick(view, ""));
    }

    /**
     * 气泡点击上报
     */
    public void reportBubbleEvent(Context context, ReportEnum reportEnum) {
        // This dereferences floatView directly, so the callers in this class check it for null
        // first. A report is sent only while the bubble config says it is shown and a bubble id
        // exists.
        if (floatView.getAirConfig().isShow() && FloatReportMessage.getInstance().getBubbleId() != null) {
            SyGlobalUtils.event()
                    .floatBallReport(context, reportEnum, MapUtil.builder()
                            .put("bubble_id", FloatReportMessage.getInstance().getBubbleId())
                            .put("bubble_name", FloatReportMessage.getInstance().getBubbleName()).build());
        }
    }

    /**
     * 提交点击事件
     */
    private void clickSubmit(SyClickMessageReq.FloatClickType type) {
        // The request is queued asynchronously with device, app and user identity, and the
        // callback only logs the response.
        SyClickMessageReq req = new SyClickMessageReq();
        req.setEvent(type);
        req.setAppKey(SyGlobalUtils.syUtil().appKey());
        req.setDeviceId(SyGlobalUtils.syUtil().deviceId());
        req.setUserId(SyGlobalUtils.syUtil().config().getUserId());
        req.setOs("android");
        SyGlobalUtils.syUtil().http().sy().clickSubmit(req).enqueue(new EntityCallback<SyResp<String>>() {
            @Override
            public void onResponse(SyResp<String> resp) throws Exception {
                Log.d(TAG, "onResponse: " + resp.toString());
            }
        });
    }

    private void onClick(View v, String route) {

        Log.w(TAG, "正常悬浮球点击 onclick route：" + route);
        //启动正常悬浮球页面
        String u = SyGlobalUtils.syUtil().config().webUrl().get(URLType.FLOAT_BALL_FUN_URL);
        // For example, route "welfare" on a base URL without "?" gives base + "?reRoute=welfare",
        // and an empty route leaves the URL unchanged.
        String url = !TextUtils.isEmpty(route) ? u + (u.contains("?") ? "&" : "?") + "reRoute=" + route : u;
        ThirdApplicationContainerActivity.load(v.getContext(), new LoadConfig(url));
        // Every click that goes through here is counted as a click without strong remind,
        // including the welfare and campaign routes.
        this.clickSubmit(SyClickMessageReq.FloatClickType.BALL_WITHOUT_STRONG_REMIND);
        //悬浮球点击统计上报
        SyGlobalUtils.event().floatBallReport(this.context, ReportEnum.SDK_FLOAT_NORMAL, null);
        //气泡点击上报
        if (floatView != null) {
            reportBubbleEvent(context, ReportEnum.SDK_FLOAT_BUBBLE);
            //关闭详情气泡
            floatView.dismissAirBubblesForClick();
        }
    }

    public void setFloatView(ActionFloatView floatView) {
        this.floatView = floatView;
    }

    public void setExtraConfig(ExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    /**
     * The UI handler is captured here because the forced-remind listener posts its delayed status
     * check through it.
     */
    public void setConfig(ForceRemindConfig forceRemindConfig) {
        this.forceRemindConfig = forceRemindConfig;
        this.handler = SyHandler.getUi();
    }

    /**
     * Unlike the forced-remind setter, this one leaves handler alone, and the campaign listener
     * uses SyHandler.getUi() directly.
     */
    public void setConfig(ActiveConfig activeConfig) {
        this.activeConfig = activeConfig;
    }
}
