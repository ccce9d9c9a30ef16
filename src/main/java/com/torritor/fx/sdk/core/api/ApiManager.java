/*
 * Fetches the access-version data by walking a host list with short-timeout requests and handing
 * the outcome to one RequestCallback. compensateRequest loads every host from HostUtil and starts
 * at index 0. attemptRequestWithHosts sends a short-timeout call, and each failure goes to
 * handleShortTimeoutFailure, which retries the same host once and then reports it to HostUtil and
 * advances. After the last host fails, attemptDefaultTimeoutRequest sends one final call with the
 * default timeout to the first host, and only that call reports a failure to the callback. Any
 * success along the way goes straight to the callback.
 */
package com.torritor.fx.sdk.core.api;

import android.content.Context;
import android.util.Log;

import com.torritor.fx.sdk.core.utils.HostUtil;

import java.util.List;

import retrofit2.Call;

public class ApiManager {
    private static final String TAG = "fx-ApiManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApiManager instance;

    private final Context context;

    private RequestCallback<AccessVersionResp> mCallback;

    private ApiManager(Context context, RequestCallback<AccessVersionResp> requestCallback) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        mCallback = requestCallback;
        // 初始化主机列表
        HostUtil.initHosts(context);
    }

    // 默认超时请求执行器
    private void attemptDefaultTimeoutRequest(String tempHost, String xxGameId, String ip, String timestamp, String sign) {
        Api.create(tempHost).accessVersion(xxGameId, ip, timestamp, sign, "android")
                .enqueue(new EntityCallback<Resp<AccessVersionResp>>() {
                    @Override
                    public void onFailure(Call<Resp<AccessVersionResp>> call, Throwable t) {
                        mCallback.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<Resp<AccessVersionResp>> call, Resp<AccessVersionResp> resp) throws Exception {
                        mCallback.onResponse(call, resp);
                    }
                });
    }

    // 分区请求执行器
    private void attemptRequestWithHosts(List<String> hostList, String xxGameId, String ip,
                                         String timestamp, String sign, int hostIndex, int retryCount) {
        // Example with hosts [a, b]: a, a, b, b each fail, hostIndex reaches 2, and the fallback
        // goes to a with the default timeout. Index 0 exists because compensateRequest rejects an
        // empty list.
        if (hostIndex >= hostList.size()) {
            // 所有分区域都失败了，使用默认超时
            attemptDefaultTimeoutRequest(hostList.get(0), xxGameId, ip, timestamp, sign);
            return;
        }

        String currentHost = hostList.get(hostIndex);
        Api.createWithTimeout(currentHost).accessVersion(xxGameId, ip, timestamp, sign, "android")
                .enqueue(new EntityCallback<Resp<AccessVersionResp>>() {
                    @Override
                    public void onFailure(Call<Resp<AccessVersionResp>> call, Throwable t) {
                        handleShortTimeoutFailure(hostList, xxGameId, ip, timestamp, sign,
                                hostIndex, retryCount, currentHost);
                    }

                    @Override
                    public void onResponse(Call<Resp<AccessVersionResp>> call, Resp<AccessVersionResp> resp) throws Exception {
                        mCallback.onResponse(call, resp);
                    }
                });
    }

    /**
     * The first call fixes the context; later calls ignore their context and only swap in the new
     * callback. Requests already in flight then report to the new callback, because each one reads
     * mCallback when it completes.
     */
    public static ApiManager getInstance(Context context, RequestCallback<AccessVersionResp> requestCallback) {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager(context, requestCallback);
                }
            }
        } else {
            instance.mCallback = requestCallback;
        }
        return instance;
    }

    // 短时超时失败处理
    private void handleShortTimeoutFailure(List<String> hostList, String xxGameId, String ip,
                                           String timestamp, String sign, int hostIndex,
                                           int retryCount, String currentHost) {
        // retryCount counts retries on the current host and is reset to 0 when moving on, so each
        // host gets two short-timeout attempts.
        if (retryCount < 1) {
            // 允许重试一次
            attemptRequestWithHosts(hostList, xxGameId, ip, timestamp, sign, hostIndex, retryCount + 1);
        } else {
            // 重试也失败了，上报当前host失败，移动到下一个域名
            HostUtil.reportFailedAndGetNext(context, currentHost);
            attemptRequestWithHosts(hostList, xxGameId, ip, timestamp, sign, hostIndex + 1, 0);
        }
    }

    public void compensateRequest(String xxGameId, String ip, String timestamp, String sign) {
        // 获取所有host列表
        List<String> hostList = HostUtil.getAllHosts(context);

        if (hostList == null || hostList.isEmpty()) {
            Log.e(TAG, "compensateRequest: host list is empty");
            return;
        }

        // 从第一个host开始尝试，分区域重试机制
        attemptRequestWithHosts(hostList, xxGameId, ip, timestamp, sign, 0, 0);
    }

}
