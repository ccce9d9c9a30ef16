package com.torritor.sy.sdk.core.web.pay;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;

import java.util.Map;

/**
 * H5 支付页：支付参数作为页面的请求参数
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
}
