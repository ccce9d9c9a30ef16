/*
 * Sends a built request through OkHttpManger and delivers the outcome to a CommomCallBack. execute
 * stores the optional callback and calls doGetData, which checks connectivity, posts url,
 * mParameters and headers asynchronously, and on success closes the loading dialog, decrypts the
 * body when the request's datastrobj param is 1, and calls onAfter. Without a network it shows a
 * toast and reports failure code 555 without sending anything.
 */
package com.welnorex.sdk.net.http;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.okhttps.OkHttpManger;
import com.welnorex.sdk.okhttps.RyCallBack;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.RSAUtils;
import com.welnorex.utils.ToastUtils;

import org.bouncycastle.util.encoders.Base64;

public class RequestCall implements DialogInterface.OnCancelListener{
    private static final String TAG = "welnorex";
    private HttpRequest httpRequest ;
    private CommomCallBack callback;
    private long readTimeOut , writeTimeOut , connTimeOut;
    private int method;
    private AsyncTask<String, Integer, HttpCallResult> postAsyncTask;

    public void doGetData(){
        if (CommonUtils.isNetWorkAvailable(BaseInfo.gApplicaitonContext)) {
            LogUtil.i("url = " + httpRequest.url);
            LogUtil.i("params = " + httpRequest.mParameters);
            OkHttpManger.getInstance().postAsynBackString(httpRequest.url,
                    method, httpRequest.mParameters, httpRequest.headers, new RyCallBack() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before the callback null check, so it closes even
                    // when execute() was called without a callback.
                    LoadingDialog.cancelDialogForLoading();
                    if(callback != null) {
                        LogUtil.e(TAG, httpRequest.url + "?" + httpRequest.mParameters + "\n返回值：" + response);
                        if (httpRequest.params != null) {
                            LogUtil.e(TAG, "do=" + httpRequest.params.get("do") +
                                    ",是否需要解密：" + httpRequest.params.get("datastrobj"));
                        }

                        // Decryption runs only when datastrobj was 1: the body is Base64-decoded,
                        // then decrypted with the RSA public key. If either step throws, the
                        // original response text is passed to onAfter unchanged.
                        if (httpRequest != null && httpRequest.params != null
                                && "1".equals(httpRequest.params.get("datastrobj"))) {
                            try {
                                byte[] base2 = Base64.decode(response.getBytes("UTF-8"));
                                byte[] src = RSAUtils.decryptByPublicKey(base2);
                                response = new String(src);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtil.e(TAG, "解密后：" + response);
                        callback.onAfter(response,
                                httpRequest.url,httpRequest);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // This variant closes the dialog and only logs; the callback is not notified.
                    LoadingDialog.cancelDialogForLoading();
                    try {
                        LogUtil.e(httpRequest.url + "?" + httpRequest.mParameters +
                                "\n错误信息：" + e.getMessage());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onFail(Exception e, int code) {
                    // The coded variant forwards the code and exception message to onFailure.
                    LoadingDialog.cancelDialogForLoading();
                    LogUtil.e(httpRequest.url + "?" + httpRequest.mParameters +
                            "\n错误信息：" + e.getMessage());
                    if(callback != null) {
                        callback.onFailure(code,e.getMessage());
                    }
                }
            });
        } else {
            ToastUtils.toastShow(BaseInfo.gApplicaitonContext,"网络错误");
            if (callback != null) {
                callback.onFailure(555,"网络异常");
            }
        }
    }


    public RequestCall(HttpRequest httpRequest , int method) {
        this.httpRequest = httpRequest;
        this.method = method;
    }

    /**
     * The callback must be stored before doGetData, because the response handlers read this field
     * when they run.
     */
    public void execute(CommomCallBack commomCallBack){
        this.callback = commomCallBack;
        doGetData();
    }

    /**
     * Without a callback the request is still sent and the dialog still closed, but the result is
     * only logged.
     */
    public void execute(){
        doGetData();
    }


    public long getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    /**
     * Cancels the task only when it exists, is running and is not already cancelled, then clears
     * the reference so it is not cancelled twice.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (postAsyncTask != null
                && !postAsyncTask.isCancelled()
                && postAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            postAsyncTask.cancel(true);
            postAsyncTask = null;
        }
    }

}
