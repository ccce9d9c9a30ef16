package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 广告服务器的返回：code 0 成功
 */
public class AdResp<T> {
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
