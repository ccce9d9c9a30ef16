package com.welnorex.sdk.okhttps;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp 封装：异步请求，结果字符串回到主线程
 */
public class OkHttpManger {
    public static final int GetMethod = 0;
    public static final int PostMethod = 1;
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static OkHttpManger mInstance;
    private final OkHttpClient mClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpManger() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpManger getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpManger();
        }
        return mInstance;
    }

    /**
     * GET 时 params 拼在地址后，POST 时作为表单内容；headers 可为 null
     */
    public void postAsynBackString(String url, int method, String params, Map<String, String> headers, final RyCallBack callBack) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        if (method == GetMethod) {
            builder.url(params == null || params.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + params);
        } else {
            builder.url(url).post(RequestBody.create(params == null ? "" : params, FORM));
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(() -> callBack.onFail(e, -1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int code = response.code();
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        mHandler.post(() -> callBack.onResponse(body));
                    } else {
                        mHandler.post(() -> callBack.onFail(new IOException("http " + code), code));
                    }
                } catch (final IOException e) {
                    mHandler.post(() -> callBack.onFail(e, -1));
                } finally {
                    response.close();
                }
            }
        });
    }
}
