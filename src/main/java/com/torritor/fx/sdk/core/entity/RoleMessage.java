/*
 * Collects a game role's details in one mutable object: identity, server, level, VIP, currency
 * totals, and quest and section progress. Its setters return this, so it can be filled in a single
 * chain and then read back through the getters. Apart from three counters with defaults, every
 * field starts as null until set.
 */
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 角色信息
 */
public class RoleMessage {
    private String accessToken;
    /**
     * Boxed types let any of these fields stay null when no value is supplied, so callers that
     * unbox them must check for null first.
     */
    private Long battlePower;
    /**
     * fxGameroleSum starts at 1 rather than null, so getFxGameroleSum returns 1 when it has never
     * been set.
     */
    private Integer fxGameroleSum = 1;
    private String fxLevelItemId;
    /**
     * fxLevelItemType is a primitive int, so it can never be null and reads 0 until set, unlike
     * the boxed fields around it.
     */
    private int fxLevelItemType = 0;
    private Integer fxMainSectionNo;
    private String fxQuestId;
    private String fxQuestName;
    private String fxQuestType;
    private Integer fxQuestValue;
    private String fxSectionId;
    private String fxSectionName;
    /**
     * fxSectionSum starts at 0, so getFxSectionSum returns 0 rather than null until a value is
     * set.
     */
    private Integer fxSectionSum = 0;
    private String fxSectionType;
    private String fxSectionValue;
    private String fxShopId;
    private String guild;
    private Integer level;
    /**
     * money and totalRecharge use BigDecimal, which keeps decimal amounts exact: 0.1 plus 0.2
     * gives exactly 0.3, where double would give 0.30000000000000004.
     */
    private BigDecimal money;
    private String professionId;
    private String professionName;
    private Long roleCreateTime;
    private String roleId;
    private String roleName;
    /**
     * serverCreatedTime is a Date while roleCreateTime is a Long, so the two timestamps need
     * different handling when compared.
     */
    private Date serverCreatedTime;
    private String serverId;
    private String serverName;
    private BigDecimal totalRecharge;
    private Integer turnLevel;
    private String userId;
    private Integer vipLevel;

    public String getAccessToken() {
        return accessToken;
    }

    public Long getBattlePower() {
        return battlePower;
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

    public String getGuild() {
        return guild;
    }

    public Integer getLevel() {
        return level;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public Long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes the value
     * held here.
     */
    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    /**
     * Passing null replaces the default of 1 with null, after which getFxGameroleSum returns null.
     */
    public RoleMessage setFxGameroleSum(Integer fxGameroleSum) {
        this.fxGameroleSum = fxGameroleSum;
        return this;
    }

    public RoleMessage setFxLevelItemId(String fxLevelItemId) {
        this.fxLevelItemId = fxLevelItemId;
        return this;
    }

    /**
     * Takes a primitive int, so this field can be reset to 0 but never cleared to null.
     */
    public RoleMessage setFxLevelItemType(int fxLevelItemType) {
        this.fxLevelItemType = fxLevelItemType;
        return this;
    }

    public RoleMessage setFxMainSectionNo(Integer fxMainSectionNo) {
        this.fxMainSectionNo = fxMainSectionNo;
        return this;
    }

    public RoleMessage setFxQuestId(String fxQuestId) {
        this.fxQuestId = fxQuestId;
        return this;
    }

    public RoleMessage setFxQuestName(String fxQuestName) {
        this.fxQuestName = fxQuestName;
        return this;
    }

    public RoleMessage setFxQuestType(String fxQuestType) {
        this.fxQuestType = fxQuestType;
        return this;
    }

    public RoleMessage setFxQuestValue(Integer fxQuestValue) {
        this.fxQuestValue = fxQuestValue;
        return this;
    }

    public RoleMessage setFxSectionId(String fxSectionId) {
        this.fxSectionId = fxSectionId;
        return this;
    }

    public RoleMessage setFxSectionName(String fxSectionName) {
        this.fxSectionName = fxSectionName;
        return this;
    }

    /**
     * As with setFxGameroleSum, a null argument discards the default of 0.
     */
    public RoleMessage setFxSectionSum(Integer fxSectionSum) {
        this.fxSectionSum = fxSectionSum;
        return this;
    }

    public RoleMessage setFxSectionType(String fxSectionType) {
        this.fxSectionType = fxSectionType;
        return this;
    }

    public RoleMessage setFxSectionValue(String fxSectionValue) {
        this.fxSectionValue = fxSectionValue;
        return this;
    }

    public RoleMessage setFxShopId(String fxShopId) {
        this.fxShopId = fxShopId;
        return this;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    /**
     * Keeps the given BigDecimal reference; BigDecimal is immutable, so sharing it with the caller
     * cannot change the stored amount.
     */
    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public RoleMessage setProfessionId(String professionId) {
        this.professionId = professionId;
        return this;
    }

    public RoleMessage setProfessionName(String professionName) {
        this.professionName = professionName;
        return this;
    }

    public RoleMessage setRoleCreateTime(Long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    /**
     * Stores the caller's Date without a copy, so later changes the caller makes to that Date show
     * up here too.
     */
    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public RoleMessage setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Like every setter here, it returns this, so a chain such as new
     * RoleMessage().setRoleId(id).setLevel(10).setVipLevel(2) builds the whole object in one
     * expression.
     */
    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
