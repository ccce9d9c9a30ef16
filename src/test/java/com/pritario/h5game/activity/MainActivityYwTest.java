package com.pritario.h5game.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static com.torritor.fx.platform.yw.YwSyPlatformTest.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;
import static standin.Ui.idle;

/**
 * The game with the sy platform plug-in (the yw-platform test run of pom.xml): a login the sy page
 * reports failed reaches the page as ToJsLoginFail.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityYwTest {

    @Test
    public void aFailedWebLoginReachesThePageAsToJsLoginFail() throws Exception {
        // the sy SDK's own switch: no network probe of outside hosts on this machine
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("sy_check_net_switch", "false");
        standin.sy.SyStandIn.pointAgreements(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity game = running.get();
        ShadowWebView web = shadowOf((WebView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        ShadowActivity.IntentForResult protocol = await(() -> shadowOf(game).getNextStartedActivityForResult());
        Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class, protocol.intent).setup().get();
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(game).receiveResult(protocol.intent, shadowOf(dialog).getResultCode(), null);
        await(FxUserBean.getInstance()::isInit);

        Object jsBridge = web.getJavascriptInterface("JSBridge");
        // the page's device id: the device's OAID, which the sy SDK reads with the sy stand-in's MSA certificate
        String[] oaid = new String[1];
        com.bun.miitmdid.core.MdidSdkHelper.InitSdk(game, true, (support, supplier) -> oaid[0] = supplier.getOAID());
        java.lang.reflect.Method deviceId = jsBridge.getClass().getMethod("jsToGetDeviceId");
        deviceId.setAccessible(true);
        await(() -> {
            try {
                deviceId.invoke(jsBridge);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return ("javascript:ToJsDeviceId(\"" + oaid[0] + "\")").equals(web.getLastLoadedUrl());
        });
        java.lang.reflect.Method login = jsBridge.getClass().getMethod("jsToLoginSDK");
        login.setAccessible(true);
        login.invoke(jsBridge);
        ShadowActivity.IntentForResult next = await(() -> shadowOf(game).getNextStartedActivityForResult());
        ActivityController<LoginRegisterActivity> loginPage = Robolectric.buildActivity(LoginRegisterActivity.class, next.intent).setup();
        Activity page = loginPage.get();
        idle();
        bridge(page).invoke("registFunFailFunction", "账号或密码错误");
        shadowOf(game).receiveResult(next.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        loginPage.pause().stop().destroy();
        idle();
        assertEquals("javascript:ToJsLoginFail(\"{\\\"result\\\":0}\")", web.getLastLoadedUrl());
        // the game goes to the background and comes back
        running.pause().stop().restart().start().resume();
        assertFalse(game.isFinishing());
    }
}
