package com.welnorex.sdk.floatView;

import android.app.Fragment;

import com.welnorex.WelnorexTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The float window shown after login: its menu, and the heartbeat it sends at start and at every
 * interval (here its next beat is started by hand rather than waited for two minutes).
 */
public class FloatViewTest extends WelnorexTest {

    @Test
    public void itOpensTheUserCentreAndAnOperatorsNoticeAtTheHeartbeatLogsOut() {
        init();
        int beats = count("/sdk/hb.php heart");
        String token = loginAs("float01", "secret01");
        assertTrue(FloatView.getInstance().isShowing());
        click(tapFloat("UserCenterDialog"), "welnorex_iv_close_dia");
        await(() -> count("/sdk/hb.php heart") > beats);
        server.kick("float01", "您的账号存在异常，请重新登录");
        FloatView.getInstance().startFloatView(activity);
        Fragment notice = shown("tuichuyouxi");
        assertEquals("您的账号存在异常，请重新登录", text(notice, "welnorex_tv_dialog_content"));
        click(notice, "welnorex_tv_dialog_lift");
        await(() -> results.contains("logout 8"));
        assertFalse(FloatView.getInstance().isShowing());
        assertNull(server.sessionUser(token));
    }

    @Test
    public void aLostSessionIsNoticedAndASecondLostBeatLogsOutAtOnce() {
        init();
        loginAs("float02", "secret01");
        server.expire("float02");
        FloatView.getInstance().startFloatView(activity);
        Fragment notice = shown("tuichuyouxi");
        assertEquals("登录已失效，请重新登录", text(notice, "welnorex_tv_dialog_content"));
        FloatView.getInstance().startFloatView(activity);
        await(() -> results.contains("logout 8"));
        click(notice, "welnorex_tv_dialog_lift");
    }
}
