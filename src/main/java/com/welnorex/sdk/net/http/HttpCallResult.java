/*
 * BaseData response holding the raw HTTP result text and one extra object.
 */
package com.welnorex.sdk.net.http;

import com.welnorex.sdk.net.model.BaseData;

public class HttpCallResult extends BaseData{

    /** 请求的HTTP返回结果 */
    public String result;
    public Object objReturnProperty;

}
