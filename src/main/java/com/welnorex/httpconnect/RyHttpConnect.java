package com.welnorex.httpconnect;

import android.app.Activity;
import android.content.Context;

import com.welnorex.base.BaseInfo;
import com.welnorex.mediareport.MediaReportBuild;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.HttpRequestBuilder;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.AppDomainConfigBean;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.FastRegResult;
import com.welnorex.sdk.net.model.GetOrderResult;
import com.welnorex.sdk.net.model.HeartResult;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.net.model.LoginType;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.sdk.net.model.PayType;
import com.welnorex.sdk.net.model.SDKUser;
import com.welnorex.sdk.net.model.TjDomainConfigBean;

/**
 * sdk 的服务端接口（app 域名 index.php / pm.php / hb.php，tj 域名 total.php / sdkErrorLog.php，两域名的 backDomain.php）
 */
public class RyHttpConnect {
    private static RyHttpConnect mInstance;

    public static RyHttpConnect getInstance() {
        if (mInstance == null) {
            mInstance = new RyHttpConnect();
        }
        return mInstance;
    }

    public interface RyHttpConnectResult<T> {
        void suc(T data);

        void fail(int ret, String msg);
    }

    /**
     * 把 Callback 的 onNext/onError 转给 RyHttpConnectResult
     */
    private static <T extends BaseData> Callback<T> call(Class<T> clazz, final RyHttpConnectResult<T> result) {
        return new Callback<T>(clazz) {
            @Override
            protected void onError(int code, String msg) {
                result.fail(code, msg);
            }

            @Override
            protected void onNext(T t) {
                result.suc(t);
            }
        };
    }

    private HttpRequestBuilder index(String addDo) {
        return SDKHttpUtils.getInstance().postBASE_URL().addDo(addDo);
    }

    private String uname() {
        return BaseInfo.gSessionObj == null || BaseInfo.gSessionObj.getUname() == null ? "" : BaseInfo.gSessionObj.getUname();
    }

    //激活上报 isNew "1" 新玩家，"0" 老玩家
    public void jh(String isNew, RyHttpConnectResult<TjDomainConfigBean> result) {
        SDKHttpUtils.getInstance().post().url(BaseUrl.ACTIVATE_URL).addDo("jh").addParams("isnew", isNew)
                .build().execute(call(TjDomainConfigBean.class, result));
    }

    //app 域名配置（含隐私协议、权限开关及备用域名）
    public void appDomain(RyHttpConnectResult<AppDomainConfigBean> result) {
        SDKHttpUtils.getInstance().post().url(BaseUrl.GET_APP_DOMAIN).addParams("type", "app")
                .build().execute(call(AppDomainConfigBean.class, result));
    }

    //tj 备用域名
    public void tjDomain(RyHttpConnectResult<TjDomainConfigBean> result) {
        SDKHttpUtils.getInstance().post().url(BaseUrl.GET_TJ_DOMAIN).addParams("type", "tj")
                .build().execute(call(TjDomainConfigBean.class, result));
    }

    public void getLoginType(RyHttpConnectResult<LoginType> result) {
        index("login_type").build().execute(call(LoginType.class, result));
    }

    //错误日志上报
    public void reportError(Activity activity, String crash, RyHttpConnectResult<BaseData> result) {
        SDKHttpUtils.getInstance().post().url(BaseUrl.SDKERRORLOG_URL).addParams("content", crash)
                .build().execute(call(BaseData.class, result));
    }

    //推广（渠道中心）登录
    public void getExtLogin(String extension, final RyHttpConnectResult<SDKUser> result) {
        index("ext_login").addParams("extension", extension).build().execute(call(LoginResult.class,
                new RyHttpConnectResult<LoginResult>() {
                    @Override
                    public void suc(LoginResult data) {
                        BaseInfo.gSessionObj = data;
                        SDKUser user = new SDKUser();
                        user.setUserID(Integer.parseInt(data.getUid()));
                        user.setUsername(data.getUname());
                        user.setThirdUserID(data.getUid());
                        user.setThirdUsername(data.getUname());
                        user.setToken(data.getSessionid());
                        user.setExtension(extension);
                        result.suc(user);
                    }

                    @Override
                    public void fail(int ret, String msg) {
                        result.fail(ret, msg);
                    }
                }));
    }

    public void getPayType(RyHttpConnectResult<PayType> result) {
        SDKHttpUtils.getInstance().postBASE_PAY_URL().addDo("pay_type").build().execute(call(PayType.class, result));
    }

    //渠道下单
    public void getPayOrder(PayParams params, RyHttpConnectResult<GetOrderResult> result) {
        SDKHttpUtils.getInstance().postBASE_PAY_URL().addDo("get_order")
                .addParams("uname", uname())
                .addParams("price", params.getPrice() + "")
                .addParams("productid", params.getProductId())
                .addParams("productname", params.getProductName())
                .addParams("serverid", params.getServerId())
                .addParams("roleid", params.getRoleId())
                .addParams("ext", params.getExtension())
                .build().execute(call(GetOrderResult.class, result));
    }

    public void logout(RyHttpConnectResult<BaseData> result) {
        index("unlogin").addParams("uname", uname()).build().execute(call(BaseData.class, result));
    }

    public void loginByAcc(String uname, String pwd, RyHttpConnectResult<LoginResult> result) {
        index("login").addParams("uname", uname).addParams("pwd", pwd).build().execute(call(LoginResult.class, result));
    }

    public void getPhoneCode(String phone, RyHttpConnectResult<BaseData> result) {
        index("phone_code").addParams("phone", phone).build().execute(call(BaseData.class, result));
    }

    //验证码登录（手机号在获取验证码时已随会话给出）
    public void loginByPhoneCode(String code, RyHttpConnectResult<LoginResult> result) {
        index("phone_login").addParams("code", code).build().execute(call(LoginResult.class, result));
    }

    //快速注册：取服务端生成的账号密码
    public void getFastRegAcc(RyHttpConnectResult<FastRegResult> result) {
        index("fast_reg_acc").build().execute(call(FastRegResult.class, result));
    }

    public void getRegLogin(String uname, String pwd, RyHttpConnectResult<FastRegResult> result) {
        index("reg").addParams("uname", uname).addParams("pwd", pwd).build().execute(call(FastRegResult.class, result));
    }

    //安全心跳
    public void heart(RyHttpConnectResult<HeartResult> result) {
        SDKHttpUtils.getInstance().post().url(BaseUrl.BASE_HB_URL).addDo("heart").addParams("uname", uname())
                .build().execute(call(HeartResult.class, result));
    }

    //媒体归因上报（头条）
    public void ttReport(Context context, String accType, PayParams params, String adid, String imei, String type,
                         String cType, String cid, String aid, MediaReportBuild.MediaCallBackListener<BaseData> callBack) {
        media("tt", accType, params, imei, type, cid).addParams("adid", adid).addParams("ctype", cType)
                .addParams("aid", aid).build().execute(call(BaseData.class, listener(callBack)));
    }

    //百度
    public void bdReport(Context context, String accType, PayParams params, String imei, String type, String cid,
                         MediaReportBuild.MediaCallBackListener<BaseData> callBack) {
        media("bd", accType, params, imei, type, cid).build().execute(call(BaseData.class, listener(callBack)));
    }

    //广点通
    public void gdtReport(Context context, String accType, PayParams params, String imei, String type, String cid,
                          MediaReportBuild.MediaCallBackListener<BaseData> callBack) {
        media("gdt", accType, params, imei, type, cid).build().execute(call(BaseData.class, listener(callBack)));
    }

    //快手
    public void ksReport(Context context, String accType, PayParams params, String imei, String type, String cid,
                         MediaReportBuild.MediaCallBackListener<BaseData> callBack) {
        media("ks", accType, params, imei, type, cid).build().execute(call(BaseData.class, listener(callBack)));
    }

    //UC
    public void ucReport(Context context, String accType, PayParams params, String imei, String type, String cid,
                         MediaReportBuild.MediaCallBackListener<BaseData> callBack) {
        media("uc", accType, params, imei, type, cid).build().execute(call(BaseData.class, listener(callBack)));
    }

    /**
     * 上报类型 type："0" 激活，"1" 注册，"2" 下单，"3" 支付，"4" 次留
     */
    private HttpRequestBuilder media(String media, String accType, PayParams params, String imei, String type, String cid) {
        return SDKHttpUtils.getInstance().post().url(BaseUrl.ACTIVATE_URL).addDo(media + "_report")
                .addParams("acctype", accType).addParams("imei", imei).addParams("type", type).addParams("cid", cid)
                .addParams("uname", uname())
                .addParams("orderid", params == null ? "" : params.getOrderID())
                .addParams("money", params == null ? "" : params.getPrice() + "");
    }

    private static RyHttpConnectResult<BaseData> listener(final MediaReportBuild.MediaCallBackListener<BaseData> callBack) {
        return new RyHttpConnectResult<BaseData>() {
            @Override
            public void suc(BaseData data) {
                if (callBack != null) callBack.suc(data);
            }

            @Override
            public void fail(int ret, String msg) {
                if (callBack != null) callBack.fail(ret, msg);
            }
        };
    }
}
