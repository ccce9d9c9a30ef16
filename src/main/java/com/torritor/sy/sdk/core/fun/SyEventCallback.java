package com.torritor.sy.sdk.core.fun;

/**
 * An event interface: its methods are reached through SyGlobalUtils.event().
 */
public interface SyEventCallback {
}
