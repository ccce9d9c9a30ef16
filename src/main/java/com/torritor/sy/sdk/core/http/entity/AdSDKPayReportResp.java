/*
 * A Gson-mapped response with an auto-report flag, an interval and a list of order records. Each
 * record holds a goods id, a goods name, an integer money amount and an order number. The nested
 * class keeps the snake-case JSON names on its own fields and accessors, and setters on both
 * classes return this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdSDKPayReportResp {
    @SerializedName("autoReport")
    private Boolean autoReport;
    @SerializedName("interval")
    private Integer interval;
    @SerializedName("list")
    private List<BaseOrderInfo> list;

    public Boolean getAutoReport() {
        return autoReport;
    }

    public Integer getInterval() {
        return interval;
    }

    /**
     * Returns the parsed list as it is; it is null when the list key is absent, so check for null
     * before iterating.
     */
    public List<BaseOrderInfo> getList() {
        return list;
    }

    public AdSDKPayReportResp setAutoReport(Boolean autoReport) {
        this.autoReport = autoReport;
        return this;
    }

    public AdSDKPayReportResp setInterval(Integer interval) {
        this.interval = interval;
        return this;
    }

    public AdSDKPayReportResp setList(List<BaseOrderInfo> list) {
        this.list = list;
        return this;
    }

    /**
     * BaseOrderInfo is an inner, non-static class, so every instance is tied to an enclosing
     * AdSDKPayReportResp. Gson can still fill it while parsing the list, but code that creates one
     * by hand needs an outer instance, as in resp.new BaseOrderInfo().
     */
    public class BaseOrderInfo {
        @SerializedName("goods_id")
        private String goods_id;

        @SerializedName("goods_name")
        private String goods_name;

        /**
         * money is a whole Integer, unlike the BigDecimal price in AdReportCheckMessage, so a
         * fractional amount such as 1.5 in the JSON makes Gson's parse fail instead of being
         * rounded.
         */
        @SerializedName("money")
        private Integer money;

        @SerializedName("order_sn")
        private String order_sn;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Integer getMoney() {
            return money;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public BaseOrderInfo setGoods_id(String goods_id) {
            this.goods_id = goods_id;
            return this;
        }

        public BaseOrderInfo setGoods_name(String goods_name) {
            this.goods_name = goods_name;
            return this;
        }

        public BaseOrderInfo setMoney(Integer money) {
            this.money = money;
            return this;
        }

        public BaseOrderInfo setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
            return this;
        }
    }
}
