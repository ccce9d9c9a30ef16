package com.welnorex.sdk.net.model;

import java.util.List;

public class TjDomainConfigBean extends BaseData {
    private List<String> lists;

    public List<String> getLists() {
        return lists;
    }
}
