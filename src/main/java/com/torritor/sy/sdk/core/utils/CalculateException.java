package com.torritor.sy.sdk.core.utils;

/**
 * 摘要计算失败
 */
public class CalculateException extends Exception {

    public CalculateException(Safe.Type type, Throwable cause) {
        super(String.valueOf(type), cause);
    }
}
