package com.torritor.sy.sdk.core.entity;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
