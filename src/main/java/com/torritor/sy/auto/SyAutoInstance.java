package com.torritor.sy.auto;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AntiAddiction;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.Auth;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.factory.model.FloatBall;
import com.torritor.sy.sdk.core.factory.model.Pay;
import com.torritor.sy.sdk.core.factory.model.SdkInfoApi;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.fun.active.SyActiveEvent;
import com.torritor.sy.sdk.core.fun.active.SyActiveImpl;
import com.torritor.sy.sdk.core.fun.anti.addiction.AntiAddictionImpl;
import com.torritor.sy.sdk.core.fun.anti.addiction.SyAntiAddictionEvent;
import com.torritor.sy.sdk.core.fun.auth.AuthEvent;
import com.torritor.sy.sdk.core.fun.auth.AuthImpl;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.listener.BoxEvent;
import com.torritor.sy.sdk.core.fun.cloudapp.CloudAppEvent;
import com.torritor.sy.sdk.core.fun.cloudapp.TencentCloudAppImpl;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorImpl;
import com.torritor.sy.sdk.core.fun.exit.ExitEvent;
import com.torritor.sy.sdk.core.fun.exit.ExitImpl;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallEvent;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallImpl;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdEvent;
import com.torritor.sy.sdk.core.fun.init.SdkInfoImpl;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdModuleImpl;
import com.torritor.sy.sdk.core.fun.pay.PayEventCallback;
import com.torritor.sy.sdk.core.fun.pay.PayImpl;
import com.torritor.sy.sdk.core.fun.report.DataReportEvent;
import com.torritor.sy.sdk.core.fun.report.DataReportImpl;
import com.torritor.sy.sdk.core.http.WebRequestFactoryImpl;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactoryImpl;
import com.torritor.sy.sdk.core.utils.gson.GsonFactoryImpl;
import com.torritor.sy.sdk.core.utils.perm.RequestPermissionImpl;
import com.torritor.sy.sdk.core.utils.sync.AsyncFactoryImpl;
import com.torritor.sy.sdk.core.utils.sys.SystemFactoryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of the SDK's parts, written as its annotation processor would: it builds each
 * utility and module with the util factory and lists each under the interfaces it serves.
 */
public class SyAutoInstance {
    public final GsonFactoryImpl gsonFactoryImpl;
    public final RequestPermissionImpl requestPermissionImpl;
    public final SystemFactoryImpl systemFactoryImpl;
    public final SyActivityFactory syActivityFactory;
    public final AsyncFactoryImpl asyncFactoryImpl;
    public final WebRequestFactoryImpl webRequestFactoryImpl;
    public final ConfigFactory configFactory;
    public final BaseMessageFactoryImpl baseMessageFactoryImpl;
    public final InitRegister initRegister;

    private final Map<Class<?>, List<Object>> map = new LinkedHashMap<>();
    private final List<ApplicationInit> applicationInit = new ArrayList<>();

    public SyAutoInstance(UtilFactory utilFactory, ConfigParams configParams) {
        gsonFactoryImpl = new GsonFactoryImpl();
        requestPermissionImpl = new RequestPermissionImpl(utilFactory);
        systemFactoryImpl = new SystemFactoryImpl(utilFactory);
        syActivityFactory = new SyActivityFactory(utilFactory);
        asyncFactoryImpl = new AsyncFactoryImpl(utilFactory);
        webRequestFactoryImpl = new WebRequestFactoryImpl(utilFactory, configParams);
        configFactory = new ConfigFactory(utilFactory, configParams);
        baseMessageFactoryImpl = new BaseMessageFactoryImpl(utilFactory);
        initRegister = new InitRegister(utilFactory);

        PayImpl pay = new PayImpl(utilFactory);
        DataReportImpl dataReport = new DataReportImpl(utilFactory);
        AntiAddictionImpl antiAddiction = new AntiAddictionImpl(utilFactory);
        SyActiveImpl active = new SyActiveImpl(utilFactory);
        InnerAdModuleImpl innerAd = new InnerAdModuleImpl(utilFactory);
        TencentCloudAppImpl cloudApp = new TencentCloudAppImpl(utilFactory);
        BoxModule box = new BoxModule(utilFactory);
        AuthImpl auth = new AuthImpl(utilFactory);
        SyErrorImpl error = new SyErrorImpl(utilFactory);
        ExitImpl exit = new ExitImpl(utilFactory);
        FloatBallImpl floatBall = new FloatBallImpl(utilFactory);

        put(UtilModule.class, gsonFactoryImpl, requestPermissionImpl, systemFactoryImpl, syActivityFactory, asyncFactoryImpl,
                webRequestFactoryImpl, configFactory, baseMessageFactoryImpl, initRegister, pay, antiAddiction);
        put(Pay.class, pay);
        put(PayEventCallback.class, pay);
        put(DataReport.class, dataReport);
        put(DataReportEvent.class, dataReport);
        put(AntiAddiction.class, antiAddiction);
        put(SyAntiAddictionEvent.class, antiAddiction);
        put(SyActiveEvent.class, active);
        put(StimulateAdApi.class, innerAd);
        put(InnerAdEvent.class, innerAd);
        put(CloudAppEvent.class, cloudApp);
        put(BoxEvent.class, box);
        put(Auth.class, auth);
        put(AuthEvent.class, auth);
        put(SyErrorEvent.class, error);
        put(AppExit.class, exit);
        put(ExitEvent.class, exit);
        put(FloatBall.class, floatBall);
        put(FloatBallEvent.class, floatBall);
        put(SdkInfoApi.class, new SdkInfoImpl(utilFactory));
        applicationInit.add(syActivityFactory);
        applicationInit.add(innerAd);
    }

    private void put(Class<?> type, Object... objects) {
        map.put(type, new ArrayList<>(Arrays.asList(objects)));
    }

    public Map<Class<?>, List<Object>> getMap() {
        return map;
    }

    public List<ApplicationInit> getApplicationInit() {
        return applicationInit;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> mapGet(Class<T> type) {
        List<Object> list = map.get(type);
        return list == null ? Collections.emptyList() : (List<T>) list;
    }

    /**
     * One object for all listed under type: each call goes to every one of them.
     */
    public <T> T mapGetForProxy(Class<T> type) {
        return Auto.proxy(type, (proxy, method, args) -> SyGlobalUtils.invokeAll(map.get(type), method, args));
    }
}
