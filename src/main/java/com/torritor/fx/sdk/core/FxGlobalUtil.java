/*
 * Holds process-wide state for the fx SDK in one instance reached through instance(): the
 * Application, two separate DebugConfig slots, the parameter keys, the host configuration, a
 * Device2 object and an optional tip callback. Values are plain fields that callers set and later
 * read back without synchronization, so each setter must run before anything reads the matching
 * getter.
 */
package com.torritor.fx.sdk.core;

import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;

import site.leojay.yw.utils.mdid2.Device2;

public class FxGlobalUtil {

    /**
     * The enum constant creates the single FxGlobalUtil when the enum class is first initialized,
     * which the JVM performs once and thread-safely.
     */
    enum Single {
        SINGLE;
        public final FxGlobalUtil fxGlobalUtil = new FxGlobalUtil();
    }

    private Device2 device2 = new Device2();

    private FxParamsKey params;
    private Application application;
    private DebugConfig debugConfig;
    private DebugConfig platformDebugConfig;

    private HostConfig host;

    private ShowTipCallback showTipCallback;

    public static FxGlobalUtil instance() {
        return Single.SINGLE.fxGlobalUtil;
    }

    public Application getApplication() {
        return application;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public Device2 getDevice2() {
        return device2;
    }

    /**
     * Requires setHost to have been called first; while host is still null, this method and
     * getNewHost throw NullPointerException.
     */
    public String getHost() {
        return host.getHost();
    }

    public String getNewHost() {
        return host.getNewHost();
    }

    public FxParamsKey getParams() {
        return params;
    }

    public DebugConfig getPlatformDebugConfig() {
        return platformDebugConfig;
    }

    /**
     * Returns this so setApplication and setShowTipCallback can be chained; the other setters
     * return nothing.
     */
    public FxGlobalUtil setApplication(Application application) {
        this.application = application;
        return this;
    }

    public void setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }

    public void setHost(HostConfig host) {
        this.host = host;
    }

    public void setParams(FxParamsKey params) {
        this.params = params;
    }

    public void setPlatformDebugConfig(DebugConfig debugConfig) {
        this.platformDebugConfig = debugConfig;
    }

    public FxGlobalUtil setShowTipCallback(ShowTipCallback showTipCallback) {
        this.showTipCallback = showTipCallback;
        return this;
    }

    /**
     * Does nothing when no callback has been registered.
     */
    public void showPlatformTip(Context context) {
        if (showTipCallback != null) {
            showTipCallback.showTip(context);
        }
    }
}
