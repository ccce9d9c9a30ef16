package com.torritor.sy.sdk.core.config.meta;

public class DefaultMetaDataNameFactoryImpl implements MetaDataNameFactory {
    @Override
    public String appKeyName() {
        return "SY_APP_KEY";
    }

    @Override
    public String appKeyVersion() {
        return "SY_APP_KEY_VERSION";
    }

    @Override
    public String appSecretName() {
        return "SY_APP_SECRET";
    }

    @Override
    public String sdkStatusName() {
        return "SY_SDK_STATUS";
    }
}
