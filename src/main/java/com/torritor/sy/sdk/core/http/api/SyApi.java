package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientUrlGroup;
import com.torritor.sy.sdk.core.http.entity.OrderResultMessage;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeReq;
import com.torritor.sy.sdk.core.http.entity.SyBoxGetAuthCodeResp;
import com.torritor.sy.sdk.core.http.entity.SyBubbleConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyBubbleConfigResp;
import com.torritor.sy.sdk.core.http.entity.SyClickMessageReq;
import com.torritor.sy.sdk.core.http.entity.SyClientUrlConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoResp;
import com.torritor.sy.sdk.core.http.entity.SyOrderCheckReq;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyThirdLoginReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.http.entity.SyUserCheckReq;
import com.torritor.sy.sdk.core.http.entity.ThirdLoginMessage;
import com.torritor.sy.sdk.core.http.entity.UserStatusMessage;
import com.torritor.sy.sdk.core.http.entity.WeChatEnterpriseConfigResp;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * sy 主服务器
 */
public interface SyApi {

    @POST("api/sdk/config")
    Call<SyResp<SdkConfig>> checkThirdSDK(@Query("appkey") String appKey, @Body SdkConfigReq req);

    @POST("api/client/url")
    Call<SyResp<ClientUrlGroup>> gameClientUrl(@Body SyClientUrlConfigReq req);

    @POST("api/user/check")
    Call<SyResp<UserStatusMessage>> userCheck(@Body SyUserCheckReq req);

    @FormUrlEncoded
    @POST("api/wecom/charge/sum")
    Call<SyResp<Double>> wechatEnterpriseChargeSum(@Field("user_id") String userId, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("api/wecom/config")
    Call<SyResp<WeChatEnterpriseConfigResp>> wechatEnterpriseSDKConfig(@Field("appkey") String appKey, @Field("user_id") String userId, @Field("sign") String sign);

    @POST("api/login/third")
    Call<SyResp<ThirdLoginMessage>> thirdLogin(@Body SyThirdLoginReq req);

    @POST("api/activity/show")
    Call<SyResp<SyActivityShowResp>> activityShow(@Body SyActivityShowReq req);

    @POST("api/box/auth/code")
    Call<SyResp<SyBoxGetAuthCodeResp>> boxGetAuthCode(@Body SyBoxGetAuthCodeReq req);

    @POST("api/anti/check")
    Call<SyResp<SyAntiAddictionResp>> checkAnti(@Body SyAntiAddictionReq req);

    @POST("api/order/check")
    Call<SyResp<OrderResultMessage>> checkOrder(@Body SyOrderCheckReq req);

    @POST("api/float/click")
    Call<SyResp<String>> clickSubmit(@Body SyClickMessageReq req);

    @POST("api/float/info")
    Call<SyResp<SyFloatInfoResp>> getFloatInfo(@Body SyFloatInfoReq req);

    @POST("api/activity/report")
    Call<ResponseBody> reportActivityShow(@Body SyReportActivityShowReq req);

    @POST("api/role/report")
    Call<SyResp<List<String>>> roleMessageReport(@Body SyUpdateReportReq req);

    @POST("api/float/bubble")
    Call<SyResp<SyBubbleConfigResp>> floatBubble(@Body SyBubbleConfigReq req);

    @POST("api/user/cancellation")
    Call<SyResp<Object>> cancellationAccount(@Body Map<String, Object> body);
}
