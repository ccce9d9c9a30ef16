package com.torritor.sy.sdk.core.utils.sync;

import com.torritor.sy.sdk.core.exception.SyException;

/**
 * A task posted through SyHandler failed; the stack is the poster's.
 */
public class SyHandlerException extends SyException {

    public SyHandlerException(Exception cause) {
        super(cause);
    }
}
