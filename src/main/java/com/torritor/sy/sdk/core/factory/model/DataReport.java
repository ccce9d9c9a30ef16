package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 数据上报
 */
public interface DataReport extends ModelFactory {

    void reportedData(Report report, RoleMessage message);

    /**
     * Activation once the device id can be read; only the report module does it.
     */
    default void activeForPermCheck(Activity activity) {
    }
}
