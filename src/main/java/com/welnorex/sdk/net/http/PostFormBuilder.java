/*
 * Assembles a POST request: addDo or addParams lazily fills a TreeMap with common fields (site,
 * agent, ad and media ids, a time-based MD5 sign, app and SDK versions, and device fields once the
 * privacy agreement flag is set), then build() turns that map into a body string and wraps
 * everything in a ParamsBean for PostFormRequest. URLs containing backDomain or sdkErrorLog get
 * plain URL-encoded key=value pairs. Every other URL gets the map as JSON, encrypted by RSAUtils,
 * URL-encoded and sent as data=..., with phpsessid appended when a session id is known. The url
 * must be set before the first addDo or addParams, because initParams reads it to choose the
 * signing formula.
 */
package com.welnorex.sdk.net.http;

import android.app.Activity;
import android.text.TextUtils;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.net.utilss.MD5;
import com.welnorex.sdk.okhttps.OkHttpManger;
import com.welnorex.utils.AppInfoUtils;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.RSAUtils;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.SystemUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PostFormBuilder extends HttpRequestBuilder {

    private static final String TAG = "welnorex";

    /**
     * Handed to PostFormRequest as is; no method in this class adds entries to it.
     */
    private List<FileInput> files = new ArrayList<FileInput>();

    /**
     * Request body produced by build(); it is only assigned when params is non-null at build time.
     */
    private String mParameters;

    private ParamsBean paramsBean;

    /**
     * Text for the loading dialog; only the three-argument isShowprogressDia replaces this
     * default.
     */
    private String msg = "加载中...";


    public PostFormBuilder(){
    }

    /**
     * Used by SDKHttpUtils to preset a base URL, so initParams can read url on the first
     * addParams.
     */
    public PostFormBuilder(String url){
        this.url = url;
    }

    @Override
    public PostFormBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params)
    {
        // Replaces the map wholesale; since params is then non-null, later addDo or addParams
        // calls skip initParams and none of the common fields are added.
        this.params = params;
        return this;
    }

    @Override
    public HttpRequestBuilder addDo(String addDo) {
        // The first call seeds the map with the common fields; an empty or null addDo still seeds
        // it but leaves the do key unset.
        if (params == null) {
            initParams();
        }
        if (!TextUtils.isEmpty(addDo)) {
            params.put("do", addDo);
        }
        return this;
    }

    /**
     * Builds a fresh map and discards any earlier one, so callers invoke it only while params is
     * null. TreeMap keeps keys sorted, which fixes field order in both the JSON body and the query
     * string.
     */
    private void initParams() {
        String site_id = CommonUtils.getSiteId(BaseInfo.gApplicaitonContext);
        String agent_id = CommonUtils.getAgentId(BaseInfo.gApplicaitonContext);
        String adid = CommonUtils.getAdId(BaseInfo.gApplicaitonContext);
        String media_id = AppInfoUtils.getMediaId();
        String media_id_version = BaseInfo.gMediaId_version;

        String appId = BaseInfo.gAppId;
        long time = System.currentTimeMillis();
        // Default sign is the MD5 of the app key followed by the millisecond timestamp, e.g. key K
        // at time 123 hashes the string K123; the same time value is sent as time.
        String sign = MD5.getMD5String(BaseInfo.gAppKey + time);
        // The state endpoint signs appId + time + channel id instead; url must already be non-null
        // here.
        if (url.contains("/sdk/state.php")){
            sign = MD5.getMD5String(appId + time + BaseInfo.gChannelId);
        }

        String sdkVersion = "2.2.1";
        String packageName = BaseInfo.gApplicaitonContext.getPackageName();
        String appVersionName = CommonUtils.getVersion(BaseInfo.gApplicaitonContext);
        int appVersionCode = CommonUtils.getVersionCode(BaseInfo.gApplicaitonContext);
        String channalId = BaseInfo.gChannelId;
        String md5sign = AppInfoUtils.getSingInfo(BaseInfo.gApplicaitonContext,
                BaseInfo.gApplicaitonContext.getPackageName(),
                "MD5");
        params = new TreeMap<>();
        //站点ID
        params.put("site_id", site_id);
        //代理ID
        params.put("agent_id", agent_id);
        //广告ID
        params.put("adid", adid);
        //媒体ID
        params.put("media_id", media_id);
        //媒体版本
        params.put("media_id_version", media_id_version);
        //签名 md5(appKey+time)，state接口为 md5(appId+time+channelId)
        params.put("sign", sign);
        //android包签名md5值
        params.put("md5_sign", md5sign);
        //时间戳
        params.put("time", time + "");
        //平台appId
        params.put("appid", appId);
        //sdk的版本号
        params.put("sdkversion", sdkVersion);
        //android包的包名
        params.put("packagename", packageName);
        //android包的版本名
        params.put("appversionname", appVersionName);
        //android包的版本号
        params.put("appversioncode", appVersionCode + "");
        //系统类型
        params.put("os", "android");
        //android包的渠道号
        params.put("mtype", channalId);
        params.put("des_data", BaseInfo.gDes);
        //返回报文加密格式 非1不加密
        params.put("datastrobj", "1");

        // phpsessid is added only when a session object with a non-empty id exists; build() may
        // also append BaseInfo.sessionid to the encrypted body.
        if (BaseInfo.gSessionObj != null && !TextUtils.isEmpty(BaseInfo.gSessionObj.getSessionid())) {
            params.put("phpsessid", BaseInfo.gSessionObj.getSessionid());
        }
        // The stored flag defaults to false, so oaid, carrier, system version, brand, model and
        // imei are left out until the flag has been saved as true.
        if ((Boolean) SPUtils.get(BaseInfo.gApplicaitonContext, "IS_AGREE_YINSIXIEYI", false)) {
            //用户同意隐私协议后添加设备参数
            String gOAId = BaseInfo.gOAId;

            //设备OAID
            params.put("oaid", gOAId);
            //运营商类型 key:mnos
            params.put("mnos", SystemUtil.getNeordType(BaseInfo.gApplicaitonContext) + "");
            //安卓系统版本号  key:systemversion
            params.put("systemversion", SystemUtil.getSystemVersion(BaseInfo.gApplicaitonContext));
            //获取设备品牌 key:devicebrand
            params.put("devicebrand", SystemUtil.getDeviceBrand(BaseInfo.gApplicaitonContext));
            //获取设备型号 key:model
            params.put("model", SystemUtil.getSystemModel(BaseInfo.gApplicaitonContext));
            //获取imei方法 key:imei
            String imeiID = CommonUtils.getDeviceParams(BaseInfo.gApplicaitonContext);
            params.put("imei", imeiID);
        } else {
            LogUtil.e(TAG, "");
        }
    }

    @Override
    public PostFormBuilder addParams(String key, String val)
    {
        // Same lazy seeding as addDo; putting a key that already exists, such as time or sign,
        // overwrites the common value.
        if (this.params == null)
        {
            initParams();
        }
        params.put(key, val);
        return this;
    }
    @Override
    public PostFormBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val)
    {
        if (this.headers == null)
        {
            // IdentityHashMap compares keys by reference, so the same header name added twice
            // through distinct String instances keeps both entries, while reusing one instance
            // replaces the value.
            headers = new IdentityHashMap<>();
        }
        headers.put(key, val);
        return this;
    }
    @Override
    public RequestCall build() {
        // With no params (never seeded nor set), no body is built and only the ParamsBean is
        // filled.
        if(params != null) {
            LogUtil.e(TAG, "url = " + url);
            // These two endpoints get a readable query string instead of the encrypted data field.
            if (url.contains("backDomain") || url.contains("sdkErrorLog")) {
                mParameters = appendParams(url,params);
                LogUtil.e("mParameters: " + url +"?" + mParameters);
            } else {
                // The sorted map becomes JSON, is encrypted by RSAUtils with its default key, and
                // is then URL-encoded so it can travel as a single form value.
                mParameters = CommonUtils.mapToJson(params);
                LogUtil.e(TAG, "未加密前: " + mParameters);
                String aes = RSAUtils.encryptWithDefault(mParameters);
                try {
                    aes = URLEncoder.encode(aes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mParameters = "data=" +aes;

                // The session id is appended in clear after the encrypted data rather than inside
                // it.
                if (!TextUtils.isEmpty(BaseInfo.sessionid)){
                    mParameters = mParameters +"&phpsessid="+BaseInfo.sessionid;
                } else {
                    LogUtil.e(TAG," BaseInfo.sessionid 为空");
                }
                LogUtil.e(TAG, "加密后: " + mParameters);
            }
        }
        // The plain params map travels alongside the encoded body; RequestCall later reads do and
        // datastrobj from the request's params to decide whether to decrypt the response.
        paramsBean = new ParamsBean();
        paramsBean.setUrl(url);
        paramsBean.setmActivity(mActivity);
        paramsBean.setTag(tag);
        paramsBean.setParams(params);
        paramsBean.setHeaders(headers);
        paramsBean.setmParameters(mParameters);
        paramsBean.setShowprogressDia(isShowprogressDia);
        paramsBean.setDiaMsg(msg);
        // The request is always built with the POST method constant, whichever body format was
        // chosen above.
        return new PostFormRequest(paramsBean,
                files).setMethod(OkHttpManger.PostMethod).build();
    }

    /**
     * 使用StringBuilder拼接
     *
     * @param url
     * @param map
     * @return
     */
    private  String appendParams(String url , Map<String, String> map) {
        // Joins pairs in the map's key order with values URL-encoded as UTF-8, e.g. {a=1, b=x y}
        // gives a=1&b=x+y&; a null value is written as the text null, since String.valueOf turns
        // null into it.
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            if(!map.isEmpty()) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    builder.append(key);
                    builder.append("=");
                    try {
                        builder.append(URLEncoder.encode(String.valueOf(map.get(key)), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        builder.append(map.get(key));
                    }
                    builder.append("&");
                }
            }
        }
        // Removes the trailing &, e.g. a=1&b=x+y& becomes a=1&b=x+y.
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = mActivity;
        return this;
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity, String msg) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = mActivity;
        this.msg = msg;
        return this;
    }

    /**
     * Describes one file part by form key, file name and the file itself.
     */
    public static class FileInput
    {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file)
        {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
