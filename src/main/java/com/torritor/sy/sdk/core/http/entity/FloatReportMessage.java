/*
 * Holds activity, bubble and summary ids and names in one process-wide instance. getInstance
 * creates that instance lazily with double-checked locking. Because the constructor is private,
 * every caller shares and changes the same object through the chained setters. Values set in one
 * place are therefore seen by every later reader until they are overwritten.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FloatReportMessage implements Serializable {
    /**
     * volatile is what lets the double check in getInstance work: without it, another thread could
     * see a non-null reference to an object whose construction had not finished.
     */
    private static volatile FloatReportMessage instance;
    @SerializedName("activity_id")
    private Integer activityId;
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("bubble_id")
    private Integer bubbleId;
    /**
     * The JSON key is exit_account although the field and accessors are called bubbleName; keep
     * the annotation value unchanged when renaming.
     */
    @SerializedName("exit_account")
    private String bubbleName;
    @SerializedName("sum_id")
    private Integer sumId;
    @SerializedName("sum_name")
    private String sumName;

    private FloatReportMessage() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the lock, stops two threads that both saw null from each creating an object.
     */
    public static FloatReportMessage getInstance() {
        if (instance == null) {
            synchronized (FloatReportMessage.class) {
                if (instance == null) {
                    instance = new FloatReportMessage();
                }
            }
        }
        return instance;
    }

    public Integer getActivityId() {
        return this.activityId;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public Integer getBubbleId() {
        return this.bubbleId;
    }

    public String getBubbleName() {
        return this.bubbleName;
    }

    public Integer getSumId() {
        return this.sumId;
    }

    public String getSumName() {
        return this.sumName;
    }

    public FloatReportMessage setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public FloatReportMessage setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public FloatReportMessage setBubbleId(Integer bubbleId) {
        this.bubbleId = bubbleId;
        return this;
    }

    public FloatReportMessage setBubbleName(String bubbleName) {
        this.bubbleName = bubbleName;
        return this;
    }

    public FloatReportMessage setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public FloatReportMessage setSumName(String sumName) {
        this.sumName = sumName;
        return this;
    }
}
