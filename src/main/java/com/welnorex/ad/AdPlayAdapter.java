/*
 * Gives each AdPlayBuild method an empty body. A platform subclass then overrides only the calls
 * it needs, and AdPlayUtils creates that subclass by reflection.
 */
package com.welnorex.ad;

import android.app.Activity;
import android.content.Context;

/**
 * 广告播放sdk时扩展的SDK,此为抽象类
 * 功能：提供需要对接广告的方法
 * 备注：新增一个平台，此类从此继承一个新的类，在AdPlayUtils的getAdPlaySDK()方法通过classForName()反射生成此新类的对象
*/
public abstract class AdPlayAdapter extends AdPlayBuild {
    @Override
    public void initAd(Context context) {
    }

    @Override
    public void adDestroy() {

    }

    @Override
    public void loadRewardAd() {

    }

    @Override
    public void showRewardAd(Activity activity, RyRewardAdInteractionListener listener) {

    }
}
