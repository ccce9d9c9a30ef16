package standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs in Robolectric's sandbox before each Application is created (for the start and every test):
 * starts the stand-in servers of stubs/ on loopback and points the app's settings at them.
 */
public class StandIns implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        standin.welnorex.WelnorexServer.point();
        standin.sy.SyStandIn.setUp();
        standin.fx.FxStandIn.setUp();
        standin.game.GameServer.setUp();
    }
}
