package com.torritor.sy.sdk.core.web.pay;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

import java.util.Map;

/**
 * H5 支付页：支付参数作为页面的请求参数；页面下的单记在本地，页面的结果作为 PayActivity 的结果码
 */
public class PayFragment extends WebFragment {

    public interface PayCallApi {
        /**
         * 回到页面时查询订单状态
         */
        @SyCallHandler("checkOrderState")
        void checkOrderState();
    }

    @Override
    protected String webUrl() {
        PayInfo payInfo = ActUtil.getSerializable(PayInfo.class, getArguments());
        Uri.Builder builder = Uri.parse(SyGlobalUtils.config().webUrl().get(URLType.PAY)).buildUpon()
                .appendQueryParameter("appkey", SyGlobalUtils.syUtil().appKey());
        JsonObject params = SyGlobalUtils.syUtil().make().toJsonTree(payInfo).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            if (!entry.getValue().isJsonNull()) builder.appendQueryParameter(entry.getKey(), entry.getValue().getAsString());
        }
        return builder.build().toString();
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi callApi) {
        callApi.init(SyWebInit.make(requireActivity()));
    }

    /**
     * 页面下单后交给 SDK 记下订单，之后轮询检查
     */
    @SyHandler("getOrdersInfo")
    public void createOrder(@ToJson OrderInfo orderInfo) {
        SyGlobalUtils.event().createOrder(orderInfo);
    }

    /**
     * 页面确认订单已支付，data 为订单号
     */
    @SyHandler("registFunSuccessReportFunction")
    public void paySuccess(@DataBody String orderSn) {
        SyGlobalUtils.event().paySuccessOrder(orderSn);
        SyGlobalUtils.event().sendOrderPayFinishUploadReport(orderSn);
        close(PayActivity.PAY_SUCCESS);
    }

    @SyHandler("registFunFailFunction")
    public void payFailure(@DataBody String msg) {
        close(PayActivity.PAY_FAILURE);
    }

    /**
     * 玩家改用游戏自己的支付页
     */
    @SyHandler("registInnerPurchaseFunction")
    public void openGamePayPage() {
        SyGlobalUtils.event().openGamePayPage();
        finish();
    }

    /**
     * Closing the page without a result is a cancel.
     */
    @Override
    public void finish() {
        close(PayActivity.PAY_CANCEL);
    }

    private void close(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
        super.finish();
    }
}
