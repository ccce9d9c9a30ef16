package com.torritor.sy.sdk.core.plugin.cps;

import android.content.SharedPreferences;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.AdResp;
import com.torritor.sy.sdk.core.http.entity.AdSDKPayReportResp;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * 补单：向补单服务器取渠道未收到的订单，逐个补发给渠道，补发过的订单号记在本地
 */
public class CpsPatchOrder {
    private final AbstractCpsFactory factory;
    private final UtilFactory utilFactory;

    public CpsPatchOrder(AbstractCpsFactory factory, UtilFactory utilFactory) {
        this.factory = factory;
        this.utilFactory = utilFactory;
    }

    public void startPatch() {
        Integer uid = utilFactory.config().getUserId();
        utilFactory.http().adPatch().payReportList(utilFactory.base().appKey(),
                Utils.notNull(SyGlobalUtils.syUtil().channelId(), ""), uid == null ? "" : String.valueOf(uid))
                .enqueue(new EntityCallback<AdResp<AdSDKPayReportResp>>() {
                    @Override
                    public void onResponse(AdResp<AdSDKPayReportResp> resp) throws Exception {
                        if (resp.getCode() != 0 || resp.getData() == null || resp.getData().getList() == null) return;
                        SharedPreferences sp = factory.sp();
                        Set<String> done = new HashSet<>(sp.getStringSet(AbstractCpsFactory.AD_PATCH_ORDER_LIST, new HashSet<>()));
                        for (AdSDKPayReportResp.BaseOrderInfo info : resp.getData().getList()) {
                            if (!done.add(info.getOrder_sn())) continue;
                            Log.d(factory.tag(), "patch order: " + info.getOrder_sn());
                            factory.patchOrder2Cps(info);
                        }
                        sp.edit().putStringSet(AbstractCpsFactory.AD_PATCH_ORDER_LIST, done)
                                .putInt(AbstractCpsFactory.AD_PATCH_CPS_INTERVAL_TIME, Utils.notNull(resp.getData().getInterval(), 0))
                                .apply();
                    }
                });
    }
}
