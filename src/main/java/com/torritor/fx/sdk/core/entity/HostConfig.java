/*
 * Builds one host configuration from a string map and orders such configurations, first by their
 * numeric sort value.
 */
package com.torritor.fx.sdk.core.entity;

import java.util.Map;
import java.util.Objects;

public class HostConfig implements Comparable<HostConfig> {
    private String host;
    private String newHost;
    private String name;
    private String hostList;
    private Integer sort;

    public HostConfig(Map<String, String> map) {
        this.host = map.get("FX_SERVER");
        this.newHost = map.get("FX_NEW_SERVER");
        this.name = map.get("CONFIG_NAME");
        this.hostList = map.get("FX_HOST_URLS");
        // A missing "sort" entry throws NullPointerException and a non-numeric one throws
        // NumberFormatException, so every map needs a parseable sort value.
        this.sort = Integer.parseInt(Objects.requireNonNull(map.get("sort")));
    }

    /**
     * Compares sort values as integers, so "2" orders before "10". Equal sort values return 0 at
     * once without consulting the name. Each later field is used only when both sides have it, and
     * host is the last one tried.
     */
    @Override
    public int compareTo(HostConfig o) {
        //先排序，在用名字，在用地址
        if (sort != null && o.sort != null)
            return sort.compareTo(o.sort);
        if (name != null && o.name != null) return name.compareTo(o.name);
        if (hostList != null && o.hostList != null) {
            return hostList.compareTo(o.hostList);
        }
        if (newHost != null && o.newHost != null) return newHost.compareTo(o.newHost);
        return host.compareTo(o.host);
    }

    public String getHost() {
        return host;
    }

    public String getHostList() {
        return hostList;
    }

    public String getNewHost() {
        return newHost;
    }

    public HostConfig setHost(String host) {
        this.host = host;
        return this;
    }
}
