/*
 * Forwards the host's lifecycle and business events to one shared adapter held by a process-wide
 * singleton. Seven entry points create the adapter when it is missing: application init, activity
 * init, privacy consent, first-activity create, first-activity resume, permission result and
 * resume. All other entry points forward only if the adapter already exists, so they drop their
 * event when called before any creating call. A failed creation leaves the field null, and the
 * next creating call tries again.
 */
package com.welnorex.mediareport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.utils.LogUtil;

import java.util.List;

/**
 * Single entry point for media reporting. It holds at most one MediaReportAdapter, created by
 * reflection from com.welnorex.mediareport.MediaReportSDK. If that class cannot be loaded, reportSDK
 * stays null and every call does nothing apart from logging.
 */
public class MediaReportUtils {
    /**
     * Log tag used by the few methods that log the current adapter reference.
     */
    private String TAG = "welnorex";
    private static MediaReportUtils defaultInstance;
    /**
     * Only the creating methods write this field, and they do so only while it is null; once set,
     * it is never cleared.
     */
    private MediaReportAdapter reportSDK;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each building an instance.
     */
    public static MediaReportUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (MediaReportUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MediaReportUtils();

                }
            }
        }
        return defaultInstance;
    }


    /**
     * 下单上报
     */
    public void getOrederReport(PayParams payParams, Context context) {
        // Logs the adapter reference, which shows as null when no implementation was loaded.
        LogUtil.e(TAG, "getOrederReport  reportSDK : " + reportSDK);
        if (reportSDK != null) {
            // replenish is always true here, and the context argument is not passed on.
            reportSDK.onOrderReport(payParams, true);
        }
    }


    //-----初始化 application
    public void initReportOnAppCretea(Context context) {
        LogUtil.e(TAG, "initReportOnAppCretea  reportSDK : " + reportSDK);
        if (reportSDK == null) {
            try {
                // Class.forName loads the implementation by its full name, and newInstance runs
                // its public no-argument constructor. The cast requires that class to extend
                // MediaReportAdapter.
                reportSDK = (MediaReportAdapter) Class.forName("com.welnorex.mediareport.MediaReportSDK").newInstance();
                // The hook runs only if construction succeeded. After a caught exception the field
                // stays null and the event is lost.
                reportSDK.initReportOnAppCretea(context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // With the adapter already built, the call is forwarded directly and no reflection is
            // done.
            reportSDK.initReportOnAppCretea(context);
        }
    }

    //-----初始化 activity
    public void initReportOnActCreate(Activity activity) {
        if (reportSDK == null) {
            try {
                // Same create-then-call pattern as initReportOnAppCretea, so whichever of these
                // runs first builds the adapter.
                reportSDK = (MediaReportAdapter) Class.forName("com.welnorex.mediareport.MediaReportSDK").newInstance();
                reportSDK.initReportOnActCreate(activity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            reportSDK.initReportOnActCreate(activity);
        }
    }


    //-----同意隐私协议
    public void onAgreeYinsiXieyi() {
        if (reportSDK == null) {
            try {
                // Privacy consent can be the first event, so it too may build the adapter before
                // forwarding.
                reportSDK = (MediaReportAdapter) Class.forName("com.welnorex.mediareport.MediaReportSDK").newInstance();
                reportSDK.onAgreeFirstYinsiXieyi();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            reportSDK.onAgreeFirstYinsiXieyi();
        }
    }

    //-----FirstActReport  OnCreate
    public void initOnFirstActReportCreate(Activity activity) {
        if (reportSDK == null) {
            try {
                reportSDK = (MediaReportAdapter) Class.forName("com.welnorex.mediareport.MediaReportSDK").newInstance();
                reportSDK.initFirstActReportOnCreate(activity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            reportSDK.initFirstActReportOnCreate(activity);
        }
    }

    //-----FirstActReport  onFirstActResume
    public void onFirstActResumeReport(Activity activity) {
        if (reportSDK == null) {
            try {
                // Unlike the init methods, construction here does not call the hook inside the
                // try. The single null check below covers both the new and the existing adapter.
                reportSDK = (MediaReportAdapter) Class.forName("com.welnorex.mediareport.MediaReportSDK").newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (reportSDK != null) {
            reportSDK.onFirstActResumeReport(activity);
        }
    }

    //-----FirstActReport  onFirstActPause
    public void onFirstActPauseReport(Activity activity) {
        // Not a creating method: a pause that arrives before any creating call is dropped.
        if (reportSDK != null) {
            reportSDK.onFirstActPauseReport(activity);
        }
    }

    //-----权限申请回调
    public void onRequestPermissionsResultReport(List<String> permissionSuccList, List<String> permissionFailList) {
        if (reportSDK == null) {
            try {
                reportSDK = (MediaReportAdapter) Class.forName("com.welnorex.mediareport.MediaReportSDK").newInstance();
                // Permission results can also create the adapter, so they are delivered even when
                // this is the first call.
                reportSDK.onRequestPermissionsResultReport( permissionSuccList,  permissionFailList);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            reportSDK.onRequestPermissionsResultReport( permissionSuccList,  permissionFailList);
        }
    }
    public void onResumeReport(Activity activity) {
        LogUtil.e(TAG, "onResumeReport  reportSDK : " + reportSDK);
        if (reportSDK == null) {
            try {
                // Same construct-then-check pattern as onFirstActResumeReport, so a resume always
                // reaches the adapter when the class can be loaded.
                reportSDK = (MediaReportAdapter) Class.forName("com.welnorex.mediareport.MediaReportSDK").newInstance();

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (reportSDK != null) {
            reportSDK.onResumeReport(activity);
        }
    }
    public void onPauseReport(Activity activity) {
        LogUtil.e(TAG, "onPauseReport  reportSDK : " + reportSDK);
        // Pause never creates the adapter; it relies on an earlier resume or init having done so.
        if (reportSDK != null) {
            reportSDK.onPauseReport(activity);
        }
    }
    //-----注册成功上报
    public void onRegisterSuccReport(Activity activity, String gameid) {
        // Registration is reported only if some creating call has already built the adapter.
        if (reportSDK != null) {
            reportSDK.onRegisterReport(activity, gameid);
        }
    }
    //-----登录上报
    public void onLoginReport(LoginResult loginResult) {
        if (reportSDK != null) {
            // loginResult is passed through unchanged; no check is made on it here.
            reportSDK.onLoginReport(loginResult);
        }
    }
    /**
     * OAID上报
     */
    public void onGetOaid(String oaid) {
        if (reportSDK != null) {
            // The OAID string is forwarded as received, including null.
            reportSDK.onGetOaid(oaid);
        }
    }
    //-----支付上报
    public void onPayReport(PayParams orderParam, String payMsg, boolean replenish) {
        if (reportSDK != null) {
            // Payment uses the caller's replenish value, whereas getOrederReport always sends true
            // for orders.
            reportSDK.onPayReport(orderParam, payMsg, replenish);
        }
    }

    public void onEventReport(Object event) {
        if (reportSDK != null) {
            reportSDK.onEventReport(event);
        }
    }

    public void onNewIntentReport(Intent intent) {
        if (reportSDK != null) {
            // Calls a protected adapter hook, which is allowed because both classes share a
            // package.
            reportSDK.onNewIntentReport(intent);
        }
    }

    public void onStopReport() {
        if (reportSDK != null) {
            reportSDK.onStopReport();
        }
    }

    public void onDestroyReport() {
        if (reportSDK != null) {
            // Destroy leaves the adapter in place, so a later event still reaches the same
            // instance.
            reportSDK.onDestroyReport();
        }
    }


    public void onRestartReport() {
        if (reportSDK != null) {
            reportSDK.onRestartReport();
        }
    }

    public void onConfigurationChangedReport(Configuration newConfig) {
        if (reportSDK != null) {
            reportSDK.onConfigurationChangedReport(newConfig);
        }
    }

    public void onSaveInstanceStateReport(Bundle outState) {
        if (reportSDK != null) {
            reportSDK.onSaveInstanceStateReport(outState);
        }
    }

    public void onExitResult() {
        if (reportSDK != null) {
            // Exit is forwarded only to an existing adapter, and it does not reset the singleton.
            reportSDK.onExitResult();
        }
    }
}
