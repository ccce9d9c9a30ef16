package com.torritor.android.lib.util.verify;

/**
 * Stand-in for the maker's parameter check (com.torritor.android.lib.util.verify): what Verify
 * found wrong.
 */
public class VerifyException extends Exception {
    private final String errorMsg;

    public VerifyException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
