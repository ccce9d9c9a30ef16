package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

import java.util.Map;

/**
 * sdk调用统一入口
 */
public interface FxSdkController extends ActivityLifecycle {

    /**
     * 注销账号
     *
     * @param roleMessage
     * @param cancellationAccountCallback
     */
    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback);

    /**
     * 隐藏悬浮窗
     */
    void dismissFloat();

    /**
     * 退出应用
     */
    void exitApp(Activity context);

    /**
     * 获取设备id
     *
     * @param context
     * @param requestOaidCallback
     */
    void getDeviceId(Context context, RequestOAIDCallback requestOaidCallback);

    /**
     * 获取sdk信息
     *
     * @param callback
     */
    void getSDkInfo(SdkInfoCallback callback);

    /**
     * 游戏元宝消耗
     *
     * @param ingotsParams
     */
    void ingotConsumption(IngotsParams ingotsParams);

    /**
     * AiSDK初始化
     *
     * @param activity
     */
    void init(Activity activity, FxInitConfig fxInitConfig, InitCallback callback);

    /**
     * application初始化
     *
     * @param application
     */
    void initApplication(Application application);

    /**
     * Application 创建时初始化
     *
     * @param context
     * @param application
     */
    void initApplicationAttach(Context context, Application application);

    /**
     * 初始化角色
     *
     * @param activity
     * @param gameParams
     */
    void initUserInfo(Activity activity, String gameParams);

    /**
     * 初始化角色
     *
     * @param activity
     * @param userId
     * @param roleName
     * @param roleId
     */
    @Deprecated
    void initUserInfo(Activity activity, String userId, String roleName, String roleId);

    boolean isLogin();
    /**
     * 检查是否是VIP用户
     */
    void isVIP(CallbackListener<Boolean> callbackListener);

    /**
     * 登录，回调不为空时先设置为登录回调
     * @param activity
     * @param loginCallback
     */
    default void login(Activity activity, LoginCallback loginCallback) {
        // A null callback keeps whatever login callback was set earlier rather than clearing it.
        if (loginCallback != null){
            setLoginCallback(loginCallback);
        }
        // This overload passes its callback on only through setLoginCallback, so implementations
        // of login(Activity) must read it from there.
        login(activity);
    }
    /**
     * 登录
     *
     * @param activity
     */
    void login(Activity activity);

    /**
     * 登出，不触发登录
     */
    default void logout() {
        // Passes false, so this overload never starts a new login after logging out.
        logout(false);
    }

    /**
     * 登出
     *
     * @param sdkGoLogin 是否触发登录
     */
    void logout(boolean sdkGoLogin);

    /**
     * 内购
     *
     * @param activity       上下文
     * @param params         参数
     * @param payResultListener 内购回调
     */
    void pay(Activity activity, PayParams params, PayResultListener payResultListener);

    /**
     * 注册AiSDK依赖的生命周期组件
     *
     * @param activity
     */
    void registerLifecycle(FragmentActivity activity);

    /**
     * 游戏行为埋点
     *
     * @param extMap
     */
    void reportGameBehaviorEvent(Map<String, Object> extMap);

    /**
     * 数据上报
     *
     * @param params        报送字段
     * @param roleMessage    角色信息
     */
    void reportedData(Report params, RoleMessage roleMessage);

    /**
     * Also called by the default login(Activity, LoginCallback). An implementation that ignores it
     * loses that overload's callback.
     */
    void setLoginCallback(LoginCallback loginCallback);
    /**
     * 设置注册登出回调监听
     *
     * @param callback
     */
    void setLogoutCallback(LogoutCallback callback);

    void setSwitchingAccountListener(SwitchAccountListener listener);

    void showFloat(Activity context);

    /**
     * 开屏广告
     *
     * @param activity
     * @param splashListener
     */
    void showSplashView(Activity activity, FxSplashListener splashListener);

    /**
     * 游戏初始化结束之后可以预拉取激励广告广告
     *
     * @param activity
     * @param requestParams
     */
    void preloadStimulateAd(Activity activity, RequestParams requestParams);

    /**
     * 显示广告内部联盟激励广告
     *
     * @param activity
     * @param requestParams
     */
    default void showStimulateAd(Activity activity, RequestParams requestParams) {
        // Supplies a listener that does nothing, so the three-argument overload always receives a
        // non-null listener.
        showStimulateAd(activity, requestParams, () -> {
        });
    }

    /**
     * 显示广告内部联盟激励广告
     *
     * @param activity
     * @param requestParams
     * @param dismissListener
     */
    void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener dismissListener);

    void showVIPCustomerWindow(Context context);

    void switchRole(Activity activity);

    void switchingAccount(Activity context);
}
