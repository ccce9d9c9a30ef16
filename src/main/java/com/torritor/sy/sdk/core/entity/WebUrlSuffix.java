package com.torritor.sy.sdk.core.entity;

/**
 * Pages of the web server; their paths come from the factory's makeWebUrlMap.
 */
public enum WebUrlSuffix {
    LOGIN,
    PAY,
    VIP_WINDOW,
    CUSTOMER,
    GIFT,
    NEW_GAME,
    PERSONAL,
    FLOAT_BALL_FUN,
    ANTI_ADDICTION,
    BOX_ONE_KEY_LOGIN,
    BOX_AUTHORIZATION_URL,
    PERSONAL_INFORMATION_PROTECTION,
    LOGOUT_URL,
    WELFARE_DRAW
}
