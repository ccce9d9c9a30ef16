/*
 * Implements User with operations that do nothing; showAccountCenter is the only method that
 * returns a value.
 */
package com.welnorex.gather.callback;

import com.welnorex.sdk.net.model.UserExtraData;

public class SimpleDefaultUser implements User {

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String authCode) {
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
     * Returns true even though no account center is shown, whereas UserAdapter returns false.
     */
    @Override
    public boolean showAccountCenter() {
        return true;
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void startGameCenter(String gameId) {
    }
}
