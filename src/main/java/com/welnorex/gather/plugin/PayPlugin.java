package com.welnorex.gather.plugin;

import com.welnorex.gather.PluginFactory;
import com.welnorex.gather.callback.Pay;
import com.welnorex.gather.callback.SimpleDefaultPay;
import com.welnorex.sdk.net.model.PayParams;

/**
 * 渠道支付插件（com.welnorex.gather.third.TPay），没有时用空实现
 */
public class PayPlugin {
    private static PayPlugin instance;
    private Pay payPlugin = new SimpleDefaultPay();

    public static PayPlugin getInstance() {
        if (instance == null) {
            instance = new PayPlugin();
        }
        return instance;
    }

    public void init() {
        Object plugin = PluginFactory.getInstance().initPlugin(Pay.PLUGIN_TYPE);
        payPlugin = plugin instanceof Pay ? (Pay) plugin : new SimpleDefaultPay();
    }

    public void pay(PayParams params) {
        payPlugin.pay(params);
    }
}
