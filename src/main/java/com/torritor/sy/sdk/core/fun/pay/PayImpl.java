/*
 * Implements the SDK's pay module. Payment is gated on login and parameter checks and then handed
 * to PayActivity, and order bookkeeping is forwarded to an OrderPolling instance. That instance
 * exists only if Cps was live when constructorInit ran; each forwarding method checks for null, so
 * without Cps the order calls do nothing. SyLifecycle annotations mark payStartPolling for
 * onCreate and checkOrder for onResume.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.torritor.android.lib.util.verify.Verify;
import com.torritor.android.lib.util.verify.VerifyException;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

public class PayImpl implements Pay, PayEventCallback, UtilModule {

    private final UtilFactory utilFactory;

    public PayImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Null when Cps was not live at constructorInit; every use below checks for null first.
     */
    private OrderPolling orderPolling;
    /**
     * Supplied by the game; openGamePayPage does nothing until it is set.
     */
    private OpenGamePayPageListener openGamePayPageListener;

    public static final String TAG = "sy-pay";

    /**
     * 轮询订单 - 前台开启
     */
    @SyLifecycle(SyLifeType.onResume)
    public void checkOrder(Activity activity) {
        // Runs a single extra poll on top of the 60-second schedule.
        if (orderPolling != null) {
            orderPolling.checkOrder();
        }
    }

    /**
     * 检测昨日订单
     */
    @Override
    public void checkYesterdayOrder() {
    }

    /**
     * 初始化时完成构造
     */
    @Override
    public void constructorInit() {
        // Cps.isLive is read only here, so if Cps becomes live later, no OrderPolling exists until
        // constructorInit runs again.
        if (Cps.isLive()) {
            orderPolling = new OrderPolling(utilFactory);
        } else {
            orderPolling = null;
        }
    }

    @Override
    public void createOrder(OrderInfo orderInfo) {
        if (orderPolling != null) {
            orderPolling.createOrder(orderInfo);
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener resultListener) {
        // A toast refuses payment while logged out, because the access token below comes from the
        // user info.
        if (!utilFactory.config().isLogin()) {
            Toast.makeText(activity, "尚未登录，请在登录后发起支付", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Any VerifyException stops the payment; the detail goes only to the log, while the
            // user sees a generic toast.
            Verify.verify(payInfo);
        } catch (VerifyException e) {
            Log.e(TAG, "pay: " + e.getErrorMsg(), e);
            Toast.makeText(activity, "支付参数异常，请查看日志", Toast.LENGTH_SHORT).show();
            return;
        }

        // The token is taken from the current login here, overwriting whatever the caller set.
        payInfo.setAccessToken(utilFactory.config().getUserInfo().getAccessToken());
        PayActivity.pay(activity, payInfo, resultListener);
    }


    /**
     * 启动订单轮询
     */
    @Override
    @SyLifecycle(SyLifeType.onCreate)
    public void payStartPolling() {
        if (orderPolling != null) {
            orderPolling.startPolling();
        }
    }

    @Override
    public void paySuccessOrder(String orderSn) {
        if (orderPolling != null) {
            // Marks the local row paid so polling stops querying it; the popup check below runs
            // even when OrderPolling is absent.
            orderPolling.paySuccessOrder(orderSn);
        }

        // 弹出支付规则限制的弹窗
        if (SyGlobalUtils.config().sdkConfig().checkPaySuccessCorpWechatFirst()) {
            // Fetches the user's total charge through a callback; the popup appears only when that
            // total is positive and passes the second check, and it is posted to the UI thread for
            // display.
            SyGlobalUtils.config().sdkConfig().getUserChargeSumMoney(String.valueOf(utilFactory.config().getUserId()), value -> {
                if (value > 0 && SyGlobalUtils.config().sdkConfig().checkPaySuccessCorpWechatSecond(value)) {
                    SyGlobalUtils.config().sdkConfig().setCurrentShowActivityRuleJson(SDKConfigType.PAY_SUCCESS);
                    SyGlobalUtils.syUtil().uiThread(() -> SyGlobalUtils.event().showCorpWechat());
                }
            });
        }

    }


    @Override
    public void sendOrderPayFinishUploadReport(String orderSn) {
        if (orderPolling != null) {
            // Only orders whose local row is already at status 1 get reported.
            orderPolling.sendPaySuccessMessage(orderSn);
        }
    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener openGamePayPageListener) {
        this.openGamePayPageListener = openGamePayPageListener;
    }

    @Override
    public void openGamePayPage() {
        if (openGamePayPageListener != null) {
            // Without a listener this call is silently ignored.
            openGamePayPageListener.openGamePayPage();
        }
    }


}
