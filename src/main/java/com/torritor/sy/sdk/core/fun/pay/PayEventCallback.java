package com.torritor.sy.sdk.core.fun.pay;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

/**
 * 订单事件
 */
public interface PayEventCallback extends SyEventCallback {

    void payStartPolling();

    void checkYesterdayOrder();

    void createOrder(OrderInfo orderInfo);

    void paySuccessOrder(String orderSn);

    void sendOrderPayFinishUploadReport(String orderSn);

    /**
     * A page asks for the game's own pay page.
     */
    void openGamePayPage();
}
