package com.welnorex.gather.plugin;

import com.welnorex.gather.PluginFactory;
import com.welnorex.gather.callback.SimpleDefaultUser;
import com.welnorex.gather.callback.User;
import com.welnorex.sdk.net.model.UserExtraData;

/**
 * 渠道用户插件（com.welnorex.gather.third.TUser），没有时用空实现
 */
public class UserPlugin {
    private static UserPlugin instance;
    private User userPlugin = new SimpleDefaultUser();

    public static UserPlugin getInstance() {
        if (instance == null) {
            instance = new UserPlugin();
        }
        return instance;
    }

    public void init() {
        Object plugin = PluginFactory.getInstance().initPlugin(User.PLUGIN_TYPE);
        userPlugin = plugin instanceof User ? (User) plugin : new SimpleDefaultUser();
    }

    public void login() {
        userPlugin.login();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void exit() {
        userPlugin.exit();
    }

    public void submitExtraData(UserExtraData extraData) {
        userPlugin.submitExtraData(extraData);
    }
}
