package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
