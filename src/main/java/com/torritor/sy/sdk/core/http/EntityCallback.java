/*
 * Adapts Retrofit callbacks so that each response and failure is handled on the shared main
 * SyHandler taken from WebRequestFactoryImpl. execute runs a call synchronously, sending status
 * 200 to the Retrofit onResponse path and everything else, including IOExceptions, to onFailure.
 * onResponse checks the body for a token-expiry code, hands the body to the subclass's
 * onResponse(T), then signals the optional RegisterEventFinish; invokeFinally runs after every
 * response on that path. onFailure also signals the register and logs the error with details
 * chosen by exception type.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.http.converter.gson.RespJsonSyntaxException;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {

    private static final String TAG = "sy-http";

    /**
     * Both fields hold the same handler, so subclasses using either one post to a single queue.
     */
    protected final SyHandler MAIN_HANDLER = WebRequestFactoryImpl.MAIN_HANDLER;
    protected final SyHandler HANDLER = MAIN_HANDLER;

    /**
     * Optional; finish is called after a delivered response or on failure, and exceptions it
     * throws are only printed.
     */
    private InitRegister.RegisterEventFinish eventRegister;

    public EntityCallback() {
    }

    public EntityCallback(InitRegister.RegisterEventFinish eventRegister) {
        this.eventRegister = eventRegister;
    }

    /**
     * Blocks the calling thread on call.execute, so callers run it off the main thread, as
     * OrderPolling does. Only code 200 counts as success: a 201, for example, goes to onFailure as
     * a SyHttpIoException carrying code and message.
     */
    public static <T> void execute(Call<T> call, EntityCallback<T> entityCallback) {
        try {
            Response<T> syRespResponse = call.execute();
            if (200 == syRespResponse.code()) {
                entityCallback.onResponse(call, syRespResponse);
            } else {
                entityCallback.onFailure(call, new SyHttpIoException(String.format(Locale.CHINA, "code:%d msg:%s", syRespResponse.code(), syRespResponse.message())));
            }
        } catch (IOException e) {
            // Only IOException is caught; runtime exceptions from execute propagate to the caller.
            entityCallback.onFailure(call, e);
        }
    }

    /**
     * Subclasses receive the parsed body here on MAIN_HANDLER; any exception they throw becomes an
     * onFailure call.
     */
    public abstract void onResponse(T t) throws Exception;

    /**
     * Returns true when the body is an SyResp whose ret is 501 to 504; it then logs the user out,
     * reports a failure and shows a toast, and the caller skips onResponse(T). Bodies that are not
     * SyResp, or that have a null ret, pass.
     */
    private boolean tokenStatusCheck(Call<T> call, T body) {

        if (body instanceof SyResp) {
            SyResp<?> resp = (SyResp<?>) body;
            Integer ret = resp.getRet();
            if (ret != null && ret > 500 && ret < 505) {
                SyGlobalUtils.event().logout(false, true);
                onFailure(call, new SyException("token 异常，需要重新登录 " + resp.getMsg()));

                // Posted to the UI handler; any exception from showing the toast is only printed.
                SyHandler.getUi().post(() -> {
                    try {
                        Toast.makeText(SyGlobalUtils.syUtil().application(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                return true;
            }
        }

        return false;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        HttpUrl httpUrl = call.request().url();
        // 打印一下请求链接，方便线上问题
        Log.w(TAG, "请求链接: " + httpUrl);

        // Everything below runs later on MAIN_HANDLER; only the log line above runs on the calling
        // thread.
        MAIN_HANDLER.post("请求链接：" + httpUrl.toString(), () -> {
            try {
                // isSuccessful is true for codes 200 to 299; when reached from execute the code is
                // already 200, so the else branch only serves Retrofit invoking this callback
                // directly.
                if (response.isSuccessful()) {
                    try {
                        T body = response.body();
                        boolean ret = tokenStatusCheck(call, body);
                        if (!ret) {
                            Log.w(TAG, "请求链接:" + GsonUtils.toJson(body));

                            onResponse(body);

                            if (this.eventRegister != null) {
                                try {
                                    this.eventRegister.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from the token check, logging or the subclass all end up
                        // here; the register is not finished twice, because finish is reached only
                        // after onResponse(T) returns.
                        onFailure(call, e);
                    }


                } else {
                    onFailure(call, new SyHttpIoException(new HttpException(response)));
                }
            } finally {
                // Runs after success, failure and token expiry alike.
                invokeFinally();
            }
        });
    }

    /**
     * Empty hook for subclasses; onFailure never calls it.
     */
    public void invokeFinally() {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        // Failure handling is also posted to MAIN_HANDLER, and it finishes the register before
        // logging.
        MAIN_HANDLER.post(() -> {
            if (this.eventRegister != null) {
                try {
                    this.eventRegister.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each branch only logs; the error reaches subclasses only if they override onFailure.
            if (t instanceof HttpException) {

                HttpException e = (HttpException) t;
                Response<?> res = e.response();

                String msg = "http异常:";
                if (res != null)
                    msg += "[" + res.code() + "]" + call.request().url();
                Log.e(TAG, msg, t);

            } else if (t instanceof RespJsonSyntaxException) {
                String s = "格式转换异常：\nurl:" + call.request().url();
                Log.e(TAG, s + "\nresult body:" + ((RespJsonSyntaxException) t).getResponseBody(), t);
            } else if (t instanceof SyHttpIoException && t.getCause() instanceof HttpException) {

                // This is the shape onResponse builds for non-2xx responses, so the log shows the
                // method, code, URL and message.
                SyHttpIoException e = (SyHttpIoException) t;
                HttpException httpException = (HttpException) e.getCause();

                Response<?> response = httpException.response();
                Request request = call.request();

                // Any exception while formatting, such as one caused by a null response, is only
                // printed.
                try {
                    String s = String.format(Locale.CHINA, "请求异常: [%s/%d]%s %s",
                            request.method(),
                            response.code(),
                            request.url(),
                            t.getMessage());
                    Log.e(TAG, s, t);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } else {

                // Covers IOExceptions from execute, the SyException from the token check,
                // exceptions thrown by onResponse(T), and any other failure type.
                Request request = call.request();

                String s = String.format("请求异常: [%s]%s %s", request.method(), request.url(), t.getMessage());
                Log.e(TAG, s, t);
            }

        });
    }

}
