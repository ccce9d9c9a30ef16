/*
 * Holds one activity record decoded from JSON: Gson fills each field from the snake_case key named
 * in its @SerializedName, so activity_id lands in activityId. It implements Serializable, so an
 * instance can pass through Java object serialization whole. Setters return the same object, so a
 * record can be built in one chained expression. Every numeric field is a boxed Integer, so
 * callers must allow for null before they unbox.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyActivityShowResp implements Serializable {
    /**
     * A missing or JSON-null key leaves this field null, like the other numeric fields, and
     * unboxing such a getter result into an int throws NullPointerException.
     */
    @SerializedName("activity")
    private Integer activity;

    @SerializedName("activity_id")
    private Integer activityId;

    @SerializedName("activity_name")
    private String activityName;

    @SerializedName("flash")
    private Integer flash;

    @SerializedName("float_background")
    private String floatBackground;

    @SerializedName("float_type")
    private Integer floatType;

    /**
     * roleOnlineTime and targetOnlineTime arrive as two separate values; this class never compares
     * them, so any progress check is left to whoever reads both getters.
     */
    @SerializedName("role_online_time")
    private Integer roleOnlineTime;

    @SerializedName("sum_id")
    private Integer sumId;

    @SerializedName("sum_name")
    private String sumName;

    @SerializedName("target_online_time")
    private Integer targetOnlineTime;

    @SerializedName("timing")
    private Integer timing;

    public Integer getActivity() {
        return activity;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public Integer getFlash() {
        return flash;
    }

    public String getFloatBackground() {
        return floatBackground;
    }

    public Integer getFloatType() {
        return floatType;
    }

    public Integer getRoleOnlineTime() {
        return roleOnlineTime;
    }

    public Integer getSumId() {
        return sumId;
    }

    public String getSumName() {
        return sumName;
    }

    public Integer getTargetOnlineTime() {
        return targetOnlineTime;
    }

    public Integer getTiming() {
        return timing;
    }

    /**
     * Each setter stores its argument and returns this, so new
     * SyActivityShowResp().setActivityId(5).setFlash(1) yields one object with both fields set.
     */
    public SyActivityShowResp setActivity(Integer activity) {
        this.activity = activity;
        return this;
    }

    public SyActivityShowResp setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public SyActivityShowResp setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public SyActivityShowResp setFlash(Integer flash) {
        this.flash = flash;
        return this;
    }

    public SyActivityShowResp setFloatBackground(String floatBackground) {
        this.floatBackground = floatBackground;
        return this;
    }

    public SyActivityShowResp setFloatType(Integer floatType) {
        this.floatType = floatType;
        return this;
    }

    public SyActivityShowResp setRoleOnlineTime(Integer roleOnlineTime) {
        this.roleOnlineTime = roleOnlineTime;
        return this;
    }

    public SyActivityShowResp setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public SyActivityShowResp setSumName(String sumName) {
        this.sumName = sumName;
        return this;
    }

    public SyActivityShowResp setTargetOnlineTime(Integer targetOnlineTime) {
        this.targetOnlineTime = targetOnlineTime;
        return this;
    }

    public SyActivityShowResp setTiming(Integer timing) {
        this.timing = timing;
        return this;
    }
}
