package com.torritor.sy.sdk.core.fun.active;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;

import java.util.Set;

public interface SyActiveEvent extends SyEventCallback {

    void checkActiveConfig(RoleMessage message);

    Set<String> getShowFlashIds();

    void setAlreadyShowFlashId(String id);

    void showCorpWechat();
}
