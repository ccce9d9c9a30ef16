package com.torritor.sy.sdk.core.web.third;

import java.io.Serializable;

/**
 * Replaces the container's back key; travels inside a LoadConfig.
 */
public interface BackPressedListener extends Serializable {
    void onBackPressed();
}
