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

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTrade_count(String trade_count) {
        this.trade_count = trade_count;
    }

    public void setRemain_count(String remain_count) {
        this.remain_count = remain_count;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public void setTrade_desc(String trade_desc) {
        this.trade_desc = trade_desc;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }
}
