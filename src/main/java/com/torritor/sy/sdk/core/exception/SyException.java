package com.torritor.sy.sdk.core.exception;

/**
 * SDK 运行异常
 */
public class SyException extends RuntimeException {

    public SyException(String message) {
        super(message);
    }

    public SyException(String message, Throwable cause) {
        super(message, cause);
    }

    public SyException(Throwable cause) {
        super(cause);
    }
}
