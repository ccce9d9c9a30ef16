package com.torritor.sy.sdk.core.fun.floatball.view;

/**
 * 悬浮球吸附的边
 */
public enum SideType {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
