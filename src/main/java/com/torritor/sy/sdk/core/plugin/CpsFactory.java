package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ActivityLifecycle;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.http.entity.AdSDKPayReportResp;
import com.torritor.sy.sdk.core.listener.LoadUtilFactory;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CheckReport;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.plugin.cps.OaidIntercept;
import com.torritor.sy.sdk.core.plugin.cps.SdkLog;

import java.math.BigDecimal;
import java.util.Map;

/**
 * CPS（渠道归因）插件，由插件包的 com.torritor.sy.cps.CpsExpend 提供
 */
public interface CpsFactory extends ActivityLifecycle, DataReport, LoadUtilFactory {

    void exit();

    /**
     * @return true when the plugin supplies the OAID itself
     */
    boolean oaidIntercept(OaidIntercept intercept);

    void init(Activity activity);

    void init(Activity activity, InitRegister.RegisterEventFinish finish);

    void initApplication(Application application);

    void active(Activity activity);

    void loginSuccess(CpsLoginSuccess cpsLoginSuccess);

    void logoutEvent();

    void payOrders(CpsPayOrdersInfo payOrderEntityList);

    void paySuccess(CpsPaySuccessInfo paySuccessInfo);

    void patchOrder2Cps(AdSDKPayReportResp.BaseOrderInfo info);

    void patchOrder();

    void checkChannelReport(int eventType, CheckReport.ReportType reportType, BigDecimal price, String orderNo, AbstractCpsFactory.ReportListener listener);

    Map<String, String> getContent(int event, CpsLoginSuccess cpsLoginSuccess, CpsRegisterSuccess cpsRegisterSuccess, CpsPaySuccessInfo cpsPayInfo, Report syReport, RoleMessage syRoleMessage);

    void reportAd(Integer event, Integer channelType, String orderNum, Map<String, String> content, SdkLog sdkLog);

    String tag();
}
