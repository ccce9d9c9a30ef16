package com.torritor.sy.sdk.core.fun;

import com.torritor.sy.sdk.core.fun.active.SyActiveEvent;
import com.torritor.sy.sdk.core.fun.anti.addiction.SyAntiAddictionEvent;
import com.torritor.sy.sdk.core.fun.auth.AuthEvent;
import com.torritor.sy.sdk.core.fun.box.listener.BoxEvent;
import com.torritor.sy.sdk.core.fun.cloudapp.CloudAppEvent;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.exit.ExitEvent;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallEvent;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdEvent;
import com.torritor.sy.sdk.core.fun.pay.PayEventCallback;
import com.torritor.sy.sdk.core.fun.report.DataReportEvent;
import com.torritor.sy.sdk.core.fun.splash.SplashEvent;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;

/**
 * All event interfaces as one (SyGlobalUtils.event()). The methods declared here have no module
 * yet: they do nothing and return the type's default.
 */
public interface SyEvent extends SplashEvent, PayEventCallback, DataReportEvent, SyActiveEvent, SyAntiAddictionEvent,
        BoxEvent, InnerAdEvent, CloudAppEvent, SyErrorEvent, AuthEvent, ExitEvent, FloatBallEvent {

    void setLoginType(SdkConfig sdkConfig);

    void notifyRemindReadArticleId(String articleId);

    String getVoucherContent();
}
