/*
 * Declares the four reward-ad calls each platform class must supply: set up with a Context,
 * preload, show on an Activity with a listener, and release.
 */
package com.welnorex.ad;

import android.app.Activity;
import android.content.Context;

/**
 *
 * 功能：用于对接广告平台的父类，此为抽象类
 * 备注：新增一个平台，此类从此继承一个新的类，在AdPlayUtils的getAdPlaySDK()方法通过classForName()反射生成此新类的对象
 */
public abstract class AdPlayBuild {
    public abstract void initAd(Context context);

    public abstract void loadRewardAd();

    public abstract void showRewardAd(Activity activity, RyRewardAdInteractionListener listener);

    public abstract void adDestroy();
}
