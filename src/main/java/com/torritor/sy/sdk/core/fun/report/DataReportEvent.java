package com.torritor.sy.sdk.core.fun.report;

import android.app.Activity;
import android.content.Context;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

import java.util.Map;

public interface DataReportEvent extends SyEventCallback {

    void gameEvent(Context context, ReportEnum event, Map<String, Object> data);

    void floatBallReport(Context context, ReportEnum event, Map<String, Object> data);

    RoleMessage getRoleMessage();

    void clearRoleMessage();

    void sdkActive(Activity activity);
}
