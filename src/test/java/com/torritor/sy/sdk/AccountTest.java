package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.google.gson.JsonObject;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * Logout, account switch and the other account calls of the platform layer.
 */
public class AccountTest extends SyTest {

    @Test
    public void logoutAndSwitchTellTheGameAndTheNextLoginAsksAgain() throws Exception {
        int[] calls = new int[2];
        sdk.setLogoutCallback(() -> calls[0]++);
        sdk.setSwitchAccountCallback(() -> calls[1]++);
        start();
        login();
        sdk.logout(true, true);
        assertEquals(1, calls[0]);
        assertFalse(SyGlobalUtils.config().isLogin());

        login();
        sdk.switchAccount(game);
        assertEquals(1, calls[1]);
        assertFalse(SyGlobalUtils.config().isLogin());
        LoginRegisterActivity page = openLogin();
        assertTrue(bridge(page).invoke("sendBoxType2H5", "").contains("\"isChangeAccount\":true"));
    }

    @Test
    public void sdkInfoOaidAndVipAnswerTheGame() throws Exception {
        Object[] got = new Object[3];
        sdk.getSDkInfo((ok, info, msg) -> got[0] = ok);
        assertEquals(false, got[0]);
        start();
        sdk.getSDkInfo((ok, info, msg) -> {
            got[0] = ok;
            got[1] = info;
        });
        assertEquals(true, got[0]);
        assertEquals("10032", ((SdkInfo) got[1]).getAppKey());
        assertEquals("android", ((SdkInfo) got[1]).getOs());
        sdk.getOAID(oaid -> got[2] = oaid);
        waitFor(() -> got[2] != null);
        String[] device = new String[1];
        MdidSdkHelper.InitSdk(app, true, (support, supplier) -> device[0] = supplier.getOAID());
        assertEquals(device[0], got[2]);

        JsonObject user = login();
        Boolean[] vip = new Boolean[1];
        sdk.isVIP(v -> vip[0] = v);
        assertFalse(vip[0]);
        server.setVip(user.get("user_id").getAsInt(), true);
        LoginRegisterActivity page = openLogin();
        bridge(page).invoke("registFunSuccessReportFunction", post(server.url() + "/web/h5sdk/api/login",
                "user_name=" + user.get("user_name").getAsString() + "&password=" + user.get("password").getAsString()));
        deliver(page);
        sdk.isVIP(v -> vip[0] = v);
        assertTrue(vip[0]);
        sdk.showVIPWindows(game);
        Intent vipPage = started();
        assertEquals(server.url() + "/web/h5sdk/apiYellowLogin/vip-customer?type=snmj", pageUrl(vipPage));
        open(ThirdApplicationContainerActivity.class, vipPage);
    }

    @Test
    public void exitShowsTheExitPageAndTheForResultFormAsks() throws Exception {
        start();
        sdk.exitApp(game);
        Intent intent = started();
        assertEquals(server.url() + "/web/h5sdk/logout", pageUrl(intent));
        ThirdApplicationContainerActivity page = open(ThirdApplicationContainerActivity.class, intent);
        bridge(page).invoke("registExitApp", "");
        assertEquals(0, exitStatus(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))));
        assertTrue(page.isFinishing());

        Boolean[] exit = new Boolean[1];
        sdk.exitAppForResult(game, isExit -> exit[0] = isExit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit[0]);
    }

    @Test
    public void cancellationClosesTheAccountAtTheServer() throws Exception {
        start();
        JsonObject user = login();
        Object[] got = new Object[2];
        sdk.cancellationAccount(new RoleMessage().setRoleId("r1").setServerId("s1"), (code, msg) -> {
            got[0] = code;
            got[1] = msg;
        });
        waitFor(() -> got[0] != null);
        assertEquals(1, got[0]);
        assertEquals("账号已注销", got[1]);
        assertFalse(SyGlobalUtils.config().isLogin());
        try {
            post(server.url() + "/web/h5sdk/api/login", "user_name=" + user.get("user_name").getAsString()
                    + "&password=" + user.get("password").getAsString());
            fail("the account is still there");
        } catch (IOException refused) {
        }
    }
}
