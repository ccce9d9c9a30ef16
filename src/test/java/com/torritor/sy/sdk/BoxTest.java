package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The box apps' one-key login and pages, and the cloud-phone resources of pages.
 */
public class BoxTest extends SyTest {

    ThirdApplicationContainerActivity openPage(String url) {
        Intent intent = new Intent(app, ThirdApplicationContainerActivity.class).putExtras(ActUtil.makeBundle(new LoadConfig(url)));
        return open(ThirdApplicationContainerActivity.class, intent);
    }

    /**
     * The login's box button, the box app answering with its code, and the box login page that
     * opens.
     */
    LoginRegisterActivity boxLogin(String code) {
        sdk.login(game);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_btn_box_login).performClick();
        ShadowActivity.IntentForResult toBox = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Uri.parse("wxbt://com.torritor.bt.box/app/login"), toBox.intent.getData());
        shadowOf(game).receiveResult(toBox.intent, Activity.RESULT_OK, new Intent().putExtra("authCode", code));
        shadowOf(Looper.getMainLooper()).idle();
        LoginRegisterActivity login = open(LoginRegisterActivity.class, shadowOf(game).peekNextStartedActivityForResult().intent);
        assertEquals(server.url() + "/web/h5sdk/box/v2/login", shadowOf(webView(login)).getLastLoadedUrl());
        return login;
    }

    @Test
    public void theBoxsCodeLogsInItsAccountAndBoxPagesOpenWithTheServersAuthCode() throws Exception {
        PackageInfo box = new PackageInfo();
        box.packageName = "com.torritor.bt.box";
        shadowOf(app.getPackageManager()).installPackage(box);
        server.operate("sdk/config", JsonParser.parseString("{\"login_type\":2}").getAsJsonObject());
        try {
            start();
            waitFor(() -> SyGlobalUtils.event().getBoxType() == LoginType.BT_BOX);
        } finally {
            server.operate("sdk/config", null);
        }
        // a code the server never issued: the page's login with it is refused, the player registers instead
        LoginRegisterActivity login = boxLogin("BOX-CODE");
        assertEquals("BOX-CODE", SyWebInit.make(login).getBoxCode());
        try {
            post(server.url() + "/web/h5sdk/api/login", "box_code=BOX-CODE");
            fail("an unknown box code logged in");
        } catch (IOException refused) {
        }
        String user = post(server.url() + "/web/h5sdk/api/register");
        bridge(login).invoke("registFunSuccessReportFunction", user);
        deliver(login);

        ThirdApplicationContainerActivity page = openPage(server.url() + "/web/h5sdk/floatWindow");
        bridge(page).invoke("moreGift2sdk", "{\"boxUrl\":\"" + server.url() + "/box.apk\"}");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Uri link = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("wxbt://com.torritor.bt.box/app/moreGift", link.buildUpon().clearQuery().build().toString());
        JsonObject account = JsonParser.parseString(user).getAsJsonObject();
        assertEquals(account.get("authorize_code").getAsString(), link.getQueryParameter("authCode"));
        assertEquals(account.get("user_id").getAsString(), link.getQueryParameter("userId"));
        assertEquals(app.getPackageName(), link.getQueryParameter("pkgName"));

        // the box hands back the code the server issued it: the page logs in as the code's account
        sdk.logout(true, true);
        login = boxLogin(link.getQueryParameter("authCode"));
        bridge(login).invoke("registFunSuccessReportFunction", post(server.url() + "/web/h5sdk/api/login",
                "box_code=" + SyWebInit.make(login).getBoxCode()));
        deliver(login);
        assertTrue(SyGlobalUtils.config().isLogin());
        assertEquals(Integer.valueOf(account.get("user_id").getAsInt()), SyGlobalUtils.config().getUserId());
    }

    @Test
    public void aPagesCloudResourcesAreServedFromTheAppsFiles() throws Exception {
        start();
        File res = new File(app.getFilesDir(), "cloud_app/js/app.js");
        assertTrue(res.getParentFile().mkdirs());
        Files.write(res.toPath(), "cloud".getBytes(StandardCharsets.UTF_8));
        WebView webView = webView(openPage(server.url() + "/web/h5sdk/floatWindow"));
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("self-res://cloud_app/js/app.js");
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        });
        assertEquals("cloud", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
    }
}
