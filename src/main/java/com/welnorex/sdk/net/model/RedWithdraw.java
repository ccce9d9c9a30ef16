/*
 * Carries a list of RedWithdrawInfo entries under data on top of BaseData. Each entry keeps
 * private fields reached only through accessors: an int config_type, its name, a tips string, a
 * list of Integer values and a balance string.
 */
package com.welnorex.sdk.net.model;

import java.util.List;

public class RedWithdraw extends BaseData{

    private List<RedWithdrawInfo> data;

    public List<RedWithdrawInfo> getData() {
        return data;
    }

    public void setData(List<RedWithdrawInfo> data) {
        this.data = data;
    }

    public static class RedWithdrawInfo {
        private int config_type;
        private String config_type_name;
        private String withdrawal_tips;
        /**
         * Elements are boxed Integers, so a null element throws NullPointerException when unboxed
         * to int; the list itself is null until set.
         */
        private List<Integer> withdrawal_level;
        /**
         * Held as a String, so arithmetic on it needs parsing first.
         */
        private String balance;

        public int getConfig_type() {
            return config_type;
        }

        public void setConfig_type(int config_type) {
            this.config_type = config_type;
        }

        public String getConfig_type_name() {
            return config_type_name;
        }

        public void setConfig_type_name(String config_type_name) {
            this.config_type_name = config_type_name;
        }

        public String getWithdrawal_tips() {
            return withdrawal_tips;
        }

        public void setWithdrawal_tips(String withdrawal_tips) {
            this.withdrawal_tips = withdrawal_tips;
        }

        public List<Integer> getWithdrawal_level() {
            return withdrawal_level;
        }

        public void setWithdrawal_level(List<Integer> withdrawal_level) {
            this.withdrawal_level = withdrawal_level;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
