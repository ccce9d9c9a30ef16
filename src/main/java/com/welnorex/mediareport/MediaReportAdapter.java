/*
 * Gives every abstract reporting hook of MediaReportBuild an empty body, so a concrete subclass
 * overrides only the hooks it needs and any hook it leaves alone quietly ignores the call.
 * MediaReportUtils loads such a subclass by name, casts it to this type and forwards all its
 * events to it.
 */
package com.welnorex.mediareport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.net.model.PayParams;

import java.util.List;

public abstract class MediaReportAdapter extends MediaReportBuild {

    /**
     * The five protected string codes "0" to "4" are fixed here so that subclasses share one set
     * of values; nothing in this class reads them.
     */
    protected String activate = "0";
    protected String reg = "1";
    protected String getOrder = "2";
    protected String pay = "3";
    protected String nextDayStay = "4";

    /**
     * MediaReportUtils calls this right after it builds the instance, when the first creating call
     * is the application-level init.
     */
    @Override
    public void initReportOnAppCretea(Context context) {

    }


    @Override
    public void initReportOnActCreate(Activity activity) {

    }


    @Override
    public void initFirstActReportOnCreate(Activity activity) {

    }


    @Override
    public void onFirstActResumeReport(Activity activity) {

    }


    @Override
    public void onFirstActPauseReport(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResultReport(List<String> permissionSuccList, List<String> permissionFailList) {

    }


    @Override
    public void onResumeReport(Activity activity) {

    }

    @Override
    public void onExitResult() {

    }


    @Override
    public void onSaveInstanceStateReport(Bundle outState) {

    }


    /**
     * Protected hooks can still be called by MediaReportUtils because protected access includes
     * the same package.
     */
    @Override
    protected void onNewIntentReport(Intent intent) {

    }

    @Override
    protected void onStopReport() {

    }

    @Override
    public void onAgreeFirstYinsiXieyi() {

    }


    @Override
    public void onPauseReport(Activity activity) {

    }

    @Override
    protected void onDestroyReport() {

    }

    @Override
    protected void onRestartReport() {

    }


    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onEventReport(Object event) {

    }


    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {

    }

    @Override
    public void onRegisterReport(Activity activity, String gameid) {

    }

    @Override
    public void onGetOaid(String oaid) {

    }

    @Override
    public void onLoginReport(LoginResult loginResult) {

    }


    /**
     * MediaReportUtils.getOrederReport always passes replenish as true.
     */
    @Override
    public void onOrderReport(PayParams orderParam, boolean replenish) {

    }

    /**
     * replenish and payMsg come straight from the caller of MediaReportUtils.onPayReport.
     */
    @Override
    public void onPayReport(PayParams orderParam, String payMsg, boolean replenish) {

    }

}
