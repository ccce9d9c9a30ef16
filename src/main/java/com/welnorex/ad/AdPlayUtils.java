/*
 * Sends reward-ad calls from app code to one platform object, which is loaded by reflection from a
 * fixed class name and cast to AdPlayAdapter. One lazily built shared instance holds that object,
 * and each public method logs and then forwards. If the object could not be created, a call only
 * retries creation and drops its own request.
 */
package com.welnorex.ad;

import android.app.Activity;
import android.content.Context;

import com.welnorex.utils.LogUtil;

/**
 * 广告播放SDK的供下个阶段（流程中用到的逻辑）方法
 * 功能：调用实现类中的方法用于业务调用
 *
 */
public class AdPlayUtils {

    private static AdPlayUtils defaultInstance;

    /**
     * 广告播放SDK的抽象
     */
    private AdPlayAdapter adPlaySDK;
    private String TAG = "welnorex";

    public AdPlayUtils() {
        getAdPlaySDK();
    }

    public static AdPlayUtils getDefault() {
        // The outer null test avoids taking the lock after the first call. The inner test stops
        // two threads that both saw null from each building an instance.
        if (defaultInstance == null) {
            synchronized (AdPlayUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new AdPlayUtils();
                }
            }
        }
        return defaultInstance;
    }

    private void getAdPlaySDK() {
        try {
            // Needs a public no-argument constructor. Any of the three caught failures is only
            // printed and leaves adPlaySDK null.
            adPlaySDK = (AdPlayAdapter) Class.forName("com.welnorex.ad.AdPlaySDK").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void initAd(Context context) {
        LogUtil.e(TAG, "initAd");
        if (adPlaySDK == null) {
            getAdPlaySDK();
        } else {
            adPlaySDK.initAd(context);
        }
    }

    public void loadRewardAd() {
        LogUtil.e(TAG, "loadRewardAd");
        if (adPlaySDK == null) {
            getAdPlaySDK();
        } else {
            adPlaySDK.loadRewardAd();
        }
    }

    public void showRewardAd(Activity activity, RyRewardAdInteractionListener listener) {
        LogUtil.e(TAG, "showRewardAd");
        if (adPlaySDK == null) {
            getAdPlaySDK();
        } else {
            adPlaySDK.showRewardAd(activity, listener);
        }
    }

    public void adDestroy() {
        LogUtil.e(TAG, "initReportOnAppCretea  reportSDK : " + adPlaySDK);
        if (adPlaySDK == null) {
            getAdPlaySDK();
        } else {
            adPlaySDK.adDestroy();
        }
    }

}
