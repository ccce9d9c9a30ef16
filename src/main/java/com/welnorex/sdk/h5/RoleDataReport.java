package com.welnorex.sdk.h5;

/**
 * H5 页面上报的角色数据（json）
 */
public class RoleDataReport {
    private int dataType;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int userId;
    private int roleLevel;
    private int moneyNum;

    public int getDataType() {
        return dataType;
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

    public int getUserId() {
        return userId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }
}
