package com.torritor.sy.sdk.core.http;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request with the app secret, which itself is never sent:
 * sy-sign = md5(appKey + sy-timestamp + appSecret).
 */
public class SecretInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String appKey = SyGlobalUtils.syUtil().appKey();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Request request = chain.request().newBuilder()
                .header("sy-app-key", appKey)
                .header("sy-timestamp", timestamp)
                .header("sy-sign", Utils.md5(appKey + timestamp + SyGlobalUtils.syUtil().appSecret()))
                .build();
        return chain.proceed(request);
    }
}
