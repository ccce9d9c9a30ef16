package com.welnorex.gather.connect;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.welnorex.WelnorexTest;
import com.welnorex.ad.RyRewardAdInteractionListener;
import com.welnorex.base.BaseInfo;
import com.welnorex.gather.CrashHandler;
import com.welnorex.mediareport.MediaReportBuild;
import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.utils.CrashHandlerInfoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The welnorex jobs through RyAPI, as the platform plug-in (ThirdGamePlugins) calls it, against the
 * back end's stand-in.
 */
public class RyAPITest extends WelnorexTest {

    @Test
    public void initShowsPrivacyAsksPermissionsAndReportsCode1() {
        init();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(server.received.contains("/ys.php"));
        await(() -> server.received.contains("/sdk/total.php jh"));
    }

    @Test
    public void refusingThePrivacyTextExits() {
        RyAPI.getInstance().initSDK(activity, callBack);
        Fragment privacy = await(() -> fragment("温馨提示"));
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view(privacy, "welnorex_tv_webdialog_lift").performClick();
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        assertTrue(results.isEmpty());
    }

    @Test
    public void accountLoginNeedsTheAgreementAndTheRightPassword() {
        init();
        String uid = server.addAccount("tester01", "secret01");
        Fragment login = openLogin();
        click(login, "welnorex_tv_alreadyaccount");
        type(login, "welnorex_account_login_account", "tester01");
        type(login, "welnorex_account_login_password", "wrong01");
        click(login, "welnorex_btn_login_account");
        assertEquals("请先认真阅读并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        view(login, "welnorex_cb_accept_agreement").performClick();
        click(login, "welnorex_btn_login_account");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.stream().noneMatch(r -> r.startsWith("login ")));
        type(login, "welnorex_account_login_password", "secret01");
        click(login, "welnorex_btn_login_account");
        String token = loggedIn(uid);
        assertEquals("tester01", server.sessionUser(token));
        assertTrue(!results.contains("cancel") && !login.isAdded());
    }

    @Test
    public void quickRegisterLogsTheNewAccountInWhichThenLogsInByPassword() {
        init();
        String uname = quickRegister();
        Fragment shown = await(() -> fragment("GiftBagDialog"));
        assertEquals(uname, ((android.widget.TextView) view(shown, "welnorex_account_hint")).getText().toString());
        results.clear();
        Fragment again = openLogin();
        assertEquals(uname, ((EditText) view(again, "welnorex_account_login_account")).getText().toString());
        view(again, "welnorex_cb_accept_agreement").performClick();
        click(again, "welnorex_btn_login_account");
        await(() -> results.stream().anyMatch(r -> r.startsWith("login ")));
    }

    @Test
    public void aRewardAdPlaysToItsRewardOncePerLoad() {
        init();
        List<String> heard = new CopyOnWriteArrayList<>();
        RyRewardAdInteractionListener listener = new RyRewardAdInteractionListener() {
            public void onAdVideoBarClick() { heard.add("click"); }
            public void onAdShow() { heard.add("show"); }
            public void onSkippedVideo() { heard.add("skip"); }
            public void onAdClose() { heard.add("close"); }
            public void onVideoComplete() { heard.add("complete"); }
            public void onVideoError() { heard.add("error"); }
            public void onRewardArrived(boolean verify, int type, Bundle extra) { heard.add("reward " + verify); }
        };
        RyAPI.getInstance().showRewardAd(activity, listener);
        await(() -> heard.contains("close"));
        RyAPI.getInstance().showRewardAd(activity, listener);
        await(() -> heard.contains("error"));
        RyAPI.getInstance().onResume(activity);
        RyAPI.getInstance().showRewardAd(activity, listener);
        await(() -> heard.size() == 9);
        assertEquals(List.of("show", "complete", "reward true", "close", "error", "show", "complete", "reward true", "close"), heard);
    }

    @Test
    public void aMediaReportOfAnUnknownOrderFails() {
        BaseInfo.gSessionObj = new LoginResult();
        List<String> heard = new CopyOnWriteArrayList<>();
        MediaReportBuild.MediaCallBackListener<BaseData> listener = new MediaReportBuild.MediaCallBackListener<BaseData>() {
            public void fail(int code, String msg) { heard.add(msg); }
            public void suc(BaseData data) { heard.add("suc"); }
        };
        RyAPI.getInstance().ucReport(activity, "", null, "", "0", "", listener);
        await(() -> heard.contains("suc"));
        PayParams unknown = new PayParams();
        unknown.setRyOrderID("RY0");
        RyAPI.getInstance().ksReport(activity, "", unknown, "", "3", "", listener);
        await(() -> heard.contains("订单不存在"));
    }

    @Test
    public void logoutReportsCode8() {
        init();
        loginAs("tester02", "secret02");
        RyAPI.getInstance().logout(activity);
        await(() -> results.contains("logout 8"));
        assertEquals("", RyAPI.getInstance().getTokenId());
    }

    @Test
    public void exitDialogReportsCode34() {
        init();
        RyAPI.getInstance().exit(activity, () -> RyAPI.getInstance().exit(activity));
        await(() -> fragment("退出确认"));
        activity = controller.recreate().get();
        idle();
        assertNull(fragment("退出确认"));
        RyAPI.getInstance().exit(activity, () -> RyAPI.getInstance().exit(activity));
        click(await(() -> fragment("退出确认")), "welnorex_exit_sure");
        assertEquals("exit true", results.get(results.size() - 1));
    }

    @Test
    public void roleReportsArePostedAndEnteringTheGameOpensTheEventAndTheFloatWindow() {
        server.hbSwitch = 1;
        init();
        loginAs("role01", "secret01");
        FloatView.getInstance().dismiss();
        RyAPI.getInstance().submitExtendData(activity, role(6));
        toast("error datatype:6!上报数据datatype不能大于5也不能小于0");
        for (int type = 0; type <= 5; type++) RyAPI.getInstance().submitExtendData(activity, role(type));
        await(() -> reports("role01").stream().filter(r -> "勇者".equals(r.get("roleName")))
                .map(r -> r.get("dataType")).sorted().collect(Collectors.joining()).equals("012345"));
        assertTrue(FloatView.getInstance().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Fragment event = shown("huodongDialog");
        await(() -> server.received.contains("/img/main.png"));
        click(event, "welnorex_huodong_button");
        assertEquals(server.base + "/huodong.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void withoutNetworkInitOnlyToasts() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RyAPI.getInstance().initSDK(activity, callBack);
        idle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void unreachableAppDomainFallsBackToTheBackupList() {
        String live = BaseUrl.APP_DOMAIN;
        BaseUrl.APP_DOMAIN = "http://127.0.0.1:1";
        BaseUrl.resetAppDomain();
        BaseUrl.APPDOMAINS = new ArrayList<>(Collections.singletonList(live));
        init();
        assertEquals(live + "/sdk/index.php", BaseUrl.BASE_URL);
    }

    @Test
    public void aSavedCrashIsUploadedAtTheNextInit() {
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        init();
        await(() -> server.errorLogs.stream().anyMatch(log -> log.contains("IllegalStateException: boom")));
        await(() -> CrashHandlerInfoUtils.getCrashHandlerInfo(activity).isEmpty());
    }
}
