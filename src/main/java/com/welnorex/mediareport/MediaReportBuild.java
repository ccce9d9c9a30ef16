/*
 * Declares the full set of reporting hooks that a media-report implementation must answer: app and
 * activity lifecycle, permission results, privacy consent, registration, login, OAID, order and
 * payment. It also declares a typed success or failure callback. MediaReportAdapter gives each
 * hook a no-op body, and MediaReportUtils is the only caller shown.
 */
package com.welnorex.mediareport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.net.model.PayParams;

import java.util.List;

public abstract class MediaReportBuild {


    public abstract void initReportOnAppCretea(Context context);

    public abstract void initReportOnActCreate(Activity activity);

    public abstract void initFirstActReportOnCreate(Activity activity);

    public abstract void onFirstActResumeReport(Activity activity);

    public abstract void onFirstActPauseReport(Activity activity);

    public abstract void onRequestPermissionsResultReport(List<String> permissionSuccList, List<String> permissionFailList);

    public abstract void onResumeReport(Activity activity);

    public abstract void onExitResult();

    public abstract void onSaveInstanceStateReport(Bundle outState);

    /**
     * These protected hooks are called only from inside the package, by MediaReportUtils.
     */
    protected abstract void onNewIntentReport(Intent intent);

    protected abstract void onStopReport();

    public abstract void onAgreeFirstYinsiXieyi();

    public abstract void onPauseReport(Activity activity);

    protected abstract void onDestroyReport();

    protected abstract void onRestartReport();

    public abstract void onActivityResultReport(int requestCode, int resultCode, Intent data);

    public abstract void onEventReport(Object event);

    public abstract void onConfigurationChangedReport(Configuration newConfig);

    /**
     * gameid is forwarded unchanged from MediaReportUtils.onRegisterSuccReport.
     */
    public abstract void onRegisterReport(Activity activity, String gameid);

    public abstract void onGetOaid(String oaid);

    public abstract void onLoginReport(LoginResult loginResult);

    /**
     * The replenish flag lets one hook serve two kinds of order report; MediaReportUtils sets it
     * to true for orders.
     */
    public abstract void onOrderReport(PayParams orderParam, boolean replenish);

    public abstract void onPayReport(PayParams orderParam, String payMsg, boolean replenish);



    //-----失败或成功回调
    public interface MediaCallBackListener<T extends BaseData> {
        /**
         * Failure path: a numeric code and a message, with no data object.
         */
        public void fail(int code, String msg);

        /**
         * Success path: the data type is bound to BaseData subclasses, so each listener is typed
         * to one response model.
         */
        public void suc(T data);
    }

}
