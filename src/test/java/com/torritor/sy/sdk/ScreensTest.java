package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.sy.sdk.plugin.propocol.view.ProtocolWebActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolActivity;
import com.torritor.sy.sdk.plugin.propocol.view.UserProtocolSplashActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/**
 * The SDK's own screens: the protocol dialog and its gate, the sign-up prompt, the page container.
 */
public class ScreensTest extends SyTest {

    Bundle meta() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void theProtocolDialogWearsEachGamesSkinAndItsLinksOpenTheProtocols() {
        Map<String, Integer> skins = Map.of("ysmdsl", R.color.sy_skin_ysmdsl, "dhcl", R.color.sy_skin_dhcl, "dhmx", R.color.sy_skin_dhmx,
                "ssxcz", R.color.sy_skin_ssxcz, "", R.color.sy_panel_color);
        for (Map.Entry<String, Integer> skin : skins.entrySet()) {
            meta().putString("GAME_NAME_UI", skin.getKey());
            Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
            View root = ((ViewGroup) dialog.findViewById(R.id.wx_protocol_container)).getChildAt(0);
            assertEquals(skin.getKey(), app.getColor(skin.getValue()), ((ColorDrawable) root.getBackground()).getColor());
        }
        meta().putString("GAME_NAME_UI", "tgfml2");
        Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        assertEquals(app.getColor(R.color.default_background_color), ((TextView) dialog.findViewById(R.id.tx_title)).getCurrentTextColor());

        TextView content = dialog.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ProtocolWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains(UserProtocolActivity.WX_USER_PRIVATE_PROTOCOL + "?appkey=10032"));
    }

    @Test
    public void theGateAsksForTheAgreementThenStartsTheMainActivity() {
        meta().putString("MAIN_ACTIVITY_NAME", Activity.class.getName());
        UserProtocolSplashActivity gate = Robolectric.buildActivity(UserProtocolSplashActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(gate).getNextStartedActivityForResult();
        Activity dialog = Robolectric.buildActivity(UserProtocolActivity.class, ask.intent).setup().get();
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(gate).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), null);
        assertEquals(Activity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
        assertTrue(UserProtocolActivity.agree(gate));
    }

    @Test
    public void aNewAccountIsShownAndSavedBeforeTheLoginEnds() throws Exception {
        Result[] result = new Result[1];
        sdk.setLoginCallback((r, info, msg, restart) -> result[0] = r);
        start();
        LoginRegisterActivity page = openLogin();
        String user = post(server.url() + "/web/h5sdk/api/register");
        JsonObject account = JsonParser.parseString(user).getAsJsonObject();
        String name = account.get("user_name").getAsString();
        JsonObject prompt = new JsonObject();
        prompt.addProperty("account", name);
        prompt.addProperty("password", account.get("password").getAsString());
        bridge(page).invoke("registScreenShotingFunction", prompt.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号：" + name, ((TextView) page.findViewById(R.id.sy_register_account)).getText().toString());
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".png").exists());

        bridge(page).invoke("registFunSuccessReportFunction", user);
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(page::isFinishing);
        deliver(page);
        assertEquals(Result.SUCCESS, result[0]);
    }

    @Test
    public void theContainerPageServesItsJsHandlersAndIsLeftByBackOnlyWhenAllowed() throws Exception {
        start();
        login();
        String url = server.url() + "/web/h5sdk/floatWindow";
        ThirdApplicationContainerActivity page = open(ThirdApplicationContainerActivity.class,
                new Intent(app, ThirdApplicationContainerActivity.class).putExtras(ActUtil.makeBundle(new LoadConfig(url))));
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("10032", bridge(page).invoke("syGetAppKey", ""));
        bridge(page).invoke("setActionFloatParams", "F1");
        assertTrue(SyGlobalUtils.event().getShowFlashIds().contains("F1"));
        bridge(page).invoke("registSaveImgFunction", server.url() + "/web/img/banner.png");
        waitFor(() -> new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ywbanner.png").exists());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        nextLoad();
        ThirdApplicationContainerActivity locked = open(ThirdApplicationContainerActivity.class, new Intent(app, ThirdApplicationContainerActivity.class)
                .putExtras(ActUtil.makeBundle(new LoadConfig(url).setCanBankToFinishActivity(false))));
        locked.onBackPressed();
        assertFalse(locked.isFinishing());
        bridge(locked).invoke("registReturnGameFunction", "");
        assertTrue(locked.isFinishing());
    }
}
