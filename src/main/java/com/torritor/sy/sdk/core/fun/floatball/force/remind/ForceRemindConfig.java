package com.torritor.sy.sdk.core.fun.floatball.force.remind;

import com.torritor.sy.sdk.core.SyGlobalUtils;

/**
 * 攻略提醒：强提醒换图标并打开文章，弱提醒只显示红点；点击后提醒结束
 */
public class ForceRemindConfig {
    private boolean forceRemind;
    private boolean weakRemind;
    private String iconUrl;
    private int remindArticleId;
    private int remindType;
    private int remindMenuId;

    public boolean isForceRemind() {
        return forceRemind;
    }

    public boolean isWeakRemind() {
        return weakRemind;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getRemindArticleId() {
        return remindArticleId;
    }

    public int getRemindType() {
        return remindType;
    }

    public int getRemindMenuId() {
        return remindMenuId;
    }

    public void notifyRemindReadArticleId(String articleId) {
        SyGlobalUtils.event().notifyRemindReadArticleId(articleId);
    }

    public void click() {
        forceRemind = false;
        weakRemind = false;
    }
}
