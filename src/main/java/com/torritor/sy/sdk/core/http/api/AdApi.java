package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.AdReportCheckMessage;
import com.torritor.sy.sdk.core.http.entity.AdResp;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 广告（渠道归因）服务器
 */
public interface AdApi {

    @FormUrlEncoded
    @POST("sdk/report/check")
    Call<AdResp<AdReportCheckMessage>> sdkReportCheck(@Field("event_type") int eventType, @Field("appkey") String appKey,
                                                      @Field("report_type") String reportType, @Field("channel_id") String channelId,
                                                      @Field("imei") String imei, @Field("oaid") String oaid, @Field("user_id") String userId,
                                                      @Field("price") BigDecimal price, @Field("order_no") String orderNo);

    @FormUrlEncoded
    @POST("sdk/log")
    Call<AdResp<String>> sdkLog(@Field("event") Integer event, @Field("channel_type") Integer channelType, @Field("time") long time,
                                @Field("imei") String imei, @Field("oaid") String oaid, @Field("channel_id") String channelId,
                                @Field("uid") Integer uid, @Field("order_num") String orderNum, @Field("content") String content,
                                @Field("uuid") String uuid, @Field("sign") String sign);
}
