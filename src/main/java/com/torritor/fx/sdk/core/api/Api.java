package com.torritor.fx.sdk.core.api;

import com.torritor.fx.sdk.core.utils.AppUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发行服务接口
 */
public interface Api {

    static Api create(String host) {
        return AppUtil.makeRetrofit(host).create(Api.class);
    }

    /**
     * 短超时，用于多域名轮询
     */
    static Api createWithTimeout(String host) {
        return AppUtil.makeRetrofit(host, 3).create(Api.class);
    }

    /**
     * 发行版本与域名
     */
    @POST("api/v1/access/version")
    @FormUrlEncoded
    Call<Resp<AccessVersionResp>> accessVersion(
            @Field("xx_game_id") String gameId,
            @Field("ip") String ip,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign,
            @Field("os") String os
    );

    /**
     * 旧版：上报用户设备
     */
    @POST("api/v1/role/upload")
    @FormUrlEncoded
    Call<Resp<String>> roleUpload(
            @Field("device_id") String deviceId,
            @Field("user_id") String userId,
            @Field("channel") String channel,
            @Field("xx_game_id") String gameId,
            @Field("imei") String imei,
            @Field("oaid") String oaid,
            @Field("sign") String sign
    );

    /**
     * 新版：登录后认证
     */
    @POST("api/v1/user/login/oauth/after")
    @FormUrlEncoded
    Call<Resp<Object>> oauthAfter(
            @Field("channel_id") String channelId,
            @Field("xx_game_id") String gameId,
            @Field("unique_flag") String uniqueFlag,
            @Field("user_id") String userId,
            @Field("ip") String ip,
            @Field("device_id") String deviceId,
            @Field("oaid") String oaid,
            @Field("ext") String ext,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign
    );

    /**
     * 旧版下单
     */
    @POST("pay/create")
    @FormUrlEncoded
    Call<Resp<PayResponse>> pay(
            @Field("user_id") String userId,
            @Field("channel") String channel,
            @Field("xx_game_id") String gameId,
            @Field("notify_url") String notifyUrl,
            @Field("product_id") String productId,
            @Field("money") String money,
            @Field("app_role_id") String roleId,
            @Field("app_order_id") String cpTradeNo,
            @Field("server_id") String serverId,
            @Field("server_name") String serverName,
            @Field("app_role_name") String roleName,
            @Field("ext") String ext,
            @FieldMap Map<String, String> external
    );

    /**
     * 新版下单
     */
    @POST("api/v1/pay/create")
    @FormUrlEncoded
    Call<Resp<Map>> payNew(
            @Field("channel_id") String channelId,
            @Field("xx_game_id") String gameId,
            @Field("user_id") String userId,
            @Field("server_id") String serverId,
            @Field("server_name") String serverName,
            @Field("app_order_id") String cpTradeNo,
            @Field("app_role_id") String roleId,
            @Field("app_role_name") String roleName,
            @Field("total_fee") String totalFee,
            @Field("notify_url") String notifyUrl,
            @Field("oaid") String oaid,
            @Field("product_id") String productId,
            @Field("ext") String ext,
            @Field("ext_info") String extInfo,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign
    );
}
