package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.sy.sdk.core.fun.pay.db.DbOrderInfo;

/**
 * CPS 事件：支付成功的订单
 */
public class CpsPaySuccessInfo {
    private final DbOrderInfo orderInfo;

    public CpsPaySuccessInfo(DbOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public DbOrderInfo getOrderInfo() {
        return orderInfo;
    }
}
