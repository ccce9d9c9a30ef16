package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS, FAILURE, CANCEL, UNKNOWN
}
