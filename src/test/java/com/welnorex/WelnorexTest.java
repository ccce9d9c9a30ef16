package com.welnorex;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneza.third.fx.lianyun.ThirdGameApplication;
import com.welnorex.gather.callback.SDKCallBack;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.sdk.net.model.SDKUser;
import com.welnorex.sdk.net.model.UserExtraData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import standin.Ui;
import standin.welnorex.WelnorexServer;

import static org.junit.Assert.assertEquals;

/**
 * Runs the welnorex SDK as the platform plug-in (ThirdGamePlugins) joins it, against the back end's
 * stand-in: the game's callbacks are recorded in results, screens are driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThirdGameApplication.class)
public abstract class WelnorexTest {
    protected final List<String> results = new CopyOnWriteArrayList<>();
    protected Activity activity;
    protected ActivityController<Activity> controller;
    protected WelnorexServer server;
    protected final SDKCallBack callBack = new SDKCallBack() {
        public void onInitResult(int code) { results.add("init " + code); }
        public void onLoginResult(SDKUser user) { results.add("login " + user.getUserID() + " " + user.getToken()); }
        public void onLogoutResult(int code) { results.add("logout " + code); }
        public void onExitResult(boolean exit) { results.add("exit " + exit); }
        public void onPayResult(int code) { results.add("pay " + code); }
        public void onLoginCancel() { results.add("cancel"); }
    };

    @Before
    public void setUp() {
        server = WelnorexServer.point();
        server.hbSwitch = 0;
        server.latestVersion = 0;
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    /** RYApplication is set up; initSDK: privacy text agreed, permissions answered, code 1 */
    protected void init() {
        RyAPI.getInstance().initSDK(activity, callBack);
        click(await(() -> fragment("温馨提示")), "welnorex_tv_webdialog_right");
        Fragment permissions = await(() -> activity.getFragmentManager().findFragmentByTag("welnorex_permissions"));
        permissions.onRequestPermissionsResult(1001, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        await(() -> results.contains("init 1"));
    }

    /** RyAPI.login drops a call within 500 ms of the last one */
    protected Fragment openLogin() {
        sleep(500);
        RyAPI.getInstance().login(activity);
        return await(() -> fragment("LoginDialog"));
    }

    /** the login dialog's quick registration, which logs the new account in; returns its name */
    protected String quickRegister() {
        Fragment login = openLogin();
        EditText account = (EditText) view(login, "welnorex_account_login_account");
        String uname = await(() -> account.getText().length() > 0 ? account.getText().toString() : null);
        view(login, "welnorex_cb_accept_agreement").performClick();
        click(login, "welnorex_account_login_reg");
        await(() -> results.stream().anyMatch(r -> r.startsWith("login ")));
        return uname;
    }

    /** logs in by password as a new account of the stand-in and returns its session token */
    protected String loginAs(String uname, String pwd) {
        return loginAs(uname, pwd, server.addAccount(uname, pwd));
    }

    protected String loginAs(String uname, String pwd, String uid) {
        results.clear();
        Fragment login = openLogin();
        click(login, "welnorex_tv_alreadyaccount");
        type(login, "welnorex_account_login_account", uname);
        type(login, "welnorex_account_login_password", pwd);
        view(login, "welnorex_cb_accept_agreement").performClick();
        click(login, "welnorex_btn_login_account");
        return loggedIn(uid);
    }

    /** waits for onLoginResult with the given user id (any if null) and returns its token */
    protected String loggedIn(String uid) {
        String result = await(() -> results.stream().filter(r -> r.startsWith("login ")).findFirst().orElse(null));
        String[] parts = result.split(" ");
        if (uid != null) assertEquals(uid, parts[1]);
        return parts[2];
    }

    /** the role the game reports for a data type: 勇者, level 12, on server 1 */
    protected static UserExtraData role(int dataType) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setServerID("1");
        data.setServerName("一区");
        data.setRoleID("9001");
        data.setRoleName("勇者");
        data.setRoleLevel("12");
        data.setMoneyNum("0");
        return data;
    }

    /** taps the float window: opens the user centre (hb_switch 0) or the red packets (1) */
    protected Fragment tapFloat(String opens) {
        return Ui.tapFloat(activity, opens);
    }

    /** the user centre's account entry */
    protected Fragment openAccount() {
        click(tapFloat("UserCenterDialog"), "welnorex_tv_account");
        return shown("UserCenterDialog");
    }

    /** how often the stand-in received a request ("path do") */
    protected int count(String request) {
        return Collections.frequency(new ArrayList<>(server.received), request);
    }

    /** the role reports the stand-in received for an account */
    protected List<Map<String, String>> reports(String uname) {
        List<Map<String, String>> reports = new ArrayList<>(server.reports);
        reports.removeIf(r -> !uname.equals(r.get("uname")));
        return reports;
    }

    protected void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void type(Fragment f, String id, String text) {
        ((EditText) view(f, id)).setText(text);
    }

    protected String text(Fragment f, String id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    protected View view(Fragment f, String id) {
        return Ui.view(f, id);
    }

    protected Fragment fragment(String tag) {
        return Ui.fragment(activity, tag);
    }

    /** the dialog fragment with this tag once it is shown */
    protected Fragment shown(String tag) {
        return await(() -> fragment(tag));
    }

    protected void click(Fragment f, String id) {
        Ui.click(f, id);
    }

    protected static void idle() {
        Ui.idle();
    }

    /** idles the main looper until the condition holds (non-null, or true) */
    protected static <T> T await(Supplier<T> condition) {
        return Ui.await(condition);
    }

    protected static void sleep(long ms) {
        Ui.sleep(ms);
    }
}
