/*
 * Turns a raw response body into a typed result and sends it to onNext or onError. The body is
 * parsed into mType. A ret of 1 counts as success and stores any sessionid it carries. Any other
 * ret, a null parse or a thrown exception goes to onError.
 */
package com.welnorex.sdk.net.http;

import android.text.TextUtils;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.utils.JsonUtils;
import com.welnorex.utils.LogUtil;

import java.lang.reflect.Type;

public abstract class Callback<T extends BaseData> extends CommomCallBack {

    private String TAG = "gamesdk";

    private Type mType;

    public Type getmType() {
        return mType;
    }

    public Callback(Type type) {
        this.mType = type;
    }


    @Override
    public void onSucceed(String json, String url, HttpRequest httpRequest) {
        try {
            // Unchecked cast. A mismatch between mType and T surfaces later as a
            // ClassCastException, not here.
            T t = (T) JsonUtils.fromJson(json, mType);
            if (t != null) {
                if (t.getRet() == 1) {
                    if (!TextUtils.isEmpty(t.getSessionid())) {
                        LogUtil.e(TAG, "sessionid赋值成功:" + t.getSessionid());
                        // Stored globally, so every later request can use the newest non-empty
                        // session id.
                        BaseInfo.sessionid = t.getSessionid();
                    } else {
                        LogUtil.e(TAG, "sessionid为空，不赋值");
                    }
                    LogUtil.i(TAG, url);
                    LogUtil.i(TAG, t.toString());
                    onNext(t);
                } else {
                    LogUtil.i(TAG, url);
                    LogUtil.e(TAG, t.getRet() + ", " + t.getMsg());
                    onError(t.getRet(), t.getMsg());
                }
            } else {
                // -101 marks a body that parsed to null, and the raw JSON is passed as the
                // message.
                onError(-101, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -100 covers any exception thrown while parsing or inside the ret == 1 branch,
            // including one thrown by onNext.
            onError(-100, "请求数据失败");
        }

    }

    @Override
    public void onFailure(int code, String msg) {
        onError(code, msg);
    }

    protected abstract void onError(int code, String msg);

    protected abstract void onNext(T t);


}
