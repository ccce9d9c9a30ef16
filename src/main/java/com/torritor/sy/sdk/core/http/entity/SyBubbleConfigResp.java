/*
 * Holds the bubble-tip configuration returned by the server: a list of bubble entries, a float
 * position, and lists of message ids and voucher ids, all mapped by Gson from snake_case keys.
 * Each FloatBubbleListDTO describes one bubble's text, colours, timing, counts and target. toMD5
 * reduces an entry to a single hash over most of those fields, so comparing two hashes compares
 * those fields at once. Lists and numbers stay null when their key is absent.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.List;

/**
 * 泡泡提示语响应
 */

public class SyBubbleConfigResp {
    @SerializedName("float_bubble_list")
    private List<FloatBubbleListDTO> floatBubbleList;

    @SerializedName("float_position")
    private Integer floatPosition;

    @SerializedName("message_id_list")
    private List<Integer> messageIdList;

    @SerializedName("user_voucher_id_list")
    private List<Integer> userVoucherIdList;

    /**
     * Being a static nested class, it can be built by Gson without an enclosing SyBubbleConfigResp
     * instance.
     */
    public static class FloatBubbleListDTO {
        @SerializedName("bg_color")
        private String bgColor;

        @SerializedName("id")
        private Integer id;

        @SerializedName("interval_time")
        private Integer intervalTime;

        @SerializedName("name")
        private String name;

        /**
         * The JSON key here is count, so the Java name showCount does not follow the snake_case
         * pattern of the other fields.
         */
        @SerializedName("count")
        private Integer showCount;

        @SerializedName("single_time")
        private Integer singleTime;

        @SerializedName("target_type")
        private Integer targetType;

        @SerializedName("text")
        private String text;

        @SerializedName("text_color")
        private String textColor;

        @SerializedName("updated_at")
        private String updatedAt;

        public String getBgColor() {
            return bgColor;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIntervalTime() {
            return intervalTime;
        }

        public String getName() {
            return name;
        }

        public Integer getShowCount() {
            return showCount;
        }

        public Integer getSingleTime() {
            return singleTime;
        }

        public Integer getTargetType() {
            return targetType;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIntervalTime(Integer intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowCount(Integer showCount) {
            this.showCount = showCount;
        }

        public void setSingleTime(Integer singleTime) {
            this.singleTime = singleTime;
        }

        public void setTargetType(Integer targetType) {
            this.targetType = targetType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * Joins text, textColor, text again, targetType, id, bgColor, singleTime, showCount,
         * updatedAt and intervalTime with ", " and hashes the result with Utils.md5. name is not
         * part of the string, so renaming a bubble leaves the hash unchanged, while a change to
         * any listed field alters it. A null field becomes the word null: with text "Hi" and every
         * other field null, the input is "Hi, null, Hi, null, null, null, null, null, null, null".
         */
        public String toMD5() {
            return Utils.md5(text + ", " + textColor + ", " + text + ", " + targetType + ", " + id + ", " + bgColor + ", " + singleTime + ", " + showCount + ", " + updatedAt + ", " + intervalTime);
        }
    }

    public List<FloatBubbleListDTO> getFloatBubbleList() {
        return floatBubbleList;
    }

    public Integer getFloatPosition() {
        return floatPosition;
    }

    public List<Integer> getMessageIdList() {
        return messageIdList;
    }

    public List<Integer> getUserVoucherIdList() {
        return userVoucherIdList;
    }

    public void setFloatBubbleList(List<FloatBubbleListDTO> floatBubbleList) {
        this.floatBubbleList = floatBubbleList;
    }

    public void setFloatPosition(Integer floatPosition) {
        this.floatPosition = floatPosition;
    }

    public void setMessageIdList(List messageIdList) {
        this.messageIdList = messageIdList;
    }

    public void setUserVoucherIdList(List userVoucherIdList) {
        this.userVoucherIdList = userVoucherIdList;
    }
}
