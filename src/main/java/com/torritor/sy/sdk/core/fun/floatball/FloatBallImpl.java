package com.torritor.sy.sdk.core.fun.floatball;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.FloatBall;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.active.ExtraConfig;
import com.torritor.sy.sdk.core.fun.floatball.force.remind.ForceRemindConfig;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyBubbleConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyBubbleConfigResp;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.List;

/**
 * 悬浮球模块：在游戏页上显示 ActionFloatView，图标随活动与红包配置变化；气泡按服务端的配置，每秒检查一次是否显示
 */
public class FloatBallImpl implements FloatBall, FloatBallEvent {

    private final UtilFactory utilFactory;
    private final ExtraConfig extraConfig;
    private final ActiveConfig activeConfig = new ActiveConfig();
    private final Config config = new Config();
    private final SyHandler ui = SyHandler.getUi();
    private final Runnable bubbleCheck = this::bubbleCheck;
    private volatile boolean hasBubble;

    public FloatBallImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        extraConfig = new ExtraConfig(utilFactory);
        config.setExtraConfig(extraConfig);
        config.setConfig(activeConfig);
        config.setConfig(new ForceRemindConfig());
    }

    @Override
    public void floatPopupShow(Activity activity, boolean b) {
        ActionFloatView.Single.INSTANCE.showFloatView(activity, config, this::requestBubble);
        if (hasBubble) checkBubbleLater();
    }

    @Override
    public void floatPopupDismiss() {
        ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
        if (floatView != null && floatView.getParent() != null) {
            ActionFloatView.Single.INSTANCE.remove();
        }
    }

    private void requestBubble(ActionFloatView floatView) {
        SyBubbleConfigReq req = new SyBubbleConfigReq()
                .setAppkey(Integer.valueOf(utilFactory.base().appKey()))
                .setGameVersion(utilFactory.base().getAppVersionName())
                .setUserId(utilFactory.config().getUserId());
        utilFactory.http().sy().floatBubble(req).enqueue(new EntityCallback<SyResp<SyBubbleConfigResp>>() {
            @Override
            public void onResponse(SyResp<SyBubbleConfigResp> resp) {
                List<SyBubbleConfigResp.FloatBubbleListDTO> list = resp.getContent() == null ? null : resp.getContent().getFloatBubbleList();
                if (ListUtil.isEmpty(list)) return;
                floatView.getAirConfig().onLoginCheck();
                floatView.getAirConfig().setConfig(list.get(0), floatView.getWindowsManager());
                hasBubble = true;
                checkBubbleLater();
            }
        });
    }

    private void checkBubbleLater() {
        ui.removeCallbacks(bubbleCheck);
        ui.postDelayed(bubbleCheck, 1000);
    }

    private void bubbleCheck() {
        ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
        if (floatView == null || floatView.getParent() == null) return;
        floatView.getAirConfig().checkAirBubbleStatus();
        ui.postDelayed(bubbleCheck, 1000);
    }

    @Override
    public void notifyFloatStatusCheck() {
        ActionFloatView floatView = ActionFloatView.Single.INSTANCE.getFloatView();
        if (floatView != null) {
            utilFactory.async().uiThread(floatView::notifyCheckFloatIcon);
        }
    }

    @Override
    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    @Override
    public ActiveConfig getActiveFloatConfig() {
        return activeConfig;
    }
}
