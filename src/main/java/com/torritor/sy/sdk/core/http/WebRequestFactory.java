package com.torritor.sy.sdk.core.http;

import android.app.Application;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.http.api.AdApi;
import com.torritor.sy.sdk.core.http.api.AdPatchApi;
import com.torritor.sy.sdk.core.http.api.LogApi;
import com.torritor.sy.sdk.core.http.api.SyApi;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.listener.UtilModule;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * http请求基础设施
 */
public interface WebRequestFactory extends UtilModule {

    /**
     * The shortcut methods below only choose a server and an API interface. Each one relies on one
     * of the create methods.
     */
    void init(Application application, ConfigParams configParams);

    /**
     * 创建 请求主服务器
     */
    default SyApi sy() {
        // Uses the create method without a timeout, so the timeout is whatever the implementation
        // defaults to.
        return create(ReqServer.SY_SERVER, SyApi.class);
    }

    /**
     * 创建 请求主服务器，自定义超时
     */
    default SyApi sy(long timeout) {
        // Same server and interface as sy(); only the timeout differs.
        return create(ReqServer.SY_SERVER, SyApi.class, timeout);
    }

    /**
     * 创建 请求广告服务器
     */
    default AdApi ad() {
        return create(ReqServer.AD_SERVER, AdApi.class);
    }

    /**
     * Pairs AD_PATCH_SERVER with AdPatchApi, with the default timeout.
     */
    default AdPatchApi adPatch() {
        return create(ReqServer.AD_PATCH_SERVER, AdPatchApi.class);
    }

    /**
     * 创建 日志服务器
     */
    default LogApi log() {
        // Log server shortcut with the default timeout; log(long) is the same with a custom
        // timeout.
        return create(ReqServer.LOG_SERVER, LogApi.class);
    }

    /**
     * 创建 日志服务器，自定义超时
     */
    default LogApi log(long timeout) {
        return create(ReqServer.LOG_SERVER, LogApi.class, timeout);
    }

    /**
     * 自定义超时创建任意服务接口
     *
     * @param reqServer 服务器枚举
     * @param apiClass  接口对象
     * @param timeout   超时时间
     */
    <T> T create(ReqServer reqServer, Class<T> apiClass, long timeout);

    /**
     * 自定义创建任意服务接口
     *
     * @param reqServer 服务器枚举
     * @param apiClass  接口对象
     */
    <T> T create(ReqServer reqServer, Class<T> apiClass);

    /**
     * 自定义创建任意服务接口
     *
     * @param reqServer  服务器枚举
     * @param apiClass   接口对象
     * @param httpClient 自定义http客户端
     */
    <T> T create(ReqServer reqServer, Class<T> apiClass, OkHttpClient httpClient);

    /**
     * 下载文件
     *
     * @param url   下载路径
     * @param savel 保存路径
     * @return 下载工具
     */
    DownloadTool downloadFile(String url, File savel);

    String ip();

    /**
     * 使用默认http客户端
     */
    OkHttpClient httpClient();

    /**
     * 获取wifi名称
     */
    String getWifiName();

    /**
     * 获取网络类型
     */
    String netWorkType();

    /**
     * 获取运营商
     */
    String getOperator();

    /**
     * 获取公网ip
     *
     * @return 返回公网ip
     */
    String outerNetIp();

    /**
     * 获取公网ip
     *
     * @param callback 返回公网ip的监听
     */
    void outerNetIp(OuterNetIpCallback callback);
}
