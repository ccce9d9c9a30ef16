/*
 * Role data sent to the web page, mapped to snake_case JSON keys through Gson's SerializedName.
 * ThirdWebFragment fills one from the game's RoleMessage with chained setters, logs it as JSON and
 * passes it to sendRoleMessage. The fields are boxed types so each one can stay null when the
 * source has no value, and the getters and setters do no conversion or checks.
 */
package com.torritor.sy.sdk.core.web.third;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class SyWebRoleEntity {
    @SerializedName("battle_power")
    private Long battlePower;
    @SerializedName("guild")
    private String guild;
    @SerializedName("level")
    private String level;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("server_created_at")
    private String serverCreatedAt;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("show_flash_id")
    private List<String> showFlashId;
    @SerializedName("total_recharge")
    private BigDecimal totalRecharge;
    @SerializedName("turn_level")
    private Integer turnLevel;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("vip_level")
    private Integer vipLevel;

    /**
     * No-argument constructor for Gson and for building the object with the fluent setters below.
     */
    public SyWebRoleEntity() {
    }

    public Long getBattlePower() {
        return this.battlePower;
    }

    public String getGuild() {
        return this.guild;
    }

    public String getLevel() {
        return this.level;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getServerCreatedAt() {
        return this.serverCreatedAt;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public List<String> getShowFlashId() {
        return this.showFlashId;
    }

    public BigDecimal getTotalRecharge() {
        return this.totalRecharge;
    }

    public Integer getTurnLevel() {
        return this.turnLevel;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public Integer getVipLevel() {
        return this.vipLevel;
    }

    /**
     * Each setter returns this so that ThirdWebFragment can set every field in one chain.
     */
    public SyWebRoleEntity setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public SyWebRoleEntity setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public SyWebRoleEntity setLevel(String level) {
        this.level = level;
        return this;
    }

    public SyWebRoleEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyWebRoleEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyWebRoleEntity setServerCreatedAt(String serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
        return this;
    }

    public SyWebRoleEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyWebRoleEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyWebRoleEntity setShowFlashId(List<String> showFlashId) {
        this.showFlashId = showFlashId;
        return this;
    }

    public SyWebRoleEntity setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public SyWebRoleEntity setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public SyWebRoleEntity setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyWebRoleEntity setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

}
