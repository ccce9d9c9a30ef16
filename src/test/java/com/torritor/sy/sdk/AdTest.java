package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener;

import org.junit.Test;

/**
 * Rewarded ads: the order at the sy server, then the ad plug-in.
 */
public class AdTest extends SyTest {

    static RequestParams params() {
        return new RequestParams().setAdCodeId("ad1").setRewardName("钻石").setRewardAmount(10)
                .setRoleId("r1").setServerId("s1").setCpTradeSn("CP9");
    }

    @Test
    public void aPreloadedAdIsOrderedOnceAndPlaysToTheEnd() throws Exception {
        start();
        JsonObject user = login();
        sdk.preloadStimulateAd(game, params());
        waitFor(() -> received("/sy/api/ad/pangolin/begin", user).size() == 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        int[] finished = {0};
        sdk.showStimulateAd(game, params(), () -> finished[0]++);
        waitFor(() -> finished[0] == 1);
        assertEquals(1, received("/sy/api/ad/pangolin/begin", user).size());

        sdk.showStimulateAd(game, params(), () -> finished[0]++);
        waitFor(() -> finished[0] == 2);
        assertEquals(2, received("/sy/api/ad/pangolin/begin", user).size());
    }

    @Test
    public void withoutALoginTheListenerHearsNotLogin() throws Exception {
        start();
        OnInnerAdPlayOnReloadListener.Error[] error = new OnInnerAdPlayOnReloadListener.Error[1];
        sdk.showStimulateAd(game, params(), new OnInnerAdPlayOnReloadListener() {
            @Override
            public void onFailure(Error e) {
                error[0] = e;
            }

            @Override
            public void reload(PreloadCallback preload) {
            }

            @Override
            public void playFinish() {
            }
        });
        assertEquals(OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN, error[0]);
    }
}
