package com.torritor.sy.sdk.core.http;

import com.google.gson.annotations.SerializedName;

/**
 * The sy servers' answer: ret 1 is success, msg the message, content the data.
 */
public class SyResp<T> {
    @SerializedName("ret")
    private Integer ret;
    @SerializedName("msg")
    private String msg;
    @SerializedName("content")
    private T content;

    public Integer getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SyResp{ret=" + ret + ", msg='" + msg + "'}";
    }
}
