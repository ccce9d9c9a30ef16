package com.torritor.sy.sdk.core.fun.floatball;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.active.ExtraConfig;

public interface FloatBallEvent extends SyEventCallback {

    void notifyFloatStatusCheck();

    ExtraConfig getExtraConfig();

    ActiveConfig getActiveFloatConfig();
}
