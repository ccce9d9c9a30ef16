package com.welnorex.sdk.net.model;

import java.util.List;

/**
 * 本设备登录过的账号（后台聚合时由服务端保存）
 */
public class GetUuidBean extends BaseData {
    private List<LoginInfo> data;

    public List<LoginInfo> getData() {
        return data;
    }
}
