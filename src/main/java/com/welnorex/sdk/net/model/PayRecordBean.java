package com.welnorex.sdk.net.model;

import java.util.List;

public class PayRecordBean extends BaseData {
    private String date;
    private String allmoney;
    private List<DataBean> data;

    public String getDate() {
        return date;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String productName;
        private String date;
        private String money;

        public String getProductName() {
            return productName;
        }

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }
    }
}
