package com.torritor.sy.sdk.core.fun.floatball.active;

import android.text.TextUtils;

/**
 * 悬浮球的活动图标：显示中且有图标时换图标，首次点击后记为已点
 */
public class ActiveConfig {
    private boolean show;
    private String iconUrl;
    private boolean click;

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isChangeIcon() {
        return show && !TextUtils.isEmpty(iconUrl);
    }

    public boolean isClick() {
        return click;
    }

    public void setOnclick() {
        this.click = true;
    }

    /**
     * A new activity: its icon is not set yet and not clicked.
     */
    public void clearStatus() {
        iconUrl = null;
        click = false;
    }
}
