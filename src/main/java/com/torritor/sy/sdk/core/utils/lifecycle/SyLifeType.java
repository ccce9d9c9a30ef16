package com.torritor.sy.sdk.core.utils.lifecycle;

public enum SyLifeType {
    /**
     * init(Activity, SyInitConfig, InitCallback) 完成后
     */
    initActivity,
    onCreate,
    onResume,
    onDestroy
}
