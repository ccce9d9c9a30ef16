package com.prinodor.lssuedsdk.bean.params;

/**
 * 元宝消耗参数
 */
public class IngotsParams {
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String type;
    private String trade_count;
    private String remain_count;
    private String item_name;
    private String item_count;
    private String trade_desc;
    private String trade_time;

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getType() {
        return type;
    }

    public String getTrade_count() {
        return trade_count;
    }

    public String getRemain_count() {
        return remain_count;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_count() {
        return item_count;
    }

    public String getTrade_desc() {
        return trade_desc;
    }

    public String getTrade_time() {
        return trade_time;
    }

}
