package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 用户状态：0 异常
 */
public class UserStatusMessage {
    @SerializedName("status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
