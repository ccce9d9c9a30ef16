package com.torritor.sy.sdk.core.listener;

/**
 * A module built by the auto instance; constructorInit runs once every utility is registered.
 */
public interface UtilModule {
    void constructorInit();
}
