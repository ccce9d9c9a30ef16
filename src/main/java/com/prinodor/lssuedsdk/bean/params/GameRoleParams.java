/*
 * Holds one role's data for a game-role report and flattens it into string key/value pairs.
 * Callers fill the fields through the setters, then call toMap, which reads them back, mostly
 * through the getters, and writes a fixed set of keys. Numeric fields become text through
 * String.valueOf, while String fields go in as they are, so an unset String becomes a null value
 * in the map rather than a missing key. Only the two profession setters return the instance, so
 * only they can be chained.
 */
package com.prinodor.lssuedsdk.bean.params;

import java.util.HashMap;

public class GameRoleParams {

    /**
     * report_type :
     * role_id :
     * role_name :
     * role_create_time :
     * role_up_level_time :
     * server_id :
     * server_name :
     * level :
     * balance :
     * money :
     * guild :
     * vip_level :
     * total_recharge : 充值总金额
     * battle_power :
     */

    private int reportType;
    private String roleId;
    private String roleName;
    /**
     * Kept as a long and written by toMap as its decimal text, so a value never set is sent as
     * "0"; the same holds for roleUpLevelTime below.
     */
    private long roleCreateTime;
    private long roleUpLevelTime;
    private String serverId;
    private String serverName;
    private String roleLevel;
    /**
     * A float, so toMap renders it with String.valueOf(float): 12.5f becomes "12.5" and 10f
     * becomes "10.0", never a bare "10".
     */
    private float roleBalance;
    private String roleUnionName;
    private String roleVipLevel;
    /**
     * A plain int, so toMap writes 300 as "300" and an unset total as "0".
     */
    private int total_recharge;
    private String battle_power;
    /**
     * Boxed, so it can hold null if a caller sets it so, but it starts at 1 rather than null.
     */
    private Integer fxGameroleSum = 1;                 //角色总数
    private Integer fxMainSectionNo;                //主关卡序号
    private String fxSectionId;                     //关卡id
    private String fxSectionName;                   //关卡名称
    private String fxSectionType;                   //关卡类型
    private String fxSectionValue;                  //关卡值
    /**
     * Starts at 0, whereas the other boxed counters here, fxMainSectionNo and fxQuestValue, stay
     * null until set.
     */
    private Integer fxSectionSum = 0;                  //关卡总数
    private String fxLevelItemId;                    //角色升级道具id
    /**
     * Primitive int defaulting to 0, unlike the boxed Integer fields around it, so it can never be
     * null.
     */
    private int fxLevelItemType = 0;                  //角色升级道具类型
    private String fxShopId;                         //商品id
    private String fxQuestId;                        //任务id
    private String fxQuestName;                      //任务名称
    private String fxQuestType;                      //任务类型
    private Integer fxQuestValue;                  //任务值

    private String power;//角色战力值

    private String extraInfo;

    private String login_time;

    private String serverCreatedTime;

    private String turnLevel;


    private String professionId;

    private String professionName;


    public String getBattle_power() {
        return battle_power;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Integer getFxGameroleSum() {
        return fxGameroleSum;
    }

    public String getFxLevelItemId() {
        return fxLevelItemId;
    }

    public int getFxLevelItemType() {
        return fxLevelItemType;
    }

    public Integer getFxMainSectionNo() {
        return fxMainSectionNo;
    }

    public String getFxQuestId() {
        return fxQuestId;
    }

    public String getFxQuestName() {
        return fxQuestName;
    }

    public String getFxQuestType() {
        return fxQuestType;
    }

    public Integer getFxQuestValue() {
        return fxQuestValue;
    }

    public String getFxSectionId() {
        return fxSectionId;
    }

    public String getFxSectionName() {
        return fxSectionName;
    }

    public Integer getFxSectionSum() {
        return fxSectionSum;
    }

    public String getFxSectionType() {
        return fxSectionType;
    }

    public String getFxSectionValue() {
        return fxSectionValue;
    }

    public String getFxShopId() {
        return fxShopId;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getPower() {
        return power;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getReportType() {
        return reportType;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleUnionName() {
        return roleUnionName;
    }

    public long getRoleUpLevelTime() {
        return roleUpLevelTime;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public String getServerCreatedTime() {
        return serverCreatedTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getTotal_recharge() {
        return total_recharge;
    }

    public String getTurnLevel() {
        return turnLevel;
    }

    public void setBattle_power(String battle_power) {
        this.battle_power = battle_power;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFxGameroleSum(Integer fxGameroleSum) {
        this.fxGameroleSum = fxGameroleSum;
    }

    public void setFxLevelItemId(String fxLevelItemId) {
        this.fxLevelItemId = fxLevelItemId;
    }

    public void setFxLevelItemType(int fxLevelItemType) {
        this.fxLevelItemType = fxLevelItemType;
    }

    public void setFxMainSectionNo(Integer fxMainSectionNo) {
        this.fxMainSectionNo = fxMainSectionNo;
    }

    public void setFxQuestId(String fxQuestId) {
        this.fxQuestId = fxQuestId;
    }

    public void setFxQuestName(String fxQuestName) {
        this.fxQuestName = fxQuestName;
    }

    public void setFxQuestType(String fxQuestType) {
        this.fxQuestType = fxQuestType;
    }

    public void setFxQuestValue(Integer fxQuestValue) {
        this.fxQuestValue = fxQuestValue;
    }

    public void setFxSectionId(String fxSectionId) {
        this.fxSectionId = fxSectionId;
    }

    public void setFxSectionName(String fxSectionName) {
        this.fxSectionName = fxSectionName;
    }

    public void setFxSectionSum(Integer fxSectionSum) {
        this.fxSectionSum = fxSectionSum;
    }

    public void setFxSectionType(String fxSectionType) {
        this.fxSectionType = fxSectionType;
    }

    public void setFxSectionValue(String fxSectionValue) {
        this.fxSectionValue = fxSectionValue;
    }

    public void setFxShopId(String fxShopId) {
        this.fxShopId = fxShopId;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Unlike the other setters, returns this so both profession values can be set in one chained
     * expression, e.g. params.setProfessionId(id).setProfessionName(name).
     */
    public GameRoleParams setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public GameRoleParams setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleUnionName(String roleUnionName) {
        this.roleUnionName = roleUnionName;
    }

    public void setRoleUpLevelTime(long roleUpLevelTime) {
        this.roleUpLevelTime = roleUpLevelTime;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTotal_recharge(int total_recharge) {
        this.total_recharge = total_recharge;
    }

    public void setTurnLevel(String turnLevel) {
        this.turnLevel = turnLevel;
    }

    /**
     * Builds a new HashMap on each call, so later setter calls do not change a map already
     * returned and edits to the returned map do not reach this object. Every key is put once, so
     * the map always holds the same eighteen keys, whatever was set; String fields never set map
     * to null, so code that reads the values must allow for null.
     */
    public HashMap<String, String> toMap() {

        HashMap<String, String> paramMap = new HashMap<>();
        // An unset report type is sent as "0", the int default, which cannot be told apart from an
        // explicit 0.
        paramMap.put("report_type", String.valueOf(getReportType()));
        paramMap.put("role_id", getRoleId());
        paramMap.put("role_name", getRoleName());
        paramMap.put("role_create_time", String.valueOf(getRoleCreateTime()));
        paramMap.put("role_up_level_time", String.valueOf(getRoleUpLevelTime()));
        paramMap.put("server_id", getServerId());
        paramMap.put("server_name", getServerName());
        paramMap.put("level", getRoleLevel());
        // Both balance and money are taken from roleBalance, so the two keys always carry the same
        // text, e.g. "12.5" for each.
        paramMap.put("balance", String.valueOf(getRoleBalance()));
        paramMap.put("money", String.valueOf(getRoleBalance()));
        paramMap.put("guild", getRoleUnionName());
        paramMap.put("vip_level", getRoleVipLevel());
        // Goes out as a whole number with no decimal part, unlike balance above, which always has
        // one.
        paramMap.put("total_recharge", String.valueOf(getTotal_recharge()));
        paramMap.put("battle_power", getBattle_power());
        // These two values are read straight from the fields rather than through getters, which
        // return the same values. This key and profession_Id below are sent with exactly this
        // capitalisation, so a receiver matching keys must use the same case.
        paramMap.put("Server_created_at", serverCreatedTime);
        paramMap.put("turn_level", turnLevel);
        paramMap.put("profession_Id", getProfessionId());
        paramMap.put("profession_name", getProfessionName());
        return paramMap;
    }

}
