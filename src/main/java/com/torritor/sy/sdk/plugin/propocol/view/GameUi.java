package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * 游戏皮肤（meta-data GAME_NAME_UI）
 */
public enum GameUi {
    dhmx,
    ysmdsl,
    dhcl,
    ssxcz
}
