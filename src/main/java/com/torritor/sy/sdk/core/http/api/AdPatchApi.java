package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.AdResp;
import com.torritor.sy.sdk.core.http.entity.AdSDKPayReportResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 补单服务器：渠道未收到的支付订单
 */
public interface AdPatchApi {

    @FormUrlEncoded
    @POST("sdk/pay/report/list")
    Call<AdResp<AdSDKPayReportResp>> payReportList(@Field("appkey") String appKey, @Field("channel_id") String channelId,
                                                   @Field("user_id") String userId);
}
