/*
 * Holds the response body that Gson fills from JSON: a list of configuration entries plus a
 * registerMinutes number. Each entry's snake_case JSON keys are mapped onto camelCase fields
 * through @SerializedName. Values are only stored and returned; nothing here checks them, parses
 * the time strings or relates the fields to one another. Setters return the object they were
 * called on, so a caller building an instance by hand can chain them.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeChatEnterpriseConfigResp {

    /**
     * Stays null when the JSON has no "configs" key, so callers of getConfigs must allow for null
     * as well as for an empty list.
     */
    @SerializedName("configs")
    private List<ConfigsBean> configs;
    /**
     * A primitive, so a missing or JSON-null "registerMinutes" leaves it at 0, which can't be told
     * apart from an explicit 0.
     */
    @SerializedName("registerMinutes")
    private int registerMinutes;

    public List<ConfigsBean> getConfigs() {
        return configs;
    }

    public int getRegisterMinutes() {
        return registerMinutes;
    }

    /**
     * Stores the list reference as given and returns this, so calls such as
     * setConfigs(list).setRegisterMinutes(5) chain.
     */
    public WeChatEnterpriseConfigResp setConfigs(List<ConfigsBean> configs) {
        this.configs = configs;
        return this;
    }

    public WeChatEnterpriseConfigResp setRegisterMinutes(int registerMinutes) {
        this.registerMinutes = registerMinutes;
        return this;
    }

    /**
     * One configuration entry. It is a non-static inner class, so each instance belongs to an
     * enclosing WeChatEnterpriseConfigResp; Java code creating one by hand needs an outer
     * instance, as in resp.new ConfigsBean().
     */
    public class ConfigsBean {
        /**
         * In this entry, int fields stay 0 and String fields stay null when their key is absent.
         * Numeric codes are passed through unchanged, with no mapping to named values here.
         */
        @SerializedName("button_type")
        private int buttonType;
        @SerializedName("condition_type")
        private int conditionType;
        @SerializedName("created_time")
        private String createdTime;
        @SerializedName("created_user")
        private String createdUser;
        /**
         * The effective begin and end times are kept as the raw strings from the JSON; no format
         * is enforced, and comparing them with a clock is left to callers.
         */
        @SerializedName("effective_time_begin")
        private String effectiveTimeBegin;
        @SerializedName("effective_time_end")
        private String effectiveTimeEnd;
        /**
         * Read as an int, so an id in the JSON beyond Integer.MAX_VALUE makes Gson fail the parse
         * rather than wrap.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("jump_link")
        private String jumpLink;
        @SerializedName("last_rule_update_time")
        private String lastRuleUpdateTime;
        @SerializedName("newly_registered_displayed")
        private int newlyRegisteredDisplayed;
        @SerializedName("platform_drainage_image")
        private String platformDrainageImage;
        @SerializedName("platform_drainage_text")
        private String platformDrainageText;
        /**
         * The registered-day begin and end arrive as two separate ints; nothing here checks that
         * begin is not after end.
         */
        @SerializedName("registered_day_begin")
        private int registeredDayBegin;
        @SerializedName("registered_day_end")
        private int registeredDayEnd;
        /**
         * Unlike button_type and condition_type, shield_type is read as a String, so a numeric
         * JSON value for it arrives as its text form.
         */
        @SerializedName("shield_type")
        private String shieldType;
        @SerializedName("show_frequency")
        private int showFrequency;
        @SerializedName("status")
        private int status;
        @SerializedName("target_user")
        private int targetUser;
        @SerializedName("threshold")
        private int threshold;
        @SerializedName("updated_time")
        private String updatedTime;
        @SerializedName("updated_user")
        private String updatedUser;
        @SerializedName("wecom_customer_image")
        private String wecomCustomerImage;
        @SerializedName("wecom_drainage_button_image")
        private String wecomDrainageButtonImage;
        @SerializedName("wecom_drainage_button_link")
        private String wecomDrainageButtonLink;
        @SerializedName("wecom_drainage_text")
        private String wecomDrainageText;

        /**
         * Getters return the stored values directly, so the String ones yield null for keys the
         * JSON lacked.
         */
        public int getButtonType() {
            return buttonType;
        }

        public int getConditionType() {
            return conditionType;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getCreatedUser() {
            return createdUser;
        }

        public String getEffectiveTimeBegin() {
            return effectiveTimeBegin;
        }

        public String getEffectiveTimeEnd() {
            return effectiveTimeEnd;
        }

        public int getId() {
            return id;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public String getLastRuleUpdateTime() {
            return lastRuleUpdateTime;
        }

        public int getNewlyRegisteredDisplayed() {
            return newlyRegisteredDisplayed;
        }

        public String getPlatformDrainageImage() {
            return platformDrainageImage;
        }

        public String getPlatformDrainageText() {
            return platformDrainageText;
        }

        public int getRegisteredDayBegin() {
            return registeredDayBegin;
        }

        public int getRegisteredDayEnd() {
            return registeredDayEnd;
        }

        public String getShieldType() {
            return shieldType;
        }

        public int getShowFrequency() {
            return showFrequency;
        }

        public int getStatus() {
            return status;
        }

        public int getTargetUser() {
            return targetUser;
        }

        public int getThreshold() {
            return threshold;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public String getUpdatedUser() {
            return updatedUser;
        }

        public String getWecomCustomerImage() {
            return wecomCustomerImage;
        }

        public String getWecomDrainageButtonImage() {
            return wecomDrainageButtonImage;
        }

        public String getWecomDrainageButtonLink() {
            return wecomDrainageButtonLink;
        }

        public String getWecomDrainageText() {
            return wecomDrainageText;
        }

        /**
         * Each setter stores its argument without validation and returns this, so one entry can be
         * built in a single chain such as setId(3).setStatus(1).
         */
        public ConfigsBean setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        public ConfigsBean setConditionType(int conditionType) {
            this.conditionType = conditionType;
            return this;
        }

        public ConfigsBean setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        public ConfigsBean setCreatedUser(String createdUser) {
            this.createdUser = createdUser;
            return this;
        }

        public ConfigsBean setEffectiveTimeBegin(String effectiveTimeBegin) {
            this.effectiveTimeBegin = effectiveTimeBegin;
            return this;
        }

        public ConfigsBean setEffectiveTimeEnd(String effectiveTimeEnd) {
            this.effectiveTimeEnd = effectiveTimeEnd;
            return this;
        }

        public ConfigsBean setId(int id) {
            this.id = id;
            return this;
        }

        public ConfigsBean setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
            return this;
        }

        public ConfigsBean setLastRuleUpdateTime(String lastRuleUpdateTime) {
            this.lastRuleUpdateTime = lastRuleUpdateTime;
            return this;
        }

        public ConfigsBean setNewlyRegisteredDisplayed(int newlyRegisteredDisplayed) {
            this.newlyRegisteredDisplayed = newlyRegisteredDisplayed;
            return this;
        }

        public ConfigsBean setPlatformDrainageImage(String platformDrainageImage) {
            this.platformDrainageImage = platformDrainageImage;
            return this;
        }

        public ConfigsBean setPlatformDrainageText(String platformDrainageText) {
            this.platformDrainageText = platformDrainageText;
            return this;
        }

        public ConfigsBean setRegisteredDayBegin(int registeredDayBegin) {
            this.registeredDayBegin = registeredDayBegin;
            return this;
        }

        public ConfigsBean setRegisteredDayEnd(int registeredDayEnd) {
            this.registeredDayEnd = registeredDayEnd;
            return this;
        }

        public ConfigsBean setShieldType(String shieldType) {
            this.shieldType = shieldType;
            return this;
        }

        public ConfigsBean setShowFrequency(int showFrequency) {
            this.showFrequency = showFrequency;
            return this;
        }

        public ConfigsBean setStatus(int status) {
            this.status = status;
            return this;
        }

        public ConfigsBean setTargetUser(int targetUser) {
            this.targetUser = targetUser;
            return this;
        }

        public ConfigsBean setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public ConfigsBean setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
            return this;
        }

        public ConfigsBean setUpdatedUser(String updatedUser) {
            this.updatedUser = updatedUser;
            return this;
        }

        public ConfigsBean setWecomCustomerImage(String wecomCustomerImage) {
            this.wecomCustomerImage = wecomCustomerImage;
            return this;
        }

        /**
         * The button image and the button link are set independently; nothing here ties a link to
         * having an image.
         */
        public ConfigsBean setWecomDrainageButtonImage(String wecomDrainageButtonImage) {
            this.wecomDrainageButtonImage = wecomDrainageButtonImage;
            return this;
        }

        public ConfigsBean setWecomDrainageButtonLink(String wecomDrainageButtonLink) {
            this.wecomDrainageButtonLink = wecomDrainageButtonLink;
            return this;
        }

        public ConfigsBean setWecomDrainageText(String wecomDrainageText) {
            this.wecomDrainageText = wecomDrainageText;
            return this;
        }
    }
}
