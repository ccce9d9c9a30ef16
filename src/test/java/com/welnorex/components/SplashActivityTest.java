package com.welnorex.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.welnorex.WelnorexTest;
import com.welnorex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends WelnorexTest {

    @Test
    public void theSplashShowsThePrivacyTextThenStartsTheGame() {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WebView privacy = (WebView) view(shown("温馨提示"), "welnorex_dialog_webview");
        assertEquals("file:///android_asset/yhysxy.html", shadowOf(privacy).getLastLoadedUrl());
        click(fragment("温馨提示"), "welnorex_tv_webdialog_right");
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pritario.h5game.activity.MainActivity", game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWebPageShowsAStandInPageAndClosesOnItsBackControl() {
        Activity web = Robolectric.buildActivity(RyWebActivity.class,
                new Intent().putExtra("url", server.base + "/yonghu.html")).setup().get();
        WebView page = web.findViewById(Utils.addRInfo("id", "welnorex_comm_act_web"));
        assertEquals(server.base + "/yonghu.html", shadowOf(page).getLastLoadedUrl());
        web.findViewById(Utils.addRInfo("id", "welnorex_img_back")).performClick();
        assertTrue(web.isFinishing());
    }
}
