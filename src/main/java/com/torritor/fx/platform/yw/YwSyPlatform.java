/*
 * Plugs YwSDK into the BaseSyPlatform machinery: makeInstance supplies the YwSDK singleton as the
 * SdkFactory, and getDebugConfig prefers the debug config held by SyGlobalUtils, wrapped into the
 * fx DebugConfig type.
 */
package com.torritor.fx.platform.yw;

import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;

public class YwSyPlatform extends BaseSyPlatform {
    @Override
    public DebugConfig getDebugConfig() {
        com.torritor.sy.sdk.core.listener.DebugConfig debugConfig = SyGlobalUtils.instance().getDebugConfig();
        // When SyGlobalUtils holds no debug config, the base class decides the result instead.
        if (debugConfig != null) {
            return new YwSDKDebugConfig(debugConfig);
        }
        return super.getDebugConfig();
    }

    @Override
    protected SdkFactory makeInstance() {
        return YwSDK.getInstance();
    }
}
