package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.listener.DebugConfig;

import org.junit.Test;

import standin.sy.SyStandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * The server environments the demo's debug switch offers.
 */
public class DebugConfigTest extends SyTest {

    @Test
    public void theChosenEnvironmentIsKeptAndServesTheNextStart() throws Exception {
        String local = server.url().replace("127.0.0.1", "localhost");
        YwSDK.ENVIRONMENTS.put("local", YwSDK.environment("本地", "2", local + "/sy", local + "/ad", local + "/adpatch", local + "/log", local + "/web"));
        try {
            sdk.init(app);
            DebugConfig config = SyGlobalUtils.instance().getDebugConfig();
            List<String> names = new ArrayList<>();
            for (DebugConfig.Config c : config.getDebugConfigSet()) names.add(c.getAliasName());
            assertEquals(List.of("本机", "正式环境", "本地"), names);
            assertEquals(SyStandIn.ENVIRONMENT, config.getConfig().getConfig());
            config.setConfig("nowhere");
            assertEquals(SyStandIn.ENVIRONMENT, config.getConfig().getConfig());
            config.setConfig("local");
            assertEquals("local", app.getSharedPreferences("debug_config_sp_name", 0).getString("debug_config_sp_key", null));
            newSdk().init(app);
            assertEquals(local + "/sy", SyGlobalUtils.config().webUrl().getHost(ReqServer.SY_SERVER));
        } finally {
            YwSDK.ENVIRONMENTS.remove("local");
        }
    }
}
