package com.torritor.sy.sdk.core.exception;

import java.io.IOException;

/**
 * 请求异常
 */
public class SyHttpIoException extends IOException {

    public SyHttpIoException(String message) {
        super(message);
    }

    public SyHttpIoException(Throwable cause) {
        super(cause);
    }
}
