package com.torritor.sy.sdk.core.base;

import java.io.Serializable;

/**
 * A result code of an SDK activity and the type of the entity it hands back.
 */
public class ActivityResult<T extends Serializable> {
    private final int resultCode;
    private final Class<T> resultClass;

    public ActivityResult(int resultCode, Class<T> resultClass) {
        this.resultCode = resultCode;
        this.resultClass = resultClass;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Class<T> getResultClass() {
        return resultClass;
    }
}
