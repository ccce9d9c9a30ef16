/*
 * Builds the role-update report: access token, app key and appkey version code, two device ids,
 * device time and type, network, game version, and the role's id, name, level, VIP level, guild,
 * server and money, each under the snake_case key from @SerializedName. Setters return this, so a
 * full report can be chained in one expression. Every field is an object type and defaults to
 * null; a Gson instance at default settings leaves null fields out of the JSON, so an unset value
 * is absent rather than sent as null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SyUpdateReportReq {

    /**
     * The token is carried as a plain String; nothing here encodes or trims it.
     */
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("appkey")
    private String appKey;

    @SerializedName("appkey_version_code")
    private String appkeyVersionCode;

    @SerializedName("device_id")
    private String deviceId;

    /**
     * deviceIdSecond goes out under its own key, device_id_second; setting deviceId does not fill
     * it.
     */
    @SerializedName("device_id_second")
    private String deviceIdSecond;

    /**
     * A Long, so a value above 2147483647, the largest Integer, still fits.
     */
    @SerializedName("device_time")
    private Long deviceTime;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * extraData is an opaque String; any structure inside it is up to the caller.
     */
    @SerializedName("extra_data")
    private String extraData;

    @SerializedName("game_version")
    private String gameVersion;

    @SerializedName("guild")
    private String guild;

    /**
     * A BigDecimal keeps a value such as 0.10 with its exact decimal digits rather than the
     * nearest double, and Gson writes it as a JSON number.
     */
    @SerializedName("money")
    private BigDecimal money;

    @SerializedName("network")
    private String network;

    @SerializedName("role_id")
    private String roleId;

    /**
     * roleLevel, userId and vipLevel are Integers while roleId and serverId are Strings, so each
     * must be passed in its own type.
     */
    @SerializedName("role_level")
    private Integer roleLevel;

    @SerializedName("role_name")
    private String roleName;

    /**
     * serverId and serverName are independent; nothing here keeps them consistent.
     */
    @SerializedName("server_id")
    private String serverId;

    @SerializedName("server_name")
    private String serverName;

    @SerializedName("user_id")
    private Integer userId;

    @SerializedName("vip_level")
    private Integer vipLevel;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppkeyVersionCode() {
        return appkeyVersionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIdSecond() {
        return deviceIdSecond;
    }

    public Long getDeviceTime() {
        return deviceTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getGuild() {
        return guild;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getNetwork() {
        return network;
    }

    public String getRoleId() {
        return roleId;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    /**
     * Each setter assigns and returns this, so new
     * SyUpdateReportReq().setRoleLevel(10).setVipLevel(2) yields one object with both levels set.
     */
    public SyUpdateReportReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyUpdateReportReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyUpdateReportReq setAppkeyVersionCode(String appkeyVersionCode) {
        this.appkeyVersionCode = appkeyVersionCode;
        return this;
    }

    public SyUpdateReportReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyUpdateReportReq setDeviceIdSecond(String deviceIdSecond) {
        this.deviceIdSecond = deviceIdSecond;
        return this;
    }

    public SyUpdateReportReq setDeviceTime(Long deviceTime) {
        this.deviceTime = deviceTime;
        return this;
    }

    public SyUpdateReportReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SyUpdateReportReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyUpdateReportReq setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public SyUpdateReportReq setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public SyUpdateReportReq setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public SyUpdateReportReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public SyUpdateReportReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyUpdateReportReq setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public SyUpdateReportReq setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public SyUpdateReportReq setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public SyUpdateReportReq setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public SyUpdateReportReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyUpdateReportReq setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
