package com.welnorex.gather.callback;

import com.welnorex.sdk.net.model.PayParams;

/**
 * 支付相关的操作
 */

public interface Pay {
    /**
     * PLUGIN_TYPE = 2，用于渠道类获取插件类型（区分交互类型）
     */
    int PLUGIN_TYPE = 2;

    /**
     * 支付型
     * 充值
     *
     * @param params 支付信息
     */
    void pay(PayParams params);
}
