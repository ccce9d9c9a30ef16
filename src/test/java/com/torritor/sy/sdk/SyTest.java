package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.lib.jsbridge.SyWebView;
import com.torritor.sy.sdk.core.SDKInvocationHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.sy.SyServer;
import standin.sy.SyStandIn;

/**
 * The SDK as the platform layer calls it: the proxy YwSDK.getInstance() hands out, against the
 * stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class SyTest {
    protected SyServer server;
    protected SdkFactory sdk;
    Application app;
    Activity game;
    final Map<Activity, ActivityController<?>> pages = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        SDKInvocationHandler.USER_PROTOCOL_CALLBACK = null;
        nextLoad();
        server = SyStandIn.setUp();
        app = RuntimeEnvironment.getApplication();
        // the SDK's own switch: no network probe (it would ask outside hosts) on this machine
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("sy_check_net_switch", "false");
        SyStandIn.pointAgreements(app);
        sdk = newSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The SDK's timers stop and its answers still on the way land with the test, so that they do
     * not call into the next one.
     */
    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<?> page : pages.values()) page.pause().stop().destroy();
        SyGlobalUtils.syUtil().async().getScheduled().shutdownNow();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new start of the app: the SDK built again.
     */
    static SdkFactory newSdk() throws Exception {
        for (Class<?> c : new Class<?>[]{YwSDK.class, SyGlobalUtils.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        return YwSDK.getInstance();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The application's init, then the game's activity (so that the SDK tracks it) and its init,
     * with the agreement given before.
     */
    void start() throws InterruptedException {
        sdk.init(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UserProtocolActivity.setAgree(game, true);
        boolean[] finished = {false};
        sdk.init(game, new SyInitConfig().setShowSplash(false), () -> finished[0] = true);
        waitFor(() -> finished[0] && SyGlobalUtils.syUtil().outerNetIp() != null);
    }

    LoginRegisterActivity openLogin() {
        sdk.login(game);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next = shadowOf(game).peekNextStartedActivityForResult();
        assertNotNull(next);
        return open(LoginRegisterActivity.class, next.intent);
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        pages.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The page's result goes to the game, and the closed page ends as Android ends it.
     */
    void deliver(Activity page) {
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ActivityController<?> controller = pages.remove(page);
        if (controller != null) controller.pause().stop().destroy();
        while (shadowOf(game).getNextStartedActivity() != null || shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /**
     * Lets the next page load through ThirdApplicationContainerActivity's one-second debounce.
     */
    static void nextLoad() throws Exception {
        Field invokeTime = ThirdApplicationContainerActivity.class.getDeclaredField("invokeTime");
        invokeTime.setAccessible(true);
        invokeTime.set(null, 0L);
    }

    static WebView webView(Activity page) {
        return page.findViewById(R.id.syWebView);
    }

    static SyWebView.Bridge bridge(Activity page) {
        return (SyWebView.Bridge) shadowOf(webView(page)).getJavascriptInterface(SyWebView.JS_INTERFACE);
    }

    static String post(String url) throws Exception {
        return post(url, "");
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A new player registers on the login page; returns what the page handed the SDK.
     */
    JsonObject login() throws Exception {
        UserProtocolActivity.setAgree(game, true);
        LoginRegisterActivity page = openLogin();
        String user = post(server.url() + "/web/h5sdk/api/register");
        bridge(page).invoke("registFunSuccessReportFunction", user);
        deliver(page);
        return JsonParser.parseString(user).getAsJsonObject();
    }

    /**
     * The bodies the server got on path for the user (other tests' players may still be polling).
     */
    List<String> received(String path, JsonObject user) {
        String id = user.get("user_id").getAsString();
        return server.received(path).stream().filter(body -> body.contains("user_id=" + id)
                || body.contains("\"user_id\":" + id) || body.contains("\"user_id\":\"" + id + "\"")).collect(Collectors.toList());
    }

    /**
     * The status the app exits with while running the action, or -1 if it does not exit.
     */
    static int exitStatus(Runnable action) {
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exit) {
                status[0] = exit;
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    /**
     * Runs now the SDK's timed tasks that are waiting (the anti-addiction and order polls).
     */
    static void runScheduled() {
        ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) SyGlobalUtils.syUtil().async().getScheduled();
        for (Runnable task : pool.getQueue().toArray(new Runnable[0])) {
            if (pool.remove(task)) task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity started last, by the game's activity or else by the application.
     */
    Intent started() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * The address of the page a container activity was started with.
     */
    static String pageUrl(Intent intent) {
        assertEquals(ThirdApplicationContainerActivity.class.getName(), intent.getComponent().getClassName());
        return ActUtil.getSerializable(LoadConfig.class, intent).getUrl();
    }
}
