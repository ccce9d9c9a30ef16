package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The anti-addiction poll that runs after login.
 */
public class AntiAddictionTest extends SyTest {

    @Test
    public void eachResultOfThePollDoesWhatItSays() throws Exception {
        start();
        JsonObject user = login();
        int userId = user.get("user_id").getAsInt();
        String page = server.url() + "/web/h5sdk/client/antiIndulged";

        server.setAntiAddiction(userId, 4, 0);
        runScheduled();
        assertEquals(page + "?quit_type=1", pageUrl(started()));
        nextLoad();
        server.setAntiAddiction(userId, 3, 0);
        runScheduled();
        Intent timeIsUp = started();
        assertEquals(page + "?quit_type=4", pageUrl(timeIsUp));
        ThirdApplicationContainerActivity quit = open(ThirdApplicationContainerActivity.class, timeIsUp);
        assertEquals(0, exitStatus(quit::onBackPressed));
        nextLoad();
        server.setAntiAddiction(userId, 1, 1);
        runScheduled();
        assertEquals(server.url() + "/web/h5sdk/client/drawDown", pageUrl(started()));

        server.setAntiAddiction(userId, 7, 0);
        runScheduled();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("网络波动，请重新连接！", shadowOf(dialog).getMessage());
        assertEquals(0, exitStatus(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(game.isFinishing());

        server.setAntiAddiction(userId, 0, 0);
        runScheduled();
        int checks = received("/sy/api/anti/check", user).size();
        sdk.onResume(game);
        runScheduled();
        assertEquals(checks, received("/sy/api/anti/check", user).size());
    }
}
