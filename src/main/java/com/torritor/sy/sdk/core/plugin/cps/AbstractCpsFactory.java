/*
 * Base for channel CPS reporting factories: lifecycle hooks default to no-ops, and shared logic
 * covers order patching, a server check on whether a payment may be reported, common app and
 * device content, and posting events to the SDK log endpoint. checkChannelReport records canReport
 * and, when reporting is allowed, the returned price in sdkReportV2Money, which later getContent
 * calls add to the map. reportAd and reportPatchOrder2SdkLog send that content using the channel
 * type from the subclass's Cps annotation. patchOrder builds one CpsPatchOrder on first use and
 * reuses it.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.AdReportCheckMessage;
import com.torritor.sy.sdk.core.http.entity.AdResp;
import com.torritor.sy.sdk.core.http.entity.AdSDKPayReportResp;
import com.torritor.sy.sdk.core.plugin.AbstractExpendsFactory;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.utils.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public abstract class AbstractCpsFactory extends AbstractExpendsFactory implements CpsFactory {

    public static final String AD_PATCH_ORDER_LIST = "ad_patch_order_list";
    public static final String AD_PAY_AGAIN_KEY = "ad_pay_again_key";

    public static final String AD_PATCH_CPS_INTERVAL_TIME = "ad_patch_cps_interval_time";
    // 订单上报是否打开
    public static final String AD_AUTO_REPORT = "ad_auto_report";
    // 订单上报间隔时间
    public static final String AD_AUTO_ADSERVER_TIME = "ad_auto_adserver_time";
    // 上次支付上报时间
    public static final String AD_NOW_MILLS = "ad_now_mills";

    public static final String CHANNEL_PACK_TIME = "WX_SY_CHANNEL_PACK_TIME";

    public static final String PACK_TIME = "Pack_Time";

    /**
     * Joined with the current time in seconds and MD5-hashed in reportAd to produce the request
     * sign.
     */
    private static final String SALT = "YOUR_SIGN_SALT";

    // 缓存，首次补单时创建
    private CpsPatchOrder cpsPatchOrder;

    /**
     * 在上次检测的时候，就赋值过了，可以直接拿出来用，不用再次进行请求了
     */
    private volatile boolean canReport = false;

    /**
     * The price from the last check that allowed a report; getContent adds it to the content.
     */
    private volatile String sdkReportV2Money;

    @Override
    public void exit() {
    }

    @Override
    public boolean oaidIntercept(OaidIntercept intercept) {
        return false;
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void loginSuccess(CpsLoginSuccess cpsLoginSuccess) {

    }

    @Override
    public void logoutEvent() {
    }

    @Override
    public void payOrders(CpsPayOrdersInfo payOrderEntityList) {
    }

    /**
     * 修补订单
     *
     * @param info 订单
     */
    @Override
    public void patchOrder2Cps(AdSDKPayReportResp.BaseOrderInfo info) {
    }

    /**
     * 开始补发订单
     */
    @Override
    public void patchOrder() {
        Log.w("sy-cps-patchOrder", "patchOrder: start 1");
        // Created on the first call and kept, so later calls continue on the same patch object
        // rather than starting a new one.
        if (cpsPatchOrder == null) {
            cpsPatchOrder = new CpsPatchOrder(this, utilFactory);
        }
        Log.w("sy-cps-patchOrder", "patchOrder: start 2");
        cpsPatchOrder.startPatch();
    }

    @Override
    public void checkChannelReport(int eventType, CheckReport.ReportType reportType, BigDecimal price, String orderNo, ReportListener listener) {
        // Missing values become the literal text "null", a missing price becomes zero and a
        // missing user id becomes an empty string, so the request never carries nulls; for
        // example, no order number is sent as "null".
        String appKey = SyGlobalUtils.syUtil().appKey();
        String channelId = Utils.notNull(SyGlobalUtils.syUtil().channelId(), "null");
        String imei = Utils.notNull(SyGlobalUtils.syUtil().imei(), "null");
        String oaid = Utils.notNull(SyGlobalUtils.syUtil().oaid(), "null");
        Integer uid = SyGlobalUtils.syUtil().config().getUserId();
        String userId = uid != null ? String.valueOf(uid) : "";
        BigDecimal syOrderPrice = Utils.notNull(price, BigDecimal.ZERO);
        String syMoneyOrderNo = Utils.notNull(orderNo, "null");

        SyGlobalUtils.syUtil().ad().sdkReportCheck(eventType,
            // 应用id
            appKey,
            // 计费点
            reportType.getValue(),
            // 渠道号
            channelId,
            // imei
            imei,
            // oaid
            oaid,
            // 用户UC id
            userId,
            // 价格
            syOrderPrice,
            // 订单号
            syMoneyOrderNo)
            .enqueue(new EntityCallback<AdResp<AdReportCheckMessage>>() {
                @Override
                public void onResponse(AdResp<AdReportCheckMessage> body) throws Exception {
                    Log.i("sy-sdkReport", String.format("onResponse(%s): %s", reportType.name(), utilFactory.gson().toJson(body)));

                    // On a non-zero code the listener is not called and canReport keeps its
                    // previous value.
                    if (body.getCode() != 0) {
                        Log.w(tag(), "onResponse: 检查 report code != 0");
                        return;
                    }

                    AdReportCheckMessage message = new AdReportCheckMessage();

                    // Each copy has its own try, so an exception while reading the response data
                    // is only printed and the message keeps its default value.
                    try {
                        message.setCanReport(body.getData().getCanReport());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set before the listener runs, so isCanReport already reflects this check
                    // when the listener reads it.
                    canReport = message.getCanReport() == 1;

                    try {
                        message.setPrice(body.getData().getPrice());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener is called only when reporting is allowed; sdkReportV2Money is
                    // never cleared, so a later refusal leaves the previous allowed price in
                    // getContent.
                    if (canReport) {
                        sdkReportV2Money = String.valueOf(body.getData().getPrice());
                        listener.report(message);
                    }

                    try {
                        // When the server enables auto reporting, stores the current millis, the
                        // enabled flag and the server interval in the AD_PAY_AGAIN_KEY
                        // preferences; any failure here is printed and ignored.
                        if (body.getData().getAutoReport()) {
                            Long now = TimeUtils.getNowMills();
                            SharedPreferences preferences = activity().sp(AD_PAY_AGAIN_KEY);
                            preferences.edit().putLong(AD_NOW_MILLS, now).apply();
                            preferences.edit().putBoolean(AD_AUTO_REPORT, true).apply();
                            preferences.edit().putInt(AD_AUTO_ADSERVER_TIME, body.getData().getAutoReportTime()).apply();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<AdResp<AdReportCheckMessage>> call, Throwable t) {
                    super.onFailure(call, t);
                    Log.w(tag(), "媒体上报 false");
                    MAIN_HANDLER.post(() -> {
                        AdReportCheckMessage message = new AdReportCheckMessage();
                        message.setCanReport(1).setPrice(BigDecimal.ZERO);
                        canReport = message.getCanReport() == 1;
                        listener.report(message);
                    }
                    );
                }

            });

    }

    @Override
    public Map<String, String> getContent(int event, CpsLoginSuccess cpsLoginSuccess, CpsRegisterSuccess cpsRegisterSuccess, CpsPaySuccessInfo cpsPayInfo, Report syReport, RoleMessage syRoleMessage) {
        // Ignores every argument and returns the shared content.
        return getContent();
    }

    protected boolean isCanReport() {
        return canReport;
    }

    /**
     * Builds a new map on each call, so callers may add keys, as reportPatchOrder2SdkLog does with
     * autoReport.
     */
    protected Map<String, String> getContent() {
        String gameName = base().appName();
        String packageName = application().getPackageName();

        String appKey = base().appKey();
        // Read from app meta-data, and an empty string when the entry is absent.
        String packTime = activity().getMetaData(PACK_TIME, "");

        Map<String, String> content = new HashMap<>();
        content.put("packageName", packageName);
        content.put("gameName", gameName);
        content.put("yw_appkey", appKey);
        content.put("pack_Time", packTime);
        content.put("SY_SDK_VERSION", base().getSdkVersion());

        content.put("DEVICE_TYPE", "Android");
        content.put("BOARD", Build.BOARD);
        content.put("BRAND", Build.BRAND);
        content.put("DEVICE", Build.DEVICE);
        content.put("HARDWARE", Build.HARDWARE);
        content.put("PRODUCT", Build.PRODUCT);
        content.put("MODEL", Build.MODEL);
        content.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));

        content.put("RELEASE", Build.VERSION.RELEASE);

        content.put("report_time", Utils.date().format());

        content.put("appkey_version_code", utilFactory.base().appKeyVersion());
        content.put("user_unique_id", utilFactory.base().localUUID());
        // Present only after a check has allowed reporting.
        if (sdkReportV2Money != null) {
            content.put("sdkReportV2Money", sdkReportV2Money);
        }


        return content;
    }


    @Override
    public void reportAd(Integer event, Integer channelType, String orderNum, Map<String, String> content, SdkLog sdkLog) {
        // Time is in whole seconds, so with a time of 1000 the sign is the MD5 of SALT followed by
        // "1000"; the same time value is sent alongside it.
        long time = System.currentTimeMillis() / 1000;
        String sign = Utils.md5(SALT + time);
        String channelId = Utils.notNull(SyGlobalUtils.syUtil().channelId(), "");

        String imei = "null";
        String oaid = "null";

        // Device ids are sent only after the privacy agreement; before it they are the literal
        // "null", and after it a missing id becomes an empty string.
        if (SyGlobalUtils.syUtil().config().isPrivateAgree()) {
            imei = Utils.notNull(SyGlobalUtils.syUtil().imei(), "");
            oaid = Utils.notNull(SyGlobalUtils.syUtil().oaid(), "");
        }

        String uuid = SyGlobalUtils.syUtil().localUUID();
        // An unknown user is sent as 0, and null content is serialized as an empty JSON object.
        Integer uid = Utils.notNull(SyGlobalUtils.syUtil().config().getUserId(), 0);
        String tempContent = SyGlobalUtils.syUtil().toJson(Utils.notNull(content, new HashMap<>()));

        Log.d(tag(), "channelId: " + channelId);
        Log.d(tag(), "imei: " + imei);
        Log.d(tag(), "oaid: " + oaid);
        Log.d(tag(), "content: " + tempContent);

        SyGlobalUtils.syUtil().ad()
            .sdkLog(event,
                channelType,
                time,
                imei,
                oaid,
                channelId,
                uid,
                Utils.notNull(orderNum, "null"),
                tempContent,
                uuid,
                sign)
            .enqueue(new EntityCallback<AdResp<String>>() {
                @Override
                public void onFailure(Call<AdResp<String>> call, Throwable t) {
                    super.onFailure(call, t);
                    Log.d(tag(), String.format("(.../sdk/log\t(channel/type)%d/%d）广告接口上失败", channelType, event));
                }

                @Override
                public void onResponse(AdResp<String> body) throws Exception {
                    Log.d(tag(), String.format("(.../sdk/log\t(channel/type)%d/%d）广告接口上报成功", channelType, event));
                    // The channel is marked active only after a successful post and only when the
                    // caller passed an SdkLog whose active() is true.
                    if (sdkLog != null) {
                        if (sdkLog.active()) {
                            Cps.setActive(utilFactory, true);
                        }
                    }
                }
            });
    }

    public void reportAd(Integer event, String orderNum) {
        // The subclass must carry the Cps annotation, otherwise annotation is null and this call
        // throws; passing a null SdkLog means the channel is never marked active from here.
        com.torritor.auto.service.channel.Cps annotation = getClass().getAnnotation(com.torritor.auto.service.channel.Cps.class);
        reportAd(event, annotation.sdkLogChannelType(), orderNum, getContent(), null);
    }

    /**
     * 使用于补发订单使用
     *
     * @param event    事件类型
     * @param orderNum 订单号
     */
    public void reportPatchOrder2SdkLog(Integer event, String orderNum) {
        com.torritor.auto.service.channel.Cps annotation = getClass().getAnnotation(com.torritor.auto.service.channel.Cps.class);
        Map<String, String> content = getContent();
        // Marks reports sent while patching orders so they differ from normal ones.
        content.put("autoReport", "1");
        Log.w("sy-cps-pOrder2SdkLog", GsonUtils.toJson(content));
        reportAd(event, annotation.sdkLogChannelType(),  orderNum, content, null);
    }

    @Override
    public String tag() {
        // The subclass's simple name gives each factory its own log tag, for example "sy-cps-"
        // followed by that name.
        return "sy-cps-" + getClass().getSimpleName();
    }


    protected SharedPreferences sp() {
        // Each subclass gets its own preferences file, named by its tag.
        return activity().sp(tag());
    }

    /**
     * Receives the result of checkChannelReport, on success only when reporting is allowed, on
     * failure always with price zero.
     */
    public interface ReportListener {

        void report(AdReportCheckMessage data);

    }

}
