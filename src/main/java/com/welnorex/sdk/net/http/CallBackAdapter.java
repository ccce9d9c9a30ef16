/*
 * Gives onError and onNext empty bodies, so a subclass can override only the outcome it needs.
 */
package com.welnorex.sdk.net.http;

import com.welnorex.sdk.net.model.BaseData;

import java.lang.reflect.Type;

public abstract class CallBackAdapter<T extends BaseData> extends Callback<T> {

    public CallBackAdapter(Type type) {
        super(type);
    }

    @Override
    protected void onError(int code, String msg) {

    }

    @Override
    protected void onNext(T data) {

    }

}
