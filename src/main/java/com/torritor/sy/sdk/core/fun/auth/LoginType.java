package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.fun.box.bt.BtBox;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.fun.box.wx.WxBox;

/**
 * 登录方式：普通、微信、变态盒子、玩心盒子（服务端 login_type 2、3 为盒子，5 为微信）
 */
public enum LoginType {
    NONE,
    WECHAT_LOGIN,
    BT_BOX,
    WX_BOX;

    public static LoginType getForIndex(int index) {
        switch (index) {
            case 2:
                return BT_BOX;
            case 3:
                return WX_BOX;
            case 5:
                return WECHAT_LOGIN;
            default:
                return NONE;
        }
    }

    public GameBoxFactory getGameBoxFactory() {
        switch (this) {
            case BT_BOX:
                return new BtBox.Factory();
            case WX_BOX:
                return new WxBox.Factory();
            default:
                return null;
        }
    }
}
