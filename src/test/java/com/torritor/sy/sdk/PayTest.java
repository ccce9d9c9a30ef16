package com.torritor.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResult;
import com.torritor.sy.sdk.core.fun.pay.db.DbOrderInfo;
import com.torritor.sy.sdk.core.web.pay.PayActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * Pay through the H5 pay page, and the local order poll.
 */
public class PayTest extends SyTest {
    final PayResult[] result = new PayResult[1];

    PayInfo payInfo() {
        PayInfo info = new PayInfo();
        info.setOrderId("CP-1");
        info.setProductId("gem60");
        info.setProductName("60 钻石");
        info.setRoleId("r1");
        info.setServerId("s1");
        info.setAmount(BigDecimal.valueOf(6));
        return info;
    }

    PayActivity openPay(PayInfo info) {
        sdk.pay(game, info, (r, msg) -> result[0] = r);
        shadowOf(Looper.getMainLooper()).idle();
        return open(PayActivity.class, shadowOf(game).peekNextStartedActivityForResult().intent);
    }

    static DbOrderInfo order(String orderSn, int status) {
        return LitePal.where("orderSn = ? and status = ?", orderSn, String.valueOf(status)).findFirst(DbOrderInfo.class);
    }

    @Test
    public void thePayPagesOrderIsPolledUntilPaidAndItsSuccessReachesTheGame() throws Exception {
        start();
        JsonObject user = login();
        PayActivity page = openPay(payInfo());
        Uri url = Uri.parse(shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals(server.url() + "/web/h5sdk/charge", url.buildUpon().clearQuery().build().toString());
        assertEquals(user.get("access_token").getAsString(), url.getQueryParameter("access_token"));

        String order = post(server.url() + "/web/h5sdk/api/order", url.getEncodedQuery());
        String orderSn = JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("order_info").get("yw_order_sn").getAsString();
        bridge(page).invoke("getOrdersInfo", order);
        assertNotNull(order(orderSn, 0));
        sdk.onResume(game);
        waitFor(() -> order(orderSn, 0).getCheckCount() == 1);
        server.markPaid(orderSn);
        sdk.onResume(game);
        waitFor(() -> order(orderSn, 2) != null);
        waitFor(() -> server.received("/ad/sdk/log").stream().anyMatch(body -> body.contains("order_num=" + orderSn)));

        bridge(page).invoke("registFunSuccessReportFunction", orderSn);
        deliver(page);
        assertEquals(PayResult.SUCCESS, result[0]);
    }

    @Test
    public void payNeedsALoginAndFullPayInfoAndThePageCanFailOrBeLeft() throws Exception {
        start();
        sdk.pay(game, payInfo(), (r, msg) -> result[0] = r);
        assertEquals("尚未登录，请在登录后发起支付", ShadowToast.getTextOfLatestToast());
        login();
        PayInfo noAmount = payInfo();
        noAmount.setAmount(null);
        sdk.pay(game, noAmount, (r, msg) -> result[0] = r);
        assertEquals("支付参数异常，请查看日志", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).peekNextStartedActivityForResult());

        PayActivity page = openPay(payInfo());
        bridge(page).invoke("registFunFailFunction", "订单未支付");
        deliver(page);
        assertEquals(PayResult.FAILURE, result[0]);
        page = openPay(payInfo());
        bridge(page).invoke("registReturnGameFunction", "");
        deliver(page);
        assertEquals(PayResult.CANCEL, result[0]);
        int[] opened = {0};
        sdk.setOpenGamePayPageListener(() -> opened[0]++);
        page = openPay(payInfo());
        bridge(page).invoke("registInnerPurchaseFunction", "");
        deliver(page);
        assertEquals(1, opened[0]);
        assertTrue(page.isFinishing());
        page = openPay(payInfo());
        page.finish();
        deliver(page);
        assertEquals(PayResult.NONE, result[0]);
    }

    @Test
    public void anOrderCheckedSixteenTimesIsNoLongerPolled() throws Exception {
        start();
        JsonObject user = login();
        String[] orderSn = new String[2];
        for (int i = 0; i < 2; i++) {
            PayActivity page = openPay(payInfo());
            String order = post(server.url() + "/web/h5sdk/api/order", Uri.parse(shadowOf(webView(page)).getLastLoadedUrl()).getEncodedQuery());
            orderSn[i] = JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("order_info").get("yw_order_sn").getAsString();
            bridge(page).invoke("getOrdersInfo", order);
            page.onBackPressed();
            deliver(page);
        }
        new DbOrderInfo().setCheckCount(16).update(order(orderSn[0], 0).getId());
        sdk.onResume(game);
        waitFor(() -> order(orderSn[1], 0).getCheckCount() == 1);
        assertEquals(16, order(orderSn[0], 0).getCheckCount());
        assertTrue(received("/sy/api/order/check", user).stream().noneMatch(body -> body.contains(orderSn[0])));
    }
}
