/*
 * Gives login-cancel and permission results empty bodies; subclasses still implement the other
 * five results.
 */
package com.welnorex.gather.callback;

import java.util.List;

public abstract class SDKCallBack implements BaseSDKCallBack {

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onPermissionResult(List<String> granted, List<String> denied) {

    }

}
