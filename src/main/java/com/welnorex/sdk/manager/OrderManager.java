/*
 * Keeps a stored list of pending payment orders and polls the server about them on a timer until
 * each is confirmed or has failed too many times. queryOrderStatus loads the list saved under
 * "PAY_INFO" and starts a timer that sends one query at a time for the head of the list.
 * getOrderResult's callbacks then change the list. An order that succeeds is removed and reported.
 * An order that fails is moved to the tail with a higher retry count, or dropped at the limit.
 * Every change is written back to storage.
 */
package com.welnorex.sdk.manager;

import android.util.Log;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.CallBackAdapter;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.sdk.net.utilss.MD5;
import com.welnorex.utils.SPUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 订单查询 管理
 */
public class OrderManager {

    /**
     * Created lazily on the first getInstance call; the callbacks reach the shared list through
     * it.
     */
    private static OrderManager instance;
    private Timer mTimer;
    /**
     * Set when a query is sent and cleared in both callbacks, so a timer tick never starts a
     * second request while one is pending.
     */
    private volatile boolean mQuerying;
    /**
     * Cached copy of the stored orders. getList replaces it with a freshly loaded list, and the
     * timer task reads this field on every tick, so it sees the replacement.
     */
    private List<PayParams> payParamsList;
    /**
     * Retry limit checked in onError. Starting from a count of 0, failures at counts 0, 1 and 2
     * re-queue the order and the failure at 3 drops it, so the order is queried at most four
     * times.
     */
    private final int maxCount = 3;


    public OrderManager() {
    }

    public static OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void queryOrderStatus() {
        // Nothing is scheduled if loading returns null.
        getList();
        if (payParamsList != null) {
            Log.i("OrderManager", "queryOrderStatus");
            // Stops any timer from an earlier call, so repeated calls leave only one polling
            // timer.
            cancel();
            mTimer = new Timer();

            // The first tick runs after 1000 ms and the rest every 5000 ms, and each tick queries
            // only the order at index 0.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!payParamsList.isEmpty()) {
                        if (mQuerying) {
                            return;
                        }
                        mQuerying = true;
                        PayParams mPayParams = payParamsList.get(0);
                        getOrderResult(mPayParams);
                    } else {
                        // Inside the TimerTask this resolves to TimerTask.cancel(), so it stops
                        // only this task. mTimer is left set until the next call replaces it.
                        cancel();
                    }
                }
            }, 1000, 5 * 1000);
        }
    }

    /**
     * 订单查询
     *
     * @param mPayParams 待查询的订单
     */
    private void getOrderResult(PayParams mPayParams) {
        Log.e("OrderManager", "getOrderResult 订单号: " + mPayParams.getOrderID());

        // The same timestamp is sent as "time" and hashed with the app key into "sign".
        long currentTimeMillis = System.currentTimeMillis();
        //付款查询
        SDKHttpUtils.getInstance().post()
                .url(BaseUrl.BASE_PAY_URL)
                .addDo("Payquery")
                .addParams("time", "" + currentTimeMillis)
                .addParams("gmi", BaseInfo.gAppId)
                .addParams("oi", mPayParams.getOrderID())
                .addParams("sign", MD5.getMD5String(BaseInfo.gAppKey + currentTimeMillis))
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData mBaseData) {
                        Log.i("OrderManager", "订单成功 ：" + mPayParams.getOrderID());
                        // On success the order leaves the list for good.
                        getInstance().removeListOrder(mPayParams);
                        mQuerying = false;
                        //支付上报
                        MediaReportUtils.getDefault().onPayReport(mPayParams, null, true);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        Log.e("OrderManager", "订单号：" + mPayParams.getOrderID() +
                                " 失败次数：" + mPayParams.getRetryCount() + " getOrderResult: " + msg);
                        if (mPayParams.getRetryCount() < maxCount) {//判断是否小于三次
                            //删除列表该对象
                            removeListOrder(mPayParams);
                            //增加查询次数
                            int count = mPayParams.getRetryCount();
                            mPayParams.setRetryCount(++count);
                            //添加到列表
                            addListOrder(mPayParams);
                        } else {
                            //查询次数已达三次没成功,删除订单
                            getInstance().removeListOrder(mPayParams);
                        }
                        mQuerying = false;
                    }
                });
    }

    /**
     * Timer.cancel ends the timer's thread and all its scheduled tasks. Clearing the field lets a
     * later queryOrderStatus start a new timer.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 获取保存的订单
     */
    public List<PayParams> getList() {
        // Overwrites the cached list, dropping any changes to it that were not saved.
        payParamsList = SPUtils.getList(RySDK.getInstance().getApplication(),
                "PAY_INFO", PayParams.class);
        return payParamsList;
    }

    /**
     * 更新列表
     */
    public void putList() {
        Log.i("OrderManager", "putList 更新列表");
        SPUtils.putList(RySDK.getInstance().getApplication(), "PAY_INFO", payParamsList);
    }

    /**
     * 移除单个数据并更新列表
     */
    public void removeListOrder(PayParams mPayParams) {
        Log.i("OrderManager", "removeListOrder 移除");
        // List.remove deletes the first element equal to the argument. Nothing is removed or saved
        // when the list is null or empty, or when the argument is null.
        if (payParamsList != null && !payParamsList.isEmpty() && mPayParams != null) {
            payParamsList.remove(mPayParams);
            putList();
        }
    }

    /**
     * 添加单个数据
     */
    public void addListOrder(PayParams mPayParams) {
        Log.i("OrderManager", "addListOrder 添加");
        // Reloads from storage before appending, so the saved list is the base and the order is
        // added at its end.
        getList();
        if (payParamsList != null) {
            payParamsList.add(mPayParams);
            putList();
        }
    }


}
