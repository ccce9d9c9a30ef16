/*
 * Carries an order reply: BaseData plus a nested OrderResult holding two strings, notify and
 * orderid, each null until set.
 */
package com.welnorex.sdk.net.model;

public class GetOrderResult extends BaseData {
    private OrderResult data;

    /**
     * Null when never set, so getData().getOrderid() needs a check first.
     */
    public OrderResult getData() {
        return data;
    }

    public void setData(OrderResult data) {
        this.data = data;
    }

    public static class OrderResult{
        private String notify;
        private String orderid;

        public String getNotify() {
            return notify;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
