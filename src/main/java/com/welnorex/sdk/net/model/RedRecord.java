package com.welnorex.sdk.net.model;

import java.util.List;

/**
 * 红包提现记录：status "0" 待审核，"1" 成功，其它为审核不通过
 */
public class RedRecord extends BaseData {
    private List<RedRecordInfo> data;

    public List<RedRecordInfo> getData() {
        return data;
    }

    public static class RedRecordInfo {
        private String date;
        private String config_type_name;
        private String money;
        private String status;

        public String getDate() {
            return date;
        }

        public String getConfig_type_name() {
            return config_type_name;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
