package com.pritario.h5game.activity;

import android.app.Fragment;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.vellerel.h32.wanxin.BuildConfig;
import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.floatView.FloatView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.fx.FxServer;
import standin.fx.FxStandIn;
import standin.game.GameServer;
import standin.welnorex.WelnorexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.agreeWelnorexPrivacy;
import static standin.Ui.await;
import static standin.Ui.fragment;
import static standin.Ui.sleep;
import static standin.Ui.tapFloat;
import static standin.Ui.view;
import static standin.Ui.welnorexLogin;

/**
 * The app as Android starts it (MainAplication, then the launcher MainActivity), with the game
 * page's calls made through the JSBridge the page uses, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity game;
    private ShadowWebView web;
    private FxServer fx;

    @Before
    public void setUp() {
        fx = FxStandIn.setUp();
        fx.received.clear();
        WelnorexServer.point().hbSwitch = 0;
        FxUserBean.getInstance().setIsInit(false).setInitUserInfo(false).setFxUserId(null);
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf((WebView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void startLoadsTheGamePageAndInitsTheSdk() throws Exception {
        assertEquals(GameServer.setUp().url + "rywx/login/login", web.getLastLoadedUrl());
        assertEquals(BuildConfig.UrlHeadersReferer, web.getLastAdditionalHttpHeaders().get("Referer"));
        // the page's script through the cache interceptor: fetched from the stand-in once, then from the cache
        WebView view = (WebView) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        WebResourceRequest script = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(GameServer.setUp().url + "rywx/login/game.js"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        for (int i = 0; i < 2; i++) {
            WebResourceResponse js = await(() -> web.getWebViewClient().shouldInterceptRequest(view, script));
            assertTrue(new String(js.getData().readAllBytes(), StandardCharsets.UTF_8).contains("JSBridge.jsToVerifyUserInfo"));
        }
        assertEquals(1, java.util.Collections.frequency(GameServer.setUp().served, "/rywx/login/game.js"));
        agreeWelnorexPrivacy(game);
        await(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("init: 初始化成功")));
    }

    @Test
    public void loginSendsTheBase64AuthorizeCodeAndTheDeviceInfoToThePage() throws Exception {
        JSONObject login = login("game01");
        assertEquals(1, login.getInt("result"));
        assertEquals("1", login.getString("channel"));
        String code = new String(Base64.decode(login.getString("authorize_code"), Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertTrue(code, code.startsWith(welnorexUid + "__ry__"));
        assertEquals("", login.getString("device_id"));
        assertTrue(login.getJSONObject("device_info").has("imei"));
    }

    @Test
    public void verifiedUserInfoRunsInitUserInfoAndRoleReportsReachTheBackEnd() throws Exception {
        JSONObject user = check(login("game02"));
        js("jsToVerifyUserInfo", user.toString());
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
        assertEquals(user.getString("fx_user_id"), FxUserBean.getInstance().getFxUserId());
        WelnorexServer welnorex = WelnorexServer.point();
        long before = welnorex.roleReports().size();
        for (int type = 1; type <= 6; type++) {
            js("jsToSubUserInfo", "{\"type\":" + type + ",\"roleId\":\"1\",\"roleName\":\"r\",\"roleLevel\":\"2\",\"serverId\":\"1\",\"serverName\":\"s\"}");
        }
        // the game's types 1, 3, 4, 5 are the welnorex data types 1 to 4; 2 and 6 are not reported
        await(() -> welnorex.roleReports().size() >= before + 4);
        sleep(300);
        List<Map<String, String>> reports = welnorex.roleReports().subList((int) before, welnorex.roleReports().size());
        assertEquals("[1, 2, 3, 4]", reports.stream().map(r -> r.get("dataType")).sorted().collect(Collectors.toList()).toString());
        assertTrue(reports.stream().allMatch(r -> "2".equals(r.get("roleLevel"))));
    }

    @Test
    public void rechargeOpensThePayScreenWithThePagesOrder() throws Exception {
        js("jsToVerifyUserInfo", check(login("game04")).toString());
        await(() -> fx.received.contains("/api/v1/user/login/oauth/after"));
        BaseInfo.gSessionObj.setFcm("1");
        sleep(1000);
        js("jsToShowRecharge", "{\"orderId\":\"g100\",\"serverId\":\"1\",\"serverName\":\"s\",\"roleId\":\"1\","
                + "\"roleName\":\"r\",\"amount\":600,\"rate\":10,\"goodsId\":\"6\",\"goodsName\":\"60元宝\",\"payNotifyUrl\":\"http://127.0.0.1/n\"}");
        Fragment pay = await(() -> fragment(game, "PayDialog"));
        assertEquals("金额：6.0元", ((TextView) view(pay, "welnorex_tv_price")).getText().toString());
        assertEquals("600", fx.orders.get("g100").get("total_fee"));
    }

    @Test
    public void logoutExitDataAndTipDoWhatTheBridgeSays() throws Exception {
        login("game03");
        js("jsToLogout");
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:ToJsLogout("));
        js("jsToSaveData", "level", "7");
        assertEquals("7", js("jsToGetData", "level"));
        assertEquals("", js("jsToGetData", "neverSaved"));
        js("jsToShowTip", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        js("jsToExitGame");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:ToJsExitGame("));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAndExitBeforeALoginStillAnswerThePage() throws Exception {
        // no login yet in this process: the page's LoginXJ holds no user
        java.lang.reflect.Field user = com.pritario.h5game.sdk.LoginXJ.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(com.pritario.h5game.sdk.LoginXJ.getInstance(), null);
        js("jsToLogout");
        assertEquals("javascript:ToJsLogout(\"{\\\"result\\\":1}\")", web.getLastLoadedUrl());
        js("jsToExitGame");
        assertEquals("javascript:ToJsExitGame(\"{\\\"result\\\":1}\")", web.getLastLoadedUrl());
        // the two-press window of the exit lapses, so the next exit is a first press again
        sleep(2100);
    }

    @Test
    public void switchAccountNeedsALoginAndTheDeviceIdGoesBackToThePage() throws Exception {
        login("game07");
        com.wx.fx.core.WXinSDK.getInstance().logout(game);
        // the SDK's answer lands in this test
        await(() -> web.getLastLoadedUrl().startsWith("javascript:ToJsLogout("));
        js("jsToSwitchAccount");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        js("jsToGetDeviceId");
        assertEquals("javascript:ToJsDeviceId(\"\")", web.getLastLoadedUrl());
    }

    @Test
    public void anSdkSideLogoutReachesThePageAndItsNextLoginIsTheSecondAccount() throws Exception {
        login("game05");
        standin.Ui.click(tapFloat(game, "UserCenterDialog"), "welnorex_tv_account");
        standin.Ui.click(await(() -> fragment(game, "UserCenterDialog")), "welnorex_tv_switch_acc");
        await(() -> web.getLastLoadedUrl().startsWith("javascript:ToJsLogout("));
        String code = relogin("game06").getString("authorize_code");
        assertTrue(new String(Base64.decode(code, Base64.NO_WRAP), StandardCharsets.UTF_8).startsWith(welnorexUid + "__ry__"));
        // the heartbeat tells of a login elsewhere
        WelnorexServer.point().kick("game06", "您的账号已在别处登录");
        FloatView.getInstance().startFloatView(game);
        standin.Ui.click(await(() -> fragment(game, "tuichuyouxi")), "welnorex_tv_dialog_lift");
        await(() -> web.getLastLoadedUrl().startsWith("javascript:ToJsLogout("));
    }

    private String welnorexUid;

    /** init agreed, then the page's login: returns what ToJsLoginSucc brought the page */
    private JSONObject login(String uname) throws Exception {
        agreeWelnorexPrivacy(game);
        await(FxUserBean.getInstance()::isInit);
        return relogin(uname);
    }

    /** the page's login of a new account: what ToJsLoginSucc brought the page */
    private JSONObject relogin(String uname) throws Exception {
        welnorexUid = welnorexLogin(game, () -> js("jsToLoginSDK"), uname, "secret01");
        String call = await(() -> web.getLastLoadedUrl().startsWith("javascript:ToJsLoginSucc(") ? web.getLastLoadedUrl() : null);
        String arg = call.substring("javascript:ToJsLoginSucc(".length(), call.length() - 1);
        return new JSONObject(new JSONObject("{\"a\":" + arg + "}").getString("a"));
    }

    /** the page's check of the authorize code at the game's server: the user it answers */
    static JSONObject check(JSONObject login) throws Exception {
        HttpURLConnection check = (HttpURLConnection) new URL(GameServer.setUp().url + "rywx/login/check").openConnection();
        check.setDoOutput(true);
        check.getOutputStream().write(("authorize_code=" + java.net.URLEncoder.encode(login.getString("authorize_code"), "UTF-8")
                + "&channel=" + login.getString("channel")).getBytes(StandardCharsets.UTF_8));
        JSONObject resp = new JSONObject(new String(check.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(1, resp.getInt("ret"));
        return resp.getJSONObject("content");
    }

    /** a call of the page's script on the app's JSBridge */
    private Object js(String name, String... args) {
        Object bridge = web.getJavascriptInterface("JSBridge");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        try {
            Method method = bridge.getClass().getMethod(name, types);
            method.setAccessible(true);
            Object result = method.invoke(bridge, (Object[]) args);
            standin.Ui.idle();
            return result;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
