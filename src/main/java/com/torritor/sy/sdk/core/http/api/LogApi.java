package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.SyActiveReq;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 日志服务器
 */
public interface LogApi {

    @POST("log/active")
    Call<ResponseBody> active(@Body SyActiveReq req);

    @POST("log/tutorial/finish")
    Call<ResponseBody> reportTutorialFinsih(@Body SyActiveReq req);

    @FormUrlEncoded
    @POST("log/game/event")
    Call<ResponseBody> reportDataGameEvent(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("log/enter/game")
    Call<ResponseBody> reportEnterGame(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("log/role/create/page")
    Call<ResponseBody> reportRoleCreatePage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("log/role/create")
    Call<ResponseBody> reportRoleCreateSuccess(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("log/server/page")
    Call<ResponseBody> reportServerPage(@FieldMap Map<String, String> map);
}
