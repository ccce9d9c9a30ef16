package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.fun.splash.impl.SplashScreenActivity;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.OrderResultMessage;
import com.torritor.sy.sdk.core.http.entity.SyOrderCheckReq;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.function.Supplier;

import retrofit2.Call;

/**
 * Init, the agreement and web login.
 */
public class YwSDKTest extends SyTest {
    @Test
    public void initApplicationPassesTheSignatureCheckAndStoresTheClientUrls() throws Exception {
        sdk.init(app);
        waitFor(() -> SyGlobalUtils.config().webUrl().getSp().contains(URLType.LOGIN.toSpKey()));
        assertEquals(server.url() + "/web/h5sdk/client/v2/login", SyGlobalUtils.config().webUrl().get(URLType.LOGIN));
        waitFor(() -> SyGlobalUtils.syUtil().activity().globalSP().contains("screen_bangs"));
        assertTrue(SyGlobalUtils.config().isSignVerify());
    }

    @Test
    public void initActivityShowsSplashThenAgreementThenFinishesAndActivates() throws Exception {
        boolean[] finished = {false};
        int activations = server.received("/log/log/active").size();
        sdk.init(app);
        sdk.init(game, new SyInitConfig(), () -> finished[0] = true);
        Intent splash = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ShadowActivity.IntentForResult protocol = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(UserProtocolActivity.class.getName(), protocol.intent.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class, protocol.intent).setup().get();
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(game).receiveResult(protocol.intent, shadowOf(dialog).getResultCode(), null);

        waitFor(() -> finished[0]);
        assertTrue(UserProtocolActivity.agree(game));
        waitFor(() -> SyGlobalUtils.syUtil().activity().globalSP().getBoolean("sy-active-report-state", false));
        assertEquals(activations + 1, server.received("/log/log/active").size());
    }

    @Test
    public void loginNeedsTheAgreementThenTheWebPageResultReachesTheCallback() throws Exception {
        Object[] result = new Object[3];
        sdk.setLoginCallback((r, info, msg, restart) -> {
            result[0] = r;
            result[1] = info;
            result[2] = msg;
        });
        sdk.init(app);
        sdk.login(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());

        UserProtocolActivity.setAgree(game, true);
        LoginRegisterActivity page = openLogin();
        assertEquals(server.url() + "/web/h5sdk/client/v2/login", shadowOf(webView(page)).getLastLoadedUrl());
        String user = post(server.url() + "/web/h5sdk/api/register");
        bridge(page).invoke("registFunSuccessReportFunction", user);
        assertTrue(page.isFinishing());
        deliver(page);
        assertEquals(Result.SUCCESS, result[0]);
        AuthInfo info = (AuthInfo) result[1];
        assertTrue(user.contains("\"user_id\":" + info.getUserId() + ","));
        assertTrue(user.contains("\"user_name\":\"" + info.getUserName() + "\""));
        assertTrue(user.contains("\"authorize_code\":\"" + info.getAuthorizeCode() + "\""));
        assertEquals(info.getUserId(), SyGlobalUtils.config().getUserId());

        page = openLogin();
        page.onBackPressed();
        deliver(page);
        assertEquals(Result.CANCEL, result[0]);

        page = openLogin();
        bridge(page).invoke("registFunFailFunction", "账号或密码错误");
        deliver(page);
        assertEquals(Result.FAILURE, result[0]);
        assertEquals("账号或密码错误", result[2]);
    }

    @Test
    public void aPackageSignedWithAnotherKeyIsRefused() throws Exception {
        Supplier<String> registered = server.registerSignature(() -> "0123456789abcdef");
        try {
            sdk.init(app);
            waitFor(() -> "检查到包体已损坏，3秒后退出游戏".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(SyGlobalUtils.config().isSignVerify());
        } finally {
            server.registerSignature(registered);
        }
    }

    @Test
    public void withTheAgreementStoredAndNoSplashInitFinishesAtOnce() throws Exception {
        boolean[] finished = {false};
        sdk.init(app);
        UserProtocolActivity.setAgree(game, true);
        sdk.init(game, new SyInitConfig().setShowSplash(false), () -> finished[0] = true);
        waitFor(() -> finished[0]);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void refusingTheAgreementTwiceExits() throws Exception {
        sdk.init(app);
        sdk.init(game, new SyInitConfig().setShowSplash(false), () -> {
            throw new AssertionError("init finished without the agreement");
        });
        ShadowActivity.IntentForResult protocol = shadowOf(game).getNextStartedActivityForResult();
        Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class, protocol.intent).setup().get();
        dialog.findViewById(R.id.btn_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_refuse).performClick();
        assertTrue(dialog.isFinishing());
        int[] exit = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            shadowOf(game).receiveResult(protocol.intent, shadowOf(dialog).getResultCode(), null);
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exit[0]);
        assertTrue(game.isFinishing());
        assertFalse(UserProtocolActivity.agree(game));
    }

    @Test
    public void anExpiredTokenLogsOutInsteadOfAnswering() throws Exception {
        boolean[] loggedOut = {false};
        Object[] got = new Object[2];
        sdk.init(app);
        sdk.setLogoutCallback(() -> loggedOut[0] = true);
        SyGlobalUtils.config().saveUserInfo(SyGlobalUtils.syUtil().from(post(server.url() + "/web/h5sdk/api/register"), SyUserInfo.class));
        SyGlobalUtils.syUtil().sy().checkOrder(new SyOrderCheckReq().setUserId(SyGlobalUtils.config().getUserId())
                .setAccessToken("expired").setOrderSn("SY1")).enqueue(new EntityCallback<SyResp<OrderResultMessage>>() {
            @Override
            public void onResponse(SyResp<OrderResultMessage> resp) {
                got[0] = resp;
            }

            @Override
            public void onFailure(Call<SyResp<OrderResultMessage>> call, Throwable t) {
                got[1] = t;
            }
        });
        waitFor(() -> got[1] != null);
        assertNull(got[0]);
        assertTrue(loggedOut[0]);
        assertFalse(SyGlobalUtils.config().isLogin());
    }
}
