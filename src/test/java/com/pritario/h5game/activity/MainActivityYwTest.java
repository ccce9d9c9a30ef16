package com.pritario.h5game.activity;

import android.app.Activity;
import android.util.Base64;
import android.webkit.WebView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import standin.sy.SyStandIn;

import static com.torritor.fx.platform.yw.YwSyPlatformTest.bridge;
import static com.torritor.fx.platform.yw.YwSyPlatformTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;
import static standin.Ui.idle;

/**
 * The game with the sy platform plug-in (the yw-platform test run of pom.xml): the page's login
 * through the sy login page, what the SDK's account switch tells the page, and the device id it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityYwTest {
    private ActivityController<MainActivity> running;
    private MainActivity game;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // the sy SDK's own switch: no network probe of outside hosts on this machine
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("sy_check_net_switch", "false");
        SyStandIn.pointAgreements(RuntimeEnvironment.getApplication());
        running = Robolectric.buildActivity(MainActivity.class).setup();
        game = running.get();
        web = shadowOf((WebView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        ShadowActivity.IntentForResult protocol = await(() -> shadowOf(game).getNextStartedActivityForResult());
        Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class, protocol.intent).setup().get();
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(game).receiveResult(protocol.intent, shadowOf(dialog).getResultCode(), null);
        await(FxUserBean.getInstance()::isInit);
    }

    @Test
    public void aFailedWebLoginReachesThePageAsToJsLoginFail() throws Exception {
        login(page -> bridge(page).invoke("registFunFailFunction", "账号或密码错误"));
        assertEquals("javascript:ToJsLoginFail(\"{\\\"result\\\":0}\")", web.getLastLoadedUrl());
        // the game goes to the background and comes back
        running.pause().stop().restart().start().resume();
        assertFalse(game.isFinishing());
    }

    @Test
    public void thePagesDeviceIdIsTheDevicesOaid() {
        // the device's OAID, which the sy SDK reads with the sy stand-in's MSA certificate
        String[] oaid = new String[1];
        MdidSdkHelper.InitSdk(game, true, (support, supplier) -> oaid[0] = supplier.getOAID());
        await(() -> {
            js("jsToGetDeviceId");
            return ("javascript:ToJsDeviceId(\"" + oaid[0] + "\")").equals(web.getLastLoadedUrl());
        });
    }

    @Test
    public void theSdksAccountSwitchReachesThePageAndItsNextLoginIsTheSecondAccount() throws Exception {
        js("jsToVerifyUserInfo", MainActivityTest.check(loginAsNewPlayer()).toString());
        js("jsToSwitchAccount");
        await(() -> web.getLastLoadedUrl().startsWith("javascript:ToJsLogout("));
        JSONObject second = loginAsNewPlayer();
        assertEquals(second.getString("player"), new String(Base64.decode(second.getString("authorize_code"), Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    /** the page's login, which the sy login page ends as the given step says */
    private void login(Consumer<Activity> step) throws Exception {
        js("jsToLoginSDK");
        ShadowActivity.IntentForResult next = await(() -> shadowOf(game).getNextStartedActivityForResult());
        ActivityController<LoginRegisterActivity> loginPage = Robolectric.buildActivity(LoginRegisterActivity.class, next.intent).setup();
        Activity page = loginPage.get();
        idle();
        step.accept(page);
        shadowOf(game).receiveResult(next.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        loginPage.pause().stop().destroy();
        idle();
    }

    /** a new player registers on the sy login page: what ToJsLoginSucc brought the page, and the player */
    private JSONObject loginAsNewPlayer() throws Exception {
        String player = post(SyStandIn.setUp().url() + "/web/h5sdk/api/register");
        login(page -> bridge(page).invoke("registFunSuccessReportFunction", player));
        String call = await(() -> web.getLastLoadedUrl().startsWith("javascript:ToJsLoginSucc(") ? web.getLastLoadedUrl() : null);
        String arg = call.substring("javascript:ToJsLoginSucc(".length(), call.length() - 1);
        return new JSONObject(new JSONObject("{\"a\":" + arg + "}").getString("a"))
                .put("player", new JSONObject(player).getString("authorize_code"));
    }

    /** a call of the page's script on the app's JSBridge */
    private void js(String name, String... args) {
        Object bridge = web.getJavascriptInterface("JSBridge");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        try {
            java.lang.reflect.Method method = bridge.getClass().getMethod(name, types);
            method.setAccessible(true);
            method.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }
}
