package com.torritor.sy.sdk.core.fun.exit;

import android.app.Activity;
import android.app.AlertDialog;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 退出游戏：服务端下发的退出页，或问玩家的确认框；记录 SDK 的页面，退出时一并关闭
 */
public class ExitImpl implements AppExit, ExitEvent {

    private final UtilFactory utilFactory;
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public ExitImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * The exit page's own buttons go back to the game or leave it.
     */
    @Override
    public void exitApp(Activity activity) {
        SyGlobalUtils.event().gameEvent(activity, ReportEnum.LOGIN_EXIT_SHOW, null);
        ThirdApplicationContainerActivity.load(activity, new LoadConfig(utilFactory.config().webUrl().get(URLType.LOGOUT_URL))
                .setSizeType(LoadConfig.SizeType.SMALL));
    }

    /**
     * The player's choice goes to the callback; leaving is up to the caller.
     */
    @Override
    public void exitAppForResult(Activity activity, ExitCallback exitCallback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出游戏", (dialog, which) -> exitCallback.exitResult(true))
                .setNegativeButton("继续游戏", (dialog, which) -> exitCallback.exitResult(false))
                .show();
    }

    @Override
    public void eventExitApp() {
        utilFactory.system().exitApp(utilFactory.application());
    }

    @Override
    public void exitEventRecordActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void exitEventRemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
