package com.welnorex.mediareport;

import android.app.Activity;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.SPUtils;

/**
 * Stand-in for the media (ad platform) reporter that a build ships as
 * com.welnorex.mediareport.MediaReportSDK: no ad platform is reached. The first start's activation,
 * a registration, an order and its payment are relayed to the welnorex back end through
 * RyAPI.ttReport (the toutiao reporter's call) with the report kinds of MediaReportAdapter; with no
 * ad click seen, the click fields stay empty. Other events are not reported.
 */
public class MediaReportSDK extends MediaReportAdapter {
    /** the account just registered: the back end's call names the logged-in account, so the
     * registration is relayed once that account has logged in */
    private String registered;

    @Override
    public void initReportOnActCreate(Activity activity) {
        if (!(Boolean) SPUtils.get(activity, "MEDIA_ACTIVATE", false)) {
            report(activate, null, () -> SPUtils.put(BaseInfo.gApplicaitonContext, "MEDIA_ACTIVATE", true));
        }
    }

    @Override
    public void onRegisterReport(Activity activity, String gameid) {
        registered = gameid;
    }

    @Override
    public void onLoginReport(LoginResult loginResult) {
        if (registered != null && loginResult != null && registered.equals(loginResult.getUname())) {
            registered = null;
            report(reg, null, null);
        }
    }

    @Override
    public void onOrderReport(PayParams orderParam, boolean replenish) {
        report(getOrder, orderParam, null);
    }

    @Override
    public void onPayReport(PayParams orderParam, String payMsg, boolean replenish) {
        report(pay, orderParam, null);
    }

    private void report(final String type, PayParams params, final Runnable done) {
        RyAPI.getInstance().ttReport(BaseInfo.gApplicaitonContext, "", params, CommonUtils.getAdId(BaseInfo.gApplicaitonContext),
                CommonUtils.getDeviceParams(BaseInfo.gApplicaitonContext), type, "", "", "",
                new MediaCallBackListener<BaseData>() {
                    @Override
                    public void fail(int code, String msg) {
                        LogUtil.e("welnorex", "media report " + type + " fail: " + msg);
                    }

                    @Override
                    public void suc(BaseData data) {
                        if (done != null) done.run();
                    }
                });
    }
}
