package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyIpV6Resp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 公网 ip（含 ipv6）与 OAID 证书
 */
public interface Ipv6SupportApi {

    static Ipv6SupportApi create() {
        return SyGlobalUtils.syUtil().http().create(ReqServer.SY_SERVER, Ipv6SupportApi.class);
    }

    @GET("api/ip")
    Call<SyResp<SyIpV6Resp>> getIpMsg(@Query("package_name") String packageName);
}
