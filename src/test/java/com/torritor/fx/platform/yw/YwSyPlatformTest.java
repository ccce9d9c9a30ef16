package com.torritor.fx.platform.yw;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;

import com.lanneza.third.fx.lianyun.MainActivity;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.fx.FxServer;
import standin.fx.FxStandIn;
import standin.sy.SyStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;
import static standin.Ui.idle;

/**
 * The SDK demo with the sy platform plug-in, which the system property fx.platform selects (the
 * yw-platform test run of pom.xml), against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class YwSyPlatformTest {
    private MainActivity demo;
    private FxServer fx;

    @Before
    public void setUp() {
        fx = FxStandIn.setUp();
        fx.received.clear();
        FxUserBean.getInstance().setIsInit(false).setInitUserInfo(false).setFxUserId(null);
        // the sy SDK's own switch: no network probe of outside hosts on this machine
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("sy_check_net_switch", "false");
        demo = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theSettingSelectsTheSyPluginAndItsAgreementEndsInit() {
        assertTrue(ThirdPlatform.instance() instanceof YwSyPlatform);
        agree();
        await(FxUserBean.getInstance()::isInit);
    }

    @Test
    public void loginThroughTheWebPageIsCheckedThenInitUserInfoRuns() throws Exception {
        login();
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
    }

    @Test
    public void theConfigSwitchListsTheSyEnvironments() {
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_4).performClick();
        Spinner spinner = (Spinner) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(SyStandIn.ENVIRONMENT, ((com.torritor.fx.sdk.core.listener.DebugConfig.Config) spinner.getSelectedItem()).getConfig());
        assertTrue(spinner.getCount() > 1);
        spinner.setSelection(1, false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(((com.torritor.fx.sdk.core.listener.DebugConfig.Config) spinner.getItemAtPosition(1)).getConfig(),
                FxGlobalUtil.instance().getPlatformDebugConfig().getConfig().getConfig());
    }

    private void agree() {
        ShadowActivity.IntentForResult protocol = await(() -> shadowOf(demo).getNextStartedActivityForResult());
        Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class, protocol.intent).setup().get();
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(demo).receiveResult(protocol.intent, shadowOf(dialog).getResultCode(), null);
        idle();
    }

    /** init agreed, the demo's login button, the sy login page's success through the bridge */
    private void login() throws Exception {
        agree();
        await(FxUserBean.getInstance()::isInit);
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_9).performClick();
        idle();
        ShadowActivity.IntentForResult next = await(() -> shadowOf(demo).getNextStartedActivityForResult());
        Activity page = Robolectric.buildActivity(LoginRegisterActivity.class, next.intent).setup().get();
        idle();
        WebView web = page.findViewById(R.id.syWebView);
        ((SyWebView.Bridge) shadowOf(web).getJavascriptInterface(SyWebView.JS_INTERFACE))
                .invoke("registFunSuccessReportFunction", post(SyStandIn.setUp().url() + "/web/h5sdk/api/register"));
        shadowOf(demo).receiveResult(next.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> FxUserBean.getInstance().getFxUserId());
    }

    private static String post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
