package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;

import org.junit.Test;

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
}
