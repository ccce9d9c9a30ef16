package com.torritor.sy.sdk.core.listener;

import android.app.Application;

public interface ApplicationInit {
    void init(Application application);
}
