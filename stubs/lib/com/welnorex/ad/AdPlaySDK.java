package com.welnorex.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rewarded-video ad plug-in that a build ships as com.welnorex.ad.AdPlaySDK (an ad
 * network's SDK): no ad network is reached. initAd loads the first ad and loadRewardAd (on resume)
 * the next one; a loaded ad plays at once to its end, and the listener hears it as a player would
 * see it (show, video complete, reward arrived, close). With no ad loaded the show fails with
 * onVideoError.
 */
public class AdPlaySDK extends AdPlayAdapter {
    private final Handler ui = new Handler(Looper.getMainLooper());
    private boolean init, loaded;

    @Override
    public void initAd(Context context) {
        init = true;
        loaded = true;
    }

    @Override
    public void loadRewardAd() {
        loaded = init;
    }

    @Override
    public void showRewardAd(Activity activity, RyRewardAdInteractionListener listener) {
        boolean play = loaded;
        loaded = false;
        ui.post(() -> {
            if (!play) {
                listener.onVideoError();
                return;
            }
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
    }

    @Override
    public void adDestroy() {
        init = false;
        loaded = false;
    }
}
