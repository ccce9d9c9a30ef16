package com.torritor.sy.sdk.core.factory.model;

/**
 * An ad that can be shown again after a failed play.
 */
public interface PreloadCallback {
    boolean isPreloadSuccess();

    void show();
}
