/*
 * Abstract User base that gives every operation an empty body except startGameCenter, which each
 * concrete subclass must still implement.
 */
package com.welnorex.gather.callback;

import com.welnorex.sdk.net.model.UserExtraData;

public abstract class UserAdapter implements User {

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String data) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void submitExtraData(UserExtraData extraData) {

    }

    /**
     * Returns false, so by default no channel account center is reported as shown.
     */
    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {
    }


}
