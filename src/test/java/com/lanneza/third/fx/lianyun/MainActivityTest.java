package com.lanneza.third.fx.lianyun;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.utils.HostUtil;
import com.welnorex.base.BaseInfo;
import com.welnorex.gather.connect.ConnectSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.fx.FxServer;
import standin.fx.FxStandIn;
import standin.welnorex.WelnorexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static standin.Ui.agreeWelnorexPrivacy;
import static standin.Ui.await;
import static standin.Ui.click;
import static standin.Ui.fragment;
import static standin.Ui.sleep;
import static standin.Ui.view;
import static standin.Ui.idle;
import static standin.Ui.welnorexLogin;

/**
 * The SDK demo as the app starts it (the manifest's Application, then the demo activity), its
 * buttons through the controller and the welnorex plug-in, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity demo;
    private FxServer fx;

    @Before
    public void setUp() {
        fx = FxStandIn.setUp();
        fx.version = 2;
        fx.received.clear();
        fx.orders.clear();
        FxUserBean.getInstance().setIsInit(false).setInitUserInfo(false).setFxUserId(null);
        demo = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startLabelsEveryButtonThenInitsAndLogsTheSdkInfo() {
        for (int id : new int[]{com.bun.miitmdid.R.id.accessibility_custom_action_9, com.rygame.R.id.action_bar,
                com.rygame.R.id.action_bar_activity_content, com.rygame.R.id.action_divider}) {
            assertFalse(((TextView) demo.findViewById(id)).getText().toString().isEmpty());
        }
        agreeWelnorexPrivacy(demo);
        await(FxUserBean.getInstance()::isInit);
        await(() -> ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("loadMsg: ")));
    }

    @Test
    public void loginIsCheckedByTheGameServerThenInitUserInfoTakesTheNewFlow() {
        String uid = login("demo01");
        assertEquals("1_" + uid, FxUserBean.getInstance().getFxUserId());
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
        assertTrue(FxUserBean.getInstance().isFxNewVersion() && FxUserBean.getInstance().isQueryPayEnv());
    }

    @Test
    public void theVersionQueryWalksPastADeadHost() {
        HostUtil.addNewHost(demo, "http://127.0.0.1:1/");
        login("demo04");
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
        List<String> hosts = HostUtil.getAllHosts(demo);
        assertEquals("http://127.0.0.1:1/", hosts.get(hosts.size() - 1));
    }

    @Test
    public void payMakesTheOrderAtThePublisherThenTheWelnorexQrPayIsReportedPaid() {
        login("demo05");
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
        BaseInfo.gSessionObj.setFcm("1");
        sleep(1000);
        ((EditText) demo.findViewById(com.rygame.R.id.blocking)).setText("600");
        demo.findViewById(com.rygame.R.id.action_bar_activity_content).performClick();
        Fragment pay = await(() -> fragment(demo, "PayDialog"));
        assertEquals("金额：6.0元", ((TextView) view(pay, "welnorex_tv_price")).getText().toString());
        Map<String, String> order = fx.orders.values().iterator().next();
        assertEquals(order.get("tp"), ConnectSDK.getInstance().getPayParams().getExtension());
        sleep(500);
        click(pay, "welnorex_ll_yhkpay");
        await(() -> view(pay, "welnorex_iv_ewm").getVisibility() == View.VISIBLE);
        WelnorexServer.point().markPaid(ConnectSDK.getInstance().getPayParams().getOrderID());
        await(() -> "demo:支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payNeedsTheUserInfoFirst() {
        demo.findViewById(com.rygame.R.id.action_bar_activity_content).performClick();
        assertEquals("请先完成初始化用户信息再调用支付", ShadowToast.getTextOfLatestToast());
        assertTrue(fx.received.isEmpty());
    }

    @Test
    public void publishingVersion1TakesTheOldFlow() {
        fx.version = 1;
        login("demo02");
        await(() -> fx.received.contains("/api/v1/role/upload"));
        assertFalse(FxUserBean.getInstance().isFxNewVersion());
        assertFalse(fx.received.contains("/api/v1/user/login/oauth/after"));
    }

    @Test
    public void reportsNeedALoginThenReachTheWelnorexBackEnd() {
        agreeWelnorexPrivacy(demo);
        await(FxUserBean.getInstance()::isInit);
        demo.findViewById(com.rygame.R.id.action_bar_container).performClick();
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
        WelnorexServer welnorex = WelnorexServer.point();
        long before = welnorex.roleReports().size();
        // a VIP level past int's range is left out of the report, which still goes
        ((EditText) demo.findViewById(com.vellerel.h32.wanxin.R.id.beginning)).setText("99999999999");
        demo.findViewById(com.rygame.R.id.action_bar_spinner).performClick();
        demo.findViewById(com.rygame.R.id.action_bar_subtitle).performClick();
        await(() -> welnorex.roleReports().size() > before);
        List<String> types = welnorex.roleReports().stream().skip(before).map(r -> r.get("dataType")).collect(Collectors.toList());
        assertEquals(List.of("3"), types);
    }

    @Test
    public void logoutEndsTheControllerLogin() {
        login("demo03");
        demo.findViewById(com.rygame.R.id.action_bar).performClick();
        await(() -> WelnorexServer.point().received.stream().anyMatch(r -> r.endsWith("unlogin")));
        demo.findViewById(com.rygame.R.id.action_bar_container).performClick();
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipsShowTheHostsAndThePlatform() {
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_7).performClick();
        String hosts = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(hosts, hosts.contains(fx.url));
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_8).performClick();
        assertEquals("平台：ThirdGamePlugins（正式环境）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theConfigSwitchKeepsTheChosenEnvironment() {
        demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_31).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = (Spinner) shadowOf(dialog).getView();
        assertEquals("本机", String.valueOf(spinner.getSelectedItem()));
        spinner.setSelection(2, false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("test", FxGlobalUtil.instance().getDebugConfig().getConfig().getConfig());
    }

    @Test
    public void whatTheWelnorexPluginDoesNotOfferAnswersNothing() {
        for (int id : new int[]{com.rygame.R.id.action_image, com.rygame.R.id.action_menu_presenter, com.rygame.R.id.action_menu_divider,
                com.bun.miitmdid.R.id.accessibility_custom_action_6, com.bun.miitmdid.R.id.accessibility_custom_action_5, com.rygame.R.id.action_divider}) {
            demo.findViewById(id).performClick();
        }
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backPressedTwiceFinishesTheDemo() {
        demo.onBackPressed();
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        demo.onBackPressed();
        assertTrue(demo.isFinishing());
    }

    /** init agreed, then the demo's login button: the welnorex login, the game server's check; returns the welnorex user id */
    private String login(String uname) {
        agreeWelnorexPrivacy(demo);
        await(FxUserBean.getInstance()::isInit);
        String uid = welnorexLogin(demo, demo.findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_9)::performClick, uname, "secret01");
        await(() -> FxUserBean.getInstance().getFxUserId());
        return uid;
    }
}
