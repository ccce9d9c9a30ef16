/*
 * Carries a list of RedActBean entries under data on top of BaseData. Each entry has eight int
 * fields and four strings. The fields are public, so callers may read or write them directly as
 * well as through the accessors, and both paths touch the same storage without checks.
 */
package com.welnorex.sdk.net.model;

import java.util.List;

public class RedActInfo extends BaseData {

    /**
     * Null until setData runs; for callers, a missing list and an empty list are different states.
     */
    private List<RedActBean> data;

    public List<RedActBean> getData() {
        return data;
    }

    public void setData(List<RedActBean> data) {
        this.data = data;
    }

    /**
     * A static nested type, so entries are built without an outer RedActInfo instance.
     */
    public static class RedActBean {
        /**
         * Unset int fields read 0, so a 0 here cannot be told apart from a value that was never
         * supplied.
         */
        public int activity_id;
        public int config_id;
        public int config_type;
        public int item_type;
        public int condi;
        public int open_days;
        public int hb_status;
        public int game_id;
        /**
         * Kept as a String, so no numeric parsing or rounding happens in this class; callers
         * convert it themselves.
         */
        public String money;
        public String title;
        public String subtitle;
        /**
         * Stored as given; nothing here checks that item_img is well formed.
         */
        public String item_img;

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public int getConfig_type() {
            return config_type;
        }

        public void setConfig_type(int config_type) {
            this.config_type = config_type;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getCondi() {
            return condi;
        }

        public void setCondi(int condi) {
            this.condi = condi;
        }

        public int getOpen_days() {
            return open_days;
        }

        public void setOpen_days(int open_days) {
            this.open_days = open_days;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getItem_img() {
            return item_img;
        }

        public void setItem_img(String item_img) {
            this.item_img = item_img;
        }

        public int getConfig_id() {
            return config_id;
        }

        public void setConfig_id(int config_id) {
            this.config_id = config_id;
        }

        public int getHb_status() {
            return hb_status;
        }

        public void setHb_status(int hb_status) {
            this.hb_status = hb_status;
        }
    }

}
