package com.torritor.sy.sdk.core.exception;

/**
 * Thrown by the factory's own method to stop a call before any module runs.
 */
public class SyFunctionException extends SyException {

    public SyFunctionException(String message) {
        super(message);
    }
}
