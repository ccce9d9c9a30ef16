/*
 * Declares a single no-argument callback, changePsdSucceed, for implementers.
 */
package com.welnorex.sdk.dialog.callback;

public interface ChangePwdListener {
    void changePsdSucceed();
}
