/*
 * HttpRequest whose build wraps it in a RequestCall marked with the GET method.
 */
package com.welnorex.sdk.net.http;

import com.welnorex.sdk.okhttps.OkHttpManger;

public class GetRequest extends HttpRequest {

    public GetRequest(ParamsBean paramsBean) {
        super(paramsBean);
    }

    @Override
    public RequestCall build() {
        return new RequestCall(this, OkHttpManger.GetMethod);
    }

}
