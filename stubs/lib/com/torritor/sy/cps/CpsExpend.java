package com.torritor.sy.cps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.auto.service.channel.Cps;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;

/**
 * Stand-in for the CPS (channel attribution) plug-in that a channel build ships as
 * com.torritor.sy.cps.CpsExpend: no ad platform is reached; the activation and each paid order go
 * to the sy ad log through the SDK's own AbstractCpsFactory, and nothing else is done.
 */
@Cps(sdkLogChannelType = 0)
public class CpsExpend extends AbstractCpsFactory {
    public static final int EVENT_ACTIVE = 1;
    public static final int EVENT_PAY = 2;
    private static final CpsExpend INSTANCE = new CpsExpend();

    public static CpsExpend getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Activity activity, InitRegister.RegisterEventFinish finish) {
        finish.finish();
    }

    @Override
    public void active(Activity activity) {
        reportAd(EVENT_ACTIVE, 0, null, getContent(), () -> true);
    }

    @Override
    public void paySuccess(CpsPaySuccessInfo paySuccessInfo) {
        reportAd(EVENT_PAY, paySuccessInfo.getOrderInfo().getOrderSn());
    }

    @Override
    public void reportedData(Report report, RoleMessage message) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }
}
