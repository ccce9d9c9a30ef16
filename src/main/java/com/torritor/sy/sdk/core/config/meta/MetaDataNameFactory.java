package com.torritor.sy.sdk.core.config.meta;

/**
 * The manifest meta-data names the SDK reads its keys from.
 */
public interface MetaDataNameFactory {
    String appKeyName();

    String appKeyVersion();

    String appSecretName();

    String sdkStatusName();
}
