package com.torritor.sy.sdk.core.fun.exit;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

/**
 * 退出：记录 SDK 的页面，退出时一并关闭
 */
public interface ExitEvent extends SyEventCallback {

    void eventExitApp();

    void exitEventRecordActivity(Activity activity);

    void exitEventRemoveActivity(Activity activity);

    void finishAllActivity();
}
