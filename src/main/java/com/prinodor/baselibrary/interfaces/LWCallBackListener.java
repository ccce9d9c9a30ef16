package com.prinodor.baselibrary.interfaces;

public interface LWCallBackListener<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
