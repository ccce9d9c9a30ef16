package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.WelnorexTest;
import com.welnorex.base.BaseInfo;
import com.welnorex.components.WebReActivity;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.sdk.manager.OrderManager;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying through RyAPI.pay: the real-name gate, PayDialog's wap and QR pay, the order polls, the media
 * reports of activation, registration, order and pay; the stand-in answers unpaid until the test
 * marks an order paid.
 */
public class PayDialogTest extends WelnorexTest {

    @Test
    public void afterRealNameAWapOrderIsUnpaidUntilMarkedThenPolledOffAndListedInTheRecords() {
        init();
        loginAs("pay01", "secret01");
        pay(12.8f);
        Fragment tips = shown("FcmTipsDialog");
        assertEquals(View.GONE, view(tips, "welnorex_btn_authenticate_dismiss").getVisibility());
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            ((DialogFragment) tips).getDialog().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        idle();
        assertTrue(tips.isAdded() && fragment("PayDialog") == null);
        click(tips, "welnorex_btn_authenticate");
        Fragment form = shown("authenticationDialog");
        type(form, "welnorex_et_authentication", "王五");
        type(form, "welnorex_et_input_id", "110101199003071234");
        click(form, "welnorex_btn_submit");
        Fragment pay = shown("PayDialog");
        assertEquals("金额：12.8元", text(pay, "welnorex_tv_price"));
        sleep(500);
        click(pay, "welnorex_ll_wxpay");
        assertEquals("您的手机没有安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        sleep(500);
        click(pay, "welnorex_ll_wxpay");
        Intent wap = await(() -> {
            for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (started.intent.hasExtra("pay_url")) return started.intent;
            }
            return null;
        });
        String oi = Uri.parse(wap.getStringExtra("pay_url")).getQueryParameter("oi");
        assertEquals(server.base + "/sdk/wap.php?oi=" + oi + "&pay=wx", wap.getStringExtra("pay_url"));

        Activity page = Robolectric.buildActivity(WebReActivity.class, wap).setup().get();
        WebView web = page.findViewById(Utils.addRInfo("id", "welnorex_web_recharge"));
        assertEquals(wap.getStringExtra("pay_url"), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?oi=" + oi);
        assertEquals("weixin://wap/pay?oi=" + oi, shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());

        int polled = count("/sdk/pm.php Payquery");
        shadowOf(activity).receiveResult(wap, Activity.RESULT_CANCELED, null);
        await(() -> results.contains("pay 11"));
        await(() -> count("/sdk/pm.php Payquery") >= polled + 2);
        assertEquals(oi, OrderManager.getInstance().getList().get(0).getOrderID());
        server.markPaid(oi);
        await(() -> OrderManager.getInstance().getList().isEmpty());

        new PayRecordFrgment().show(activity.getFragmentManager(), "PayRecordFrgment");
        Fragment records = shown("PayRecordFrgment");
        ListView list = (ListView) view(records, "welnorex_lv_pay_record");
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("累计充值￥12.8", text(records, "welnorex_pay_record_money"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("￥12.80", ((TextView) row.findViewById(Utils.addRInfo("id", "welnorex_tv_pay_record_money"))).getText().toString());

        click(records, "welnorex_img_select");
        Fragment select = shown("SelectPayRecordDialog");
        View year = view(select, "welnorex_rl_select_year");
        await(() -> year.getWidth() > 0);
        year.performClick();
        ListView years = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(Utils.addRInfo("id", "welnorex_ls_select_payrecord_data"));
        years.performItemClick(null, 1, 1);
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals(lastYear + "年", text(select, "welnorex_tv_select_year"));
        click(select, "welnorex_btn_getselect_payrecord_date");
        await(() -> text(records, "welnorex_pay_record_date").startsWith(lastYear + "-"));
        assertEquals("累计充值￥0", text(records, "welnorex_pay_record_money"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void closingIsACancelAndAQrOrderIsReportedPaidOnceMarkedEachStepAMediaReport() {
        BaseInfo.gSessionObj = new LoginResult();
        long activations = media("0").count();
        init();
        await(() -> media("0").count() > activations);
        String uname = quickRegister();
        BaseInfo.gSessionObj.setFcm("1");
        pay(0f);
        pay(6f);
        click(shown("PayDialog"), "welnorex_iv_close_dia");
        await(() -> results.contains("pay 33"));

        pay(6f);
        Fragment pay = shown("PayDialog");
        sleep(500);
        click(pay, "welnorex_ll_yhkpay");
        ImageView qr = (ImageView) view(pay, "welnorex_iv_ewm");
        await(() -> qr.getVisibility() == View.VISIBLE);
        assertEquals(800, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        int polled = count("/sdk/pm.php Payquery");
        await(() -> count("/sdk/pm.php Payquery") > polled);
        sleep(200);
        idle();
        assertTrue(pay.isAdded() && !results.contains("pay 10"));
        String oi = ConnectSDK.getInstance().getPayParams().getOrderID();
        server.markPaid(oi);
        await(() -> results.contains("pay 10"));
        assertTrue(!pay.isAdded());
        await(() -> media("3").anyMatch(r -> oi.equals(r.get("orderid"))));
        assertEquals(List.of("1 ", "2 ", "2 ", "3 " + oi), media(null).filter(r -> uname.equals(r.get("uname")))
                .map(r -> r.get("type") + " " + r.get("orderid")).collect(Collectors.toList()));
    }

    /** the media reports the stand-in recorded, of a type (any if null) */
    private Stream<Map<String, String>> media(String type) {
        return new ArrayList<>(server.mediaReports).stream().filter(r -> type == null || type.equals(r.get("type")));
    }

    /** RyAPI.pay as the game calls it; a price of 0 is no order */
    private void pay(float price) {
        PayParams params = new PayParams();
        params.setPrice(price);
        params.setProductId("p60");
        params.setProductName("60钻石");
        params.setProductDesc("60钻石，首充双倍");
        params.setServerId("1");
        params.setServerName("一区");
        params.setRoleId("9001");
        params.setRoleName("勇者");
        params.setExtension("cp-order-1");
        sleep(500);
        RyAPI.getInstance().pay(activity, params);
    }
}
