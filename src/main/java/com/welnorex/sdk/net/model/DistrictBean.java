package com.welnorex.sdk.net.model;

public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }
}
