package com.torritor.fx.sdk.core.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 只把成功解析出的实体交给 onResponse；http 错误、空实体和 onResponse 抛出的异常都走 onFailure
 */
public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "fx-EntityCallback";

    public abstract void onResponse(Call<T> call, T t) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            onResponse(call, response.body());
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "onFailure: " + call.request().url(), t);
    }
}
