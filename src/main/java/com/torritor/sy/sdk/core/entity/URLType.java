package com.torritor.sy.sdk.core.entity;

import com.torritor.sy.sdk.core.http.ReqServer;

/**
 * A web address the SDK opens: by default the host's page, replaced by the address the server or
 * the login hands out (stored under toSpKey()). The activity links have no default.
 */
public enum URLType {
    LOGIN(ReqServer.WEB_SERVER, WebUrlSuffix.LOGIN),
    SILENT_LOGIN(ReqServer.WEB_SERVER, WebUrlSuffix.LOGIN),
    PAY(ReqServer.WEB_SERVER, WebUrlSuffix.PAY),
    CUSTOMER(ReqServer.WEB_SERVER, WebUrlSuffix.CUSTOMER),
    GIFT(ReqServer.WEB_SERVER, WebUrlSuffix.GIFT),
    NEW_GAME(ReqServer.WEB_SERVER, WebUrlSuffix.NEW_GAME),
    PERSONAL(ReqServer.WEB_SERVER, WebUrlSuffix.PERSONAL),
    FLOAT_BALL_FUN_URL(ReqServer.WEB_SERVER, WebUrlSuffix.FLOAT_BALL_FUN),
    ANTI_ADDICTION(ReqServer.WEB_SERVER, WebUrlSuffix.ANTI_ADDICTION),
    WELFARE_DRAW_URL(ReqServer.WEB_SERVER, WebUrlSuffix.WELFARE_DRAW),
    BOX_ONE_KEY_LOGIN(ReqServer.WEB_SERVER, WebUrlSuffix.BOX_ONE_KEY_LOGIN),
    BOX_AUTHORIZATION_URL(ReqServer.WEB_SERVER, WebUrlSuffix.BOX_AUTHORIZATION_URL),
    PERSONAL_INFORMATION_PROTECTION(ReqServer.WEB_SERVER, WebUrlSuffix.PERSONAL_INFORMATION_PROTECTION),
    LOGOUT_URL(ReqServer.WEB_SERVER, WebUrlSuffix.LOGOUT_URL),
    ACTIVE_LINK_FLASH(null, null),
    ACTIVE_LINK_CORP_WECHAT(null, null),
    ACTIVE_LINK_SUMMARY(null, null);

    private final ReqServer hostServer;
    private final WebUrlSuffix suffix;

    URLType(ReqServer hostServer, WebUrlSuffix suffix) {
        this.hostServer = hostServer;
        this.suffix = suffix;
    }

    public ReqServer getHostServer() {
        return hostServer;
    }

    public WebUrlSuffix getSuffix() {
        return suffix;
    }

    public String toSpKey() {
        return "url_" + name();
    }
}
