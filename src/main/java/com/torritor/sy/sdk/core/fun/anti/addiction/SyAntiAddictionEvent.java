package com.torritor.sy.sdk.core.fun.anti.addiction;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface SyAntiAddictionEvent extends SyEventCallback {
    void saveAntiUrl(String url);

    void checkAnti();
}
