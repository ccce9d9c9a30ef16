package com.torritor.sy.sdk.core.plugin.am;

/**
 * 应用市场登录得到的用户
 */
public class AmLoginInfo {
    private final String thirdLoginUniqueId;

    public AmLoginInfo(String thirdLoginUniqueId) {
        this.thirdLoginUniqueId = thirdLoginUniqueId;
    }

    public String getThirdLoginUniqueId() {
        return thirdLoginUniqueId;
    }
}
