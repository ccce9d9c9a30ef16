/*
 * Mutable data holder describing a game role and its session: token and game key, role identity
 * and stats, quest progress, server and section details, spending and VIP level. Getters return
 * fields as stored, and each setter assigns one field and returns this, so a report can be built
 * in a single chained expression. Three fields start with non-null defaults (levelItemType 0,
 * sectionSum 0, gameRoleSum 1); all others start null.
 */
package com.torritor.sy.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

public class RoleMessage {

    /**
     * 通信令牌
     */
    private String accessToken;

    /**
     * 游戏ID
     */
    private String appKey;

    /**
     * 角色战力
     */
    private Long battlePower;

    /**
     * 公会名称
     */
    private String guild;

    /**
     * 游戏等级
     */
    private Integer level;

    /**
     * 游戏角色等级
     */
    private String levelItemId;

    /**
     * 游戏角色等级类型
     */
    private int levelItemType = 0;

    /**
     * 章节号
     */
    private Integer mainSectionNo;

    /**
     * 虚拟货币余额
     */
    private BigDecimal money;

    /**
     * 游戏职业
     */
    private String professionId;

    /**
     * 职业名称
     */
    private String professionName;

    /**
     * 任务id
     */
    private String questId;

    /**
     * 任务名称
     */
    private String questName;

    /**
     * 任务类型 接取(START)、完成(END)
     */
    private String questType;

    /**
     * 信任值
     */
    private Integer questValue;

    /**
     * 游戏角色创建时间
     */
    private Long roleCreateTime;

    /**
     * 游戏角色ID
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * Section identifier with no description of its own; a String that stays null until
     * setSectionId is called.
     */
    private String sectionId;

    /**
     * 区服名称
     */
    private String sectionName;

    /**
     * 区服数量
     */
    private Integer sectionSum = 0;

    /**
     * 场景类型 1自定义 2登陆页面 3角色等级 4VIP等级 5转职数量 6任务接取和完成
     */
    private String sectionType;

    /**
     * 自定义场景值
     */
    private String sectionValue;

    /**
     * 服务器开服时间
     */
    private Date serverCreatedTime;

    /**
     * 服务器ID
     */
    private String serverId;

    /**
     * 服务器名称
     */
    private String serverName;

    /**
     * Shop identifier, likewise undocumented; a String that stays null until setShopId is called.
     */
    private String shopId;

    /**
     * 总消耗货币
     */
    private BigDecimal totalRecharge;

    /**
     * 转职等级
     */
    private Integer turnLevel;

    /**
     * 用户Id
     */
    private Integer userId;

    /**
     * VIP等级
     */
    private Integer vipLevel;

    /**
     * 创建角色数量
     */
    private Integer gameRoleSum = 1;


    /**
     * Getters hand back the stored value directly, with no copy and no default substitution; boxed
     * fields return null when unset.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    /**
     * Returns 1 until setGameRoleSum is called, and null if it was given null.
     */
    public Integer getGameRoleSum() {
        return gameRoleSum;
    }

    public String getGuild() {
        return guild;
    }

    public Integer getLevel() {
        return level;
    }

    public String getLevelItemId() {
        return levelItemId;
    }

    /**
     * Primitive int, so never null; it is 0 when never set.
     */
    public int getLevelItemType() {
        return levelItemType;
    }

    public Integer getMainSectionNo() {
        return mainSectionNo;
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

    public String getQuestId() {
        return questId;
    }

    public String getQuestName() {
        return questName;
    }

    /**
     * Returns whatever string was set; nothing here checks it against the START and END values.
     */
    public String getQuestType() {
        return questType;
    }

    public Integer getQuestValue() {
        return questValue;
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

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Returns 0 until set, or null after setSectionSum(null).
     */
    public Integer getSectionSum() {
        return sectionSum;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getSectionValue() {
        return sectionValue;
    }

    /**
     * The Date held is mutable and returned as is, so changing the returned object alters this
     * message's value too.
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

    public String getShopId() {
        return shopId;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    /**
     * Integer here, whereas RequestParams holds userId as a String.
     */
    public Integer getUserId() {
        return userId;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    /**
     * Each setter replaces the current value, null included, and returns this for chaining.
     */
    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public RoleMessage setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    /**
     * Passing null clears the default of 1, and the getter then returns null.
     */
    public RoleMessage setGameRoleSum(Integer gameRoleSum) {
        this.gameRoleSum = gameRoleSum;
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

    public RoleMessage setLevelItemId(String levelItemId) {
        this.levelItemId = levelItemId;
        return this;
    }

    /**
     * Takes a primitive int, so this field cannot be reset to null, only to another number such as
     * 0.
     */
    public RoleMessage setLevelItemType(int levelItemType) {
        this.levelItemType = levelItemType;
        return this;
    }

    public RoleMessage setMainSectionNo(Integer mainSectionNo) {
        this.mainSectionNo = mainSectionNo;
        return this;
    }

    /**
     * BigDecimal keeps exact decimal amounts, unlike float or double; money and totalRecharge both
     * use it.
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

    public RoleMessage setQuestId(String questId) {
        this.questId = questId;
        return this;
    }

    public RoleMessage setQuestName(String questName) {
        this.questName = questName;
        return this;
    }

    public RoleMessage setQuestType(String questType) {
        this.questType = questType;
        return this;
    }

    public RoleMessage setQuestValue(Integer questValue) {
        this.questValue = questValue;
        return this;
    }

    /**
     * Stored as a Long, while serverCreatedTime is a Date, so the two times use different types.
     */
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

    public RoleMessage setSectionId(String sectionId) {
        this.sectionId = sectionId;
        return this;
    }

    public RoleMessage setSectionName(String sectionName) {
        this.sectionName = sectionName;
        return this;
    }

    /**
     * Replaces the default of 0; null is accepted.
     */
    public RoleMessage setSectionSum(Integer sectionSum) {
        this.sectionSum = sectionSum;
        return this;
    }

    /**
     * Stores any string; the numeric codes listed in the field's description are not enforced
     * here.
     */
    public RoleMessage setSectionType(String sectionType) {
        this.sectionType = sectionType;
        return this;
    }

    public RoleMessage setSectionValue(String sectionValue) {
        this.sectionValue = sectionValue;
        return this;
    }

    /**
     * Stores the caller's Date object itself, so later changes the caller makes to it show up
     * here.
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

    public RoleMessage setShopId(String shopId) {
        this.shopId = shopId;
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

    /**
     * Boxed Integer, so null is allowed and means unset.
     */
    public RoleMessage setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
