/*
 * Request body for a device message carrying user and phone ids, an access token, a secret key, an
 * SDK user id and an index. Gson writes token, key and cloudUserId under the snake_case names in
 * their annotations, and the other fields under their field names. Setters return this so the
 * object can be filled in one chain.
 */
package com.torritor.sy.sdk.core.plugin.cloudapp;

import com.google.gson.annotations.SerializedName;

public class DeviceMsgReq {
    private String userPhoneId;
    private String userId;
    /**
     * The JSON key comes from the annotation, not the field name, so renaming these fields leaves
     * the wire format unchanged while editing an annotation changes it.
     */
    @SerializedName("rtc_access_token")
    private String token;
    @SerializedName("rtc_secret_key")
    private String key;
    @SerializedName("sdk_user_id")
    private String cloudUserId;

    private Integer index;

    public String getCloudUserId() {
        return cloudUserId;
    }

    public Integer getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhoneId() {
        return userPhoneId;
    }

    public DeviceMsgReq setCloudUserId(String cloudUserId) {
        this.cloudUserId = cloudUserId;
        return this;
    }

    public DeviceMsgReq setIndex(Integer index) {
        this.index = index;
        return this;
    }

    public DeviceMsgReq setKey(String key) {
        this.key = key;
        return this;
    }

    public DeviceMsgReq setToken(String token) {
        this.token = token;
        return this;
    }

    public DeviceMsgReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DeviceMsgReq setUserPhoneId(String userPhoneId) {
        this.userPhoneId = userPhoneId;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field, token and key included, with unset ones shown as null.
        return "DeviceMsgReq{" +
            "userPhoneId='" + userPhoneId + '\'' +
            ", userId='" + userId + '\'' +
            ", token='" + token + '\'' +
            ", key='" + key + '\'' +
            ", cloudUserId='" + cloudUserId + '\'' +
            ", index=" + index +
            '}';
    }
}
