/*
 * A Gson-mapped description of a floating text bubble: its text and colours, a display window from
 * showBegin to showEnd, how long one display lasts, the pause between displays and a display
 * count. getLoopSection combines the duration and the pause into one cycle length in milliseconds.
 * toMD5 hashes the content fields into one fingerprint so two configurations can be compared, and
 * toString formats both dates through Utils for logging.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.Date;

public class AirBubble {
    @SerializedName("bg_color")
    private String backgroundColor;
    @SerializedName("id")
    private Integer id;
    @SerializedName("interval_time")
    private Integer intervalTime;
    @SerializedName("name")
    private String name;
    @SerializedName("show_begin")
    private Date showBegin;
    @SerializedName("count")
    private Integer showCount;
    @SerializedName("show_end")
    private Date showEnd;
    @SerializedName("single_time")
    private Integer singleShowTime;
    @SerializedName("text")
    private String text;
    @SerializedName("text_color")
    private String textColor;
    @SerializedName("updated_at")
    private String updatedAt;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIntervalTime() {
        return intervalTime;
    }

    /**
     * One cycle is the display time plus the gap after it, in seconds, scaled to milliseconds:
     * singleShowTime 5 and intervalTime 10 give (5 + 10) * 1000L = 15000. The sum is computed in
     * int before the long multiply. Unboxing throws NullPointerException if either field is null.
     */
    public long getLoopSection() {
        return (singleShowTime + intervalTime) * 1000L;
    }

    public String getName() {
        return name;
    }

    public Date getShowBegin() {
        return showBegin;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public Date getShowEnd() {
        return showEnd;
    }

    public Integer getSingleShowTime() {
        return singleShowTime;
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

    public AirBubble setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AirBubble setId(Integer id) {
        this.id = id;
        return this;
    }

    public AirBubble setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public AirBubble setName(String name) {
        this.name = name;
        return this;
    }

    public AirBubble setShowBegin(Date showBegin) {
        this.showBegin = showBegin;
        return this;
    }

    public AirBubble setShowCount(Integer showCount) {
        this.showCount = showCount;
        return this;
    }

    public AirBubble setShowEnd(Date showEnd) {
        this.showEnd = showEnd;
        return this;
    }

    public AirBubble setSingleShowTime(Integer singleShowTime) {
        this.singleShowTime = singleShowTime;
        return this;
    }

    public AirBubble setText(String text) {
        this.text = text;
        return this;
    }

    public AirBubble setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public AirBubble setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Joins text, textColor, backgroundColor, showBegin, showEnd, singleShowTime, showCount,
     * updatedAt and intervalTime with ", " and passes that string to Utils.md5. id and name are
     * not included, so two bubbles that differ only in those give the same value. Null fields are
     * appended as the text "null". The Date fields go through Date.toString, which depends on the
     * default time zone.
     */
    public String toMD5() {
        return Utils.md5(new StringBuilder()
                .append(this.text)
                .append(", ")
                .append(this.textColor)
                .append(", ")
                .append(this.backgroundColor)
                .append(", ")
                .append(this.showBegin)
                .append(", ")
                .append(this.showEnd)
                .append(", ")
                .append(this.singleShowTime)
                .append(", ")
                .append(this.showCount)
                .append(", ")
                .append(this.updatedAt)
                .append(", ")
                .append(this.intervalTime)
                .toString());
    }

    @Override
    public String toString() {
        // Dates are formatted through Utils.date(...).format() here, while toMD5 uses
        // Date.toString, so the two outputs show the same dates differently.
        return "AirBubble{text='" + this.text + '\'' + ", textColor='" + this.textColor + '\'' + ", backgroundColor='" + this.backgroundColor + '\'' + ", showBegin=" + Utils.date(this.showBegin).format() + ", showEnd=" + Utils.date(this.showEnd).format() + ", singleShowTime=" + this.singleShowTime + ", showCount=" + this.showCount + ", intervalTime=" + this.intervalTime + ", updatedAt='" + this.updatedAt + '\'' + '}';
    }
}
