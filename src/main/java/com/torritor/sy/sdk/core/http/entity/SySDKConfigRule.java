/*
 * Holds one SDK display rule: a condition type, an effective time window, a registration-day range
 * and minutes, a target user group, show frequency, status and threshold. No field carries
 * @SerializedName, so under Gson's default naming the keys match the field names. Time values stay
 * raw Strings; nothing here parses or compares them. Setters return this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

/**
 * SDK配置规则
 */
public class SySDKConfigRule {

    /**
     * The int fields (conditionType, showFrequency, status, threshold) default to 0 when their key
     * is missing, while the Integer fields stay null, so for the int fields an absent key and an
     * explicit 0 look the same.
     */
    private int conditionType;
    private String effectiveTimeBegin;
    private String effectiveTimeEnd;
    private String lastRuleUpdateTime;
    /**
     * Boxed fields such as newlyRegistedDisplay and targetUser stay null when unset; their getters
     * return that null, and unboxing it throws NullPointerException.
     */
    private Integer newlyRegistedDisplay;
    /**
     * registerDayBegin and registerDayEnd are stored independently; no check here keeps begin at
     * or below end.
     */
    private Integer registerDayBegin;
    private Integer registerDayEnd;
    private Integer registerMinutes;
    private int showFrequency;
    private int status;
    private Integer targetUser;
    private int threshold;

    public int getConditionType() {
        return conditionType;
    }

    public String getEffectiveTimeBegin() {
        return effectiveTimeBegin;
    }

    public String getEffectiveTimeEnd() {
        return effectiveTimeEnd;
    }

    public String getLastRuleUpdateTime() {
        return lastRuleUpdateTime;
    }

    public Integer getNewlyRegistedDisplay() {
        return newlyRegistedDisplay;
    }

    public Integer getRegisterDayBegin() {
        return registerDayBegin;
    }

    public Integer getRegisterDayEnd() {
        return registerDayEnd;
    }

    public Integer getRegisterMinutes() {
        return registerMinutes;
    }

    public int getShowFrequency() {
        return showFrequency;
    }

    public int getStatus() {
        return status;
    }

    public Integer getTargetUser() {
        return targetUser;
    }

    public int getThreshold() {
        return threshold;
    }

    public SySDKConfigRule setConditionType(int conditionType) {
        this.conditionType = conditionType;
        return this;
    }

    public SySDKConfigRule setEffectiveTimeBegin(String effectiveTimeBegin) {
        this.effectiveTimeBegin = effectiveTimeBegin;
        return this;
    }

    public SySDKConfigRule setEffectiveTimeEnd(String effectiveTimeEnd) {
        this.effectiveTimeEnd = effectiveTimeEnd;
        return this;
    }

    public SySDKConfigRule setLastRuleUpdateTime(String lastRuleUpdateTime) {
        this.lastRuleUpdateTime = lastRuleUpdateTime;
        return this;
    }

    public SySDKConfigRule setNewlyRegistedDisplay(Integer newlyRegistedDisplay) {
        this.newlyRegistedDisplay = newlyRegistedDisplay;
        return this;
    }

    public SySDKConfigRule setRegisterDayBegin(Integer registerDayBegin) {
        this.registerDayBegin = registerDayBegin;
        return this;
    }

    public SySDKConfigRule setRegisterDayEnd(Integer registerDayEnd) {
        this.registerDayEnd = registerDayEnd;
        return this;
    }

    public SySDKConfigRule setRegisterMinutes(Integer registerMinutes) {
        this.registerMinutes = registerMinutes;
        return this;
    }

    public SySDKConfigRule setShowFrequency(int showFrequency) {
        this.showFrequency = showFrequency;
        return this;
    }

    public SySDKConfigRule setStatus(int status) {
        this.status = status;
        return this;
    }

    public SySDKConfigRule setTargetUser(Integer targetUser) {
        this.targetUser = targetUser;
        return this;
    }

    public SySDKConfigRule setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }
}
