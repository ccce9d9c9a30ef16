package com.torritor.fx.sdk.core.api;

/**
 * 发行接口统一返回：ret 为 1 时成功，content 为数据
 */
public class Resp<T> {
    private int ret;
    private String msg;
    private T content;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
