package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SDKConfigType;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

/**
 * The game's reports, and the activity pages that follow them.
 */
public class ReportTest extends SyTest {

    static RoleMessage role() {
        return new RoleMessage().setRoleId("r1").setRoleName("剑客").setServerId("s1").setServerName("一区")
                .setLevel(12).setGuild("青云").setMoney(BigDecimal.TEN).setSectionName("第一章").setMainSectionNo(1)
                .setQuestId("q1").setQuestName("初入江湖").setShopId("shop1");
    }

    boolean got(String path, JsonObject user, String... parts) {
        List<String> bodies = received(path, user);
        return !bodies.isEmpty() && bodies.stream().allMatch(body -> {
            for (String part : parts) if (!body.contains(part)) return false;
            return true;
        });
    }

    @Test
    public void everyReportReachesTheLogServerWithTheRoleFields() throws Exception {
        start();
        JsonObject user = login();
        for (Report report : new Report[]{Report.SELECT_SERVER_PAGE, Report.CREATE_ROLE_PAGE, Report.CREATE_ROLE, Report.ENTER_GAME,
                Report.UPGRADE_LEVEL, Report.TUTORIAL_FINISH, Report.LEVEL_FINISH, Report.QUEST_FINISH, Report.OPEN_MALL}) {
            sdk.reportedData(report, role());
        }
        waitFor(() -> received("/log/log/game/event", user).size() == 3 && received("/log/log/tutorial/finish", user).size() == 1
                && received("/sy/api/role/report", user).size() == 1);
        assertTrue(got("/log/log/server/page", user, "role_id=r1", "role_name=%E5%89%91%E5%AE%A2"));
        assertTrue(got("/log/log/role/create/page", user, "server_id=s1", "role_id=r1"));
        assertTrue(got("/log/log/role/create", user, "server_name=%E4%B8%80%E5%8C%BA", "role_id=r1"));
        assertTrue(got("/log/log/enter/game", user, "level=12", "guild=%E9%9D%92%E4%BA%91", "money=10"));
        assertTrue(got("/sy/api/role/report", user, "\"role_id\":\"r1\"", "\"role_level\":12"));
        assertTrue(got("/log/log/tutorial/finish", user, "\"user_name\":\"" + user.get("user_name").getAsString() + "\""));
        String events = String.join("\n", received("/log/log/game/event", user));
        assertTrue(events.contains("event=complete_section") && events.contains("event=quest") && events.contains("event=open_shop"));
        assertTrue(events.contains("shop1") && events.contains("q1"));
        assertTrue(String.join("\n", received("/sy/api/activity/report", user)).contains("\"event\":\"LOGIN_SUCCESS\""));
    }

    @Test
    public void enterGameOpensTheActivityFlashAndFetchesFloatInfoAndALevelUpTheCorporateWeChatPage() throws Exception {
        server.operate("activity/show", JsonParser.parseString("{\"flash\":1,\"float_type\":3,\"float_background\":\"" + server.url()
                + "/web/icon.png\",\"sum_id\":5,\"activity_id\":7,\"jump_packet\":1}").getAsJsonObject());
        server.operate("wecom/config", JsonParser.parseString("{\"registerMinutes\":0,\"configs\":[{\"condition_type\":3,\"status\":1,"
                + "\"threshold\":10,\"show_frequency\":2,\"effective_time_begin\":\"2000-01-01 00:00:00\","
                + "\"effective_time_end\":\"2099-01-01 00:00:00\"}]}").getAsJsonObject());
        try {
            start();
            login();
            sdk.reportedData(Report.ENTER_GAME, role());
            waitFor(() -> SyGlobalUtils.event().getActiveFloatConfig().isChangeIcon());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(server.url() + "/web/h5sdk/activity/flash", pageUrl(started()));
            waitFor(() -> SyGlobalUtils.event().getExtraConfig().getJumpPacket());

            waitFor(() -> SyGlobalUtils.config().sdkConfig().getSp().contains(SDKConfigType.LEVEL_UP.toSpKey()));
            nextLoad();
            sdk.reportedData(Report.UPGRADE_LEVEL, role());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(server.url() + "/web/h5sdk/activity/corpWeChat", pageUrl(started()));
        } finally {
            server.operate("activity/show", null);
            server.operate("wecom/config", null);
        }
    }
}
