package com.welnorex.sdk.net.model;

public class GiftCodeJBean extends BaseData {
    private String code;

    public String getCode() {
        return code;
    }
}
