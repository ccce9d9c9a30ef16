/*
 * Models a response as a tree under BaseData: data holds one Data object, which groups an
 * ActInfoDTO, a UserInfoDTO, a RoleInfoDTO and a list of TabInfo. Every level is a public field
 * with matching accessors and no validation, so any branch can be null when it was never set.
 * Reading a leaf through getters, such as getData().getUser_info().getLogin_days(), throws
 * NullPointerException if data or user_info is missing, so callers check each step.
 */
package com.welnorex.sdk.net.model;

import java.util.List;

public class RedPacketInfo extends BaseData {

    /**
     * Public and also reached through getData and setData; both paths read or replace the same
     * reference.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested types let each node be created on its own, without an enclosing instance.
     */
    public static class Data {
        public ActInfoDTO act_info;
        public UserInfoDTO user_info;
        public RoleInfoDTO role_info;
        /**
         * A null list and an empty list differ here: iterating getAct_tab() without a check throws
         * when the list was never set.
         */
        public List<TabInfo> act_tab;

        public ActInfoDTO getAct_info() {
            return act_info;
        }

        public void setAct_info(ActInfoDTO act_info) {
            this.act_info = act_info;
        }

        public UserInfoDTO getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoDTO user_info) {
            this.user_info = user_info;
        }

        public RoleInfoDTO getRole_info() {
            return role_info;
        }

        public void setRole_info(RoleInfoDTO role_info) {
            this.role_info = role_info;
        }

        public List<TabInfo> getAct_tab() {
            return act_tab;
        }

        public void setAct_tab(List<TabInfo> act_tab) {
            this.act_tab = act_tab;
        }

        public static class ActInfoDTO {
            public int activity_id;
            public int game_id;
            /**
             * Held as an int, so an unset value reads 0 and cannot be told apart from an explicit
             * 0.
             */
            public int register_days;
            /**
             * remark and rules are kept as raw text; nothing here formats or splits them.
             */
            public String remark;
            public String rules;
            public int status;

            public int getGame_id() {
                return game_id;
            }

            public void setGame_id(int game_id) {
                this.game_id = game_id;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRules() {
                return rules;
            }

            public void setRules(String rules) {
                this.rules = rules;
            }

            public int getRegister_days() {
                return register_days;
            }

            public void setRegister_days(int register_days) {
                this.register_days = register_days;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(int activity_id) {
                this.activity_id = activity_id;
            }
        }

        public static class UserInfoDTO {
            /**
             * All three counters are ints that default to 0. total_balance is an int here, while
             * RedWithdrawInfo keeps balance as a String, so combining the two needs a conversion.
             */
            public int total_balance;
            public int login_days;
            public int lx_login_days;

            public int getTotal_balance() {
                return total_balance;
            }

            public void setTotal_balance(int total_balance) {
                this.total_balance = total_balance;
            }

            public int getLogin_days() {
                return login_days;
            }

            public void setLogin_days(int login_days) {
                this.login_days = login_days;
            }

            public int getLx_login_days() {
                return lx_login_days;
            }

            public void setLx_login_days(int lx_login_days) {
                this.lx_login_days = lx_login_days;
            }
        }

        /**
         * Every role field, including serverID and roleLevel, is a String, so ordering levels
         * numerically needs parsing; comparing the text puts "10" before "9".
         */
        public static class RoleInfoDTO {
            public String serverID;
            public String serverName;
            public String roleID;
            public String roleName;
            public String roleLevel;

            public String getServerID() {
                return serverID;
            }

            public void setServerID(String serverID) {
                this.serverID = serverID;
            }

            public String getServerName() {
                return serverName;
            }

            public void setServerName(String serverName) {
                this.serverName = serverName;
            }

            public String getRoleID() {
                return roleID;
            }

            public void setRoleID(String roleID) {
                this.roleID = roleID;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleLevel() {
                return roleLevel;
            }

            public void setRoleLevel(String roleLevel) {
                this.roleLevel = roleLevel;
            }
        }

        /**
         * Pairs an int config_type with a config_type_name string. The same two field names appear
         * in RedWithdraw.RedWithdrawInfo, and RedActBean also has config_type, but nothing here
         * links these classes.
         */
        public static class TabInfo {
            public int config_type;
            public String config_type_name;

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
        }
    }
}
