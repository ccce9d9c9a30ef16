package com.torritor.fx.sdk.core.api;

import retrofit2.Call;

public interface RequestCallback<T> {
    void onFailure(Call<Resp<T>> call, Throwable throwable);

    void onResponse(Call<Resp<T>> call, Resp<T> response);
}
