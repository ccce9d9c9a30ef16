package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.utils.activity.OnSyActivityResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactory;
import com.torritor.sy.sdk.core.utils.sys.SystemFactory;

/**
 * 工具工厂：SDK 各模块共用的工具
 */
public interface UtilFactory {

    SyActivityFactory activity();

    Application application();

    AsyncFactory async();

    BaseMessageFactory base();

    ConfigFactory config();

    GsonFactory gson();

    WebRequestFactory http();

    MetaDataNameFactory metaDataName();

    PermissionFactory perm();

    SystemFactory system();

    void startActivityForResult(Activity activity, Class<?> toClass, OnSyActivityResultListener listener);
}
