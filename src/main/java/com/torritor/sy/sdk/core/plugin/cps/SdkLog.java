package com.torritor.sy.sdk.core.plugin.cps;

/**
 * A report to the ad log; active() tells whether it was the activation.
 */
public interface SdkLog {
    boolean active();
}
