package com.torritor.sy.sdk.core.plugin.channel;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * 渠道号：清单中配置了 SY_CHANNEL_ID 时以它为准，否则读取渠道包
 */
public class ChannelMessage {
    public static final String META_DATA_CHANNEL = "SY_CHANNEL_ID";
    private static final ChannelMessage INSTANCE = new ChannelMessage();
    private UtilFactory utilFactory;

    public static ChannelMessage instance() {
        return INSTANCE;
    }

    public static boolean isIntercept() {
        return !TextUtils.isEmpty(INSTANCE.channel());
    }

    public void setUtilFactory(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public String channel() {
        return utilFactory == null ? null : utilFactory.activity().getMetaData(META_DATA_CHANNEL);
    }
}
