/*
 * Gson model of the access-version response: two host lists under the JSON keys sdk1 and sdk2, a
 * version number and a game id.
 */
package com.torritor.fx.sdk.core.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessVersionResp {

    @SerializedName("sdk2")
    private HostList newHostList;

    @SerializedName("sdk1")
    private HostList oldHostList;

    /**
     * Stays 0 when the key is absent, because Gson leaves an unset primitive field at its default.
     */
    @SerializedName("ver")
    private int version;

    @SerializedName("game_id")
    private String xxGameId;

    public HostList getNewHostList() {
        return newHostList;
    }

    public HostList getOldHostList() {
        return oldHostList;
    }

    public int getVersion() {
        return version;
    }

    public String getXxGameId() {
        return xxGameId;
    }

    public void setNewHostList(HostList newHostList) {
        this.newHostList = newHostList;
    }

    public void setOldHostList(HostList oldHostList) {
        this.oldHostList = oldHostList;
    }

    public AccessVersionResp setVersion(int version) {
        this.version = version;
        return this;
    }

    public AccessVersionResp setXxGameId(String xxGameId) {
        this.xxGameId = xxGameId;
        return this;
    }

    /**
     * Wraps the domain_list array; getHostList returns null when that key is missing from the
     * JSON.
     */
    public class HostList {

        @SerializedName("domain_list")
        private List<String> hostList;

        public List<String> getHostList() {
            return hostList;
        }

        public void setHostList(List<String> hostList) {
            this.hostList = hostList;
        }
    }
}
