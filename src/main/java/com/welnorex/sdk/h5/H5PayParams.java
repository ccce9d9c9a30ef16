package com.welnorex.sdk.h5;

/**
 * H5 页面发起支付时传入的参数（json）
 */
public class H5PayParams {
    private int buyNum;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int userId;
    private String vip;
    private float price;
    private String productId;
    private String productName;
    private String extension;

    public int getBuyNum() {
        return buyNum;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getUserId() {
        return userId;
    }

    public String getVip() {
        return vip;
    }

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }
}
