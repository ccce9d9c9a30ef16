package com.torritor.fx.platform.yw;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanneza.third.fx.lianyun.MainActivity;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.fx.FxServer;
import standin.fx.FxStandIn;
import standin.sy.SyServer;
import standin.sy.SyStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.await;
import static standin.Ui.idle;
import static standin.Ui.sleep;

/**
 * The SDK demo with the sy platform plug-in, which the system property fx.platform selects (the
 * yw-platform test run of pom.xml), against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class YwSyPlatformTest {
    private ActivityController<MainActivity> running;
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
        SyStandIn.pointAgreements(RuntimeEnvironment.getApplication());
        running = Robolectric.buildActivity(MainActivity.class).setup();
        demo = running.get();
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
    public void payGoesThroughThePublishersOrderAndTheSyPayPage() throws Exception {
        login();
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
        sleep(1000);
        demo.findViewById(com.rygame.R.id.action_bar_activity_content).performClick();
        ShadowActivity.IntentForResult next = await(() -> shadowOf(demo).getNextStartedActivityForResult());
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, next.intent).setup();
        Activity page = pay.get();
        idle();
        assertTrue(fx.orders.containsKey(next.intent.getStringExtra("order_id") == null ? fx.orders.keySet().iterator().next() : ""));
        bridge(page).invoke("registFunSuccessReportFunction", "SY1");
        shadowOf(demo).receiveResult(next.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        pay.pause().stop().destroy();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("demo:"));
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("payResult: SUCCESS")));
        // the game goes to the background and comes back
        running.pause().stop().restart().start().resume();
        assertFalse(demo.isFinishing());
    }

    @Test
    public void theAccountButtonsAnswerThroughTheSyPlugin() throws Exception {
        login();
        demo.findViewById(com.rygame.R.id.action_menu_presenter).performClick();
        await(() -> "当前账号 不是 VIP".equals(ShadowToast.getTextOfLatestToast()));
        demo.findViewById(com.rygame.R.id.action_menu_divider).performClick();
        assertTrue(pageUrl().contains("/vip-customer"));
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_6).performClick();
        idle();
        assertTrue(ActionFloatView.Single.INSTANCE.getFloatView().getParent() != null);
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_5).performClick();
        idle();
        assertNull(ActionFloatView.Single.INSTANCE.getFloatView().getParent());
        demo.findViewById(com.rygame.R.id.action_divider).performClick();
        // blankj's toast shows its text in a view of its own
        await(() -> ShadowToast.getLatestToast().getView() != null && "缺少必须参数scpTradeSn".equals(
                String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText())));
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_8).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        demo.findViewById(com.rygame.R.id.action_image).performClick();
        assertFalse(SyGlobalUtils.config().isLogin());
    }

    @Test
    public void reportsReachTheSyLogServerAndBackPressAsksTheExitPage() throws Exception {
        login();
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
        SyServer sy = SyStandIn.setUp();
        int before = sy.received("/log/log/enter/game").size();
        demo.findViewById(com.rygame.R.id.action_bar_container).performClick();
        await(() -> sy.received("/log/log/enter/game").size() > before);
        assertTrue(sy.received("/log/log/enter/game").get(before).contains("role_id=1"));
        demo.onBackPressed();
        idle();
        assertTrue(pageUrl().endsWith("/web/h5sdk/logout"));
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
        assertEquals(SyStandIn.setUp().url() + "/web/game/info/user", protocol.intent.getStringExtra(UserProtocolActivity.USER_URL_TAG));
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
        ActivityController<LoginRegisterActivity> login = Robolectric.buildActivity(LoginRegisterActivity.class, next.intent).setup();
        Activity page = login.get();
        idle();
        bridge(page).invoke("registFunSuccessReportFunction", post(SyStandIn.setUp().url() + "/web/h5sdk/api/register"));
        shadowOf(demo).receiveResult(next.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        login.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> FxUserBean.getInstance().getFxUserId());
    }

    /** the page the sy SDK's container activity was last started with */
    private String pageUrl() {
        return ActUtil.getSerializable(LoadConfig.class, shadowOf(demo).getNextStartedActivity()).getUrl();
    }

    public static SyWebView.Bridge bridge(Activity page) {
        WebView web = page.findViewById(R.id.syWebView);
        return (SyWebView.Bridge) shadowOf(web).getJavascriptInterface(SyWebView.JS_INTERFACE);
    }

    public static String post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
