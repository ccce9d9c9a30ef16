/*
 * Builds Retrofit service proxies for the configured server hosts, each over a new OkHttp client
 * with a 15 second connect timeout, a cookie jar and a request interceptor, with async callbacks
 * run on a shared cached thread pool. It also reads device network facts through Android system
 * services (carrier label, Wi-Fi name, local IP, network generation), and each of these four
 * returns a fixed placeholder when AppMarket's system-parameter interception is on. The outer
 * network IP is kept in a volatile field backed by SharedPreferences: the Activity-taking init
 * loads the cached value and registers a network callback that onDestroy unregisters, while the
 * callback-taking outerNetIp fetches a fresh value on a dedicated handler thread. Downloads are
 * deduplicated per URL through a map of unfinished DownloadTool objects.
 */
package com.torritor.sy.sdk.core.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.api.Ipv6SupportApi;
import com.torritor.sy.sdk.core.http.converter.gson.GsonConverterFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.http.entity.SyIpV6Resp;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WebRequestFactoryImpl implements WebRequestFactory {
    public static final SyHandler MAIN_HANDLER = SyHandler.getUi();
    /**
     * The class name doubles as the SharedPreferences file name, so the cached IP and the oaid
     * cert content share one preferences file.
     */
    public static final String SP_NAME = WebRequestFactoryImpl.class.getName();
    public static final String OAID_CERT_CONTENT_KEY = "oaid_cret_perm_content_str";
    public static final String OUTER_NET_IP_CACHE_KEY = "Outer_net_ip_cache_key";
    public static final String TAG = "sy-http";

    private final UtilFactory utilFactory;
    private ConfigParams configParams;
    private final ExecutorService service;
    private final SyHandler syHandler;
    /**
     * Keyed by url.hashCode(); an entry lives from downloadFile until its runnable reports that it
     * has finished.
     */
    private final Map<Integer, DownloadTool> downloadMap = new HashMap<>();
    /**
     * Volatile because it is written on the syHandler thread inside the fetch callback and read
     * from whatever thread calls outerNetIp().
     */
    private volatile String outerNetIp = null;

    private NetworkChangeCallback networkChangeCallback;

    public WebRequestFactoryImpl(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
        // The cached pool becomes the Retrofit callback executor in retrofit(), so async call
        // callbacks run on pool threads instead of the main thread.
        service = Executors.newCachedThreadPool();
        // Dedicated handler that runs the blocking outer IP request in outerNetIp(callback).
        syHandler = SyHandler.newThread("http-ipv6getter");
    }

    @Override
    public void init(Application application, ConfigParams configParams) {
        // getBaseURL reads configParams on every call, so services created after this call use the
        // new host table.
        this.configParams = configParams;
    }

    @Override
    public void constructorInit() {
    }

    /**
     * Looks up the host for the given server and makes sure it ends with a slash, as Retrofit
     * requires of a base URL; for example a host "h" becomes "h/". A missing or empty host throws
     * a RuntimeException, so a create call for an unconfigured server fails right away.
     */
    private String getBaseURL(ReqServer server){
        String host = (String) configParams.getServerHost().get(server);
        if(TextUtils.isEmpty(host)){
            throw new RuntimeException("\u672a\u8bbe\u7f6eHOST\uff1a "+server.name());
        } else if(!host.endsWith("/")){
            host = host + "/";
        }
        return host;
    }

    @Override
    public <T> T create(ReqServer host, Class<T> clazz) {
        final Retrofit.Builder builder = retrofit(host);
        return builder.build().create(clazz);
    }

    @Override
    public <T> T create(ReqServer host, Class<T> clazz, long timeoutSecond) {
        // Starts from the default builder, so the cookie jar and SecretInterceptor stay, and only
        // the connect timeout is replaced.
        OkHttpClient client = okHttpClient()
                .connectTimeout(timeoutSecond, TimeUnit.SECONDS)
                .build();
        // client() here replaces the default client that retrofit() has already set on the
        // builder.
        return retrofit(host).client(client).build().create(clazz);
    }

    @Override
    public <T> T create(ReqServer host, Class<T> clazz, OkHttpClient client) {
        // The caller's client is used as it is, so the default cookie jar and interceptor apply
        // only if the caller added them.
        return retrofit(host).client(client).build().create(clazz);
    }

    @Override
    public DownloadTool downloadFile(String url, File file) {
        if(TextUtils.isEmpty(url))return null;
        // A later call with the same URL while its tool is unfinished returns the existing tool,
        // whatever file it names.
        int key = url.hashCode();
        DownloadTool downloadTool = downloadMap.get(key);
        if(downloadTool == null || downloadTool.isDone()){
            DownloadRunnable runnable = new DownloadRunnable(this, url, file);
            // Removing the entry on finish lets the next request for this URL start a new download
            // instead of reusing a finished tool.
            runnable.setOnTaskFinish(() -> downloadMap.remove(key));
            downloadTool = new DownloadTool(runnable);
            downloadMap.put(key, downloadTool);
        }
        return downloadTool;
    }

    @Override
    public String getOperator() {
        // With interception on, the string "null" is returned without touching the telephony
        // service.
        if(AppMarket.isReadSystemParamsIntercept()){
            return "null";
        }
        Application application = utilFactory.application();
        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorStr = telephonyManager.getNetworkOperator();
        if (operatorStr != null) {
            // Matches the operator code by prefix and returns one of three fixed labels, with two
            // prefixes sharing the first label; an empty or unmatched code falls through to the
            // fallback label.
            if (operatorStr.startsWith("46000") || operatorStr.startsWith("46002")) {
                return "\u4e2d\u56fd\u79fb\u52a8";
            } else if (operatorStr.startsWith("46001")) {
                return "\u4e2d\u56fd\u8054\u901a";
            } else if (operatorStr.startsWith("46003")) {
                return "\u4e2d\u56fd\u7535\u4fe1";
            }
        }
        return "\u672a\u77e5";
    }

    @Override
    public String getWifiName() {
        if(AppMarket.isReadSystemParamsIntercept()){
            return "null";
        }
        Application application = utilFactory.application();
        WifiManager mWifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        // The SSID comes back exactly as WifiInfo reports it, and null only when no connection
        // info is available.
        return info != null ? info.getSSID() : null;
    }

    @Override
    public OkHttpClient httpClient() {
        // Each call returns a new client with the default timeout, cookie jar and interceptor.
        return okHttpClient().build();
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        // Loads the cached outer IP from SharedPreferences into the field early, so later reads
        // avoid the preferences lookup.
        outerNetIp();
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // The callback is kept in a field because onDestroy must unregister this same instance.
        getConnectManager().registerNetworkCallback(builder.build(), networkChangeCallback = new NetworkChangeCallback());
    }

    @SyLifecycle(SyLifeType.onDestroy)
    public void onDestroy(){
        getConnectManager().unregisterNetworkCallback(networkChangeCallback);
    }

    private ConnectivityManager getConnectManager(){
        Application application = utilFactory.application();
        ConnectivityManager conn;
        // The class-based getSystemService overload exists only from API 23, so older devices look
        // the service up by name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            conn = application.getSystemService(ConnectivityManager.class);
        } else {
            conn = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return conn;
    }

    public String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    @Override
    public String ip() {
        if(AppMarket.isReadSystemParamsIntercept()){
            return "127.0.0.1";
        }
        Application application = utilFactory.application();
        ConnectivityManager conn = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // The loopback address is the result whenever interception is on, there is no connected
        // active network, or the active network is neither mobile nor Wi-Fi.
        String ip = "127.0.0.1";
        if (info != null && info.isConnected()) {
            // Mobile data: take the last non-loopback IPv4 address of any interface
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    inetAddress.getHostAddress();
                                    // Each match overwrites ip, so the last IPv4 address found
                                    // across all interfaces is the one returned.
                                    ip = inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException e1) {
                    e1.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                @SuppressLint("MissingPermission")
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                ip = intToIp(ipAddress);
            }
        }
        return ip == null ? "127.0.0.1" : ip;
    }

    @Override
    public String netWorkType() {
        if(AppMarket.isReadSystemParamsIntercept()){
            return "null";
        }
        Application application = utilFactory.application();
        ConnectivityManager mConnectivity = (ConnectivityManager) application.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // An empty string means there is no connectivity service, no active network, or no
        // connected Wi-Fi or mobile network.
        if (mConnectivity == null) {
            return "";
        }

        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return "";
        }

        // Wi-Fi is checked first, so a connected or connecting Wi-Fi reports "WIFI" even when the
        // mobile network is also up.
        NetworkInfo wifiInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return "WIFI";
                }
            }
        }

        NetworkInfo networkInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            String strSubTypeName = networkInfo.getSubtypeName();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // The generation comes from the active network's subtype, while the connected
                    // state comes from the mobile NetworkInfo.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";
                        // Unknown subtype: fall back to the subtype name
                        default:
                            // Subtypes outside the listed constants are matched by name against
                            // three 3G standards; any other name gives a fixed mobile-network
                            // label.
                            if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || strSubTypeName.equalsIgnoreCase("WCDMA")
                                    || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                return "3G";
                            } else {
                                return "\u79fb\u52a8\u7f51\u7edc";
                            }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public String outerNetIp() {
        // Fills the field from SharedPreferences only while it is empty, so the result is null
        // until a value has been cached by a successful fetch.
        if(TextUtils.isEmpty(outerNetIp)){
            outerNetIp = utilFactory.activity().sp(SP_NAME).getString(OUTER_NET_IP_CACHE_KEY, null);
        }
        return outerNetIp;
    }

    /**
     * Fetches the outer network ip and the oaid cert, caches both and reports the ip.
     */
    @Override
    public void outerNetIp(OuterNetIpCallback outerNetIpCallback) {
        // The request runs synchronously with execute(), so it is posted to the syHandler thread
        // to keep it off the caller's thread.
        syHandler.post("ip\u53d8\u5316\uff1a", new Runnable() {
            @Override
            @SuppressLint("CheckResult")
            public void run() {
                EntityCallback<SyResp<SyIpV6Resp>> callback = new EntityCallback<SyResp<SyIpV6Resp>>() {
                    @Override
                    public void onResponse(SyResp<SyIpV6Resp> body) throws Exception {
                        Log.d(TAG, "outerNetIp success: " + body);
                        outerNetIp = body.getContent().getIp();
                        String oaidCret = body.getContent().getOaid_cert();
                        SharedPreferences sharedPreferences = utilFactory.activity().sp(SP_NAME);
                        // Both values are written with separate apply() calls, so they reach disk
                        // asynchronously and not as one atomic edit.
                        sharedPreferences.edit().putString(OAID_CERT_CONTENT_KEY, oaidCret).apply();
                        sharedPreferences.edit().putString(OUTER_NET_IP_CACHE_KEY, outerNetIp).apply();
                        // Runs only after the field and cache have been updated, so the callback
                        // receives the new IP.
                        outerNetIpCallback.gatherIp(outerNetIp);
                    }
                    @Override
                    public void onFailure(Call<SyResp<SyIpV6Resp>> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                        Log.w(TAG, "Web noncore/ip---> \u8bbe\u7f6eip\u53c2\u6570\u5931\u8d25 " + throwable.getMessage(), throwable);
                        // On failure the callback receives the previous value, which is null when
                        // nothing was cached or fetched before.
                        outerNetIpCallback.gatherIp(outerNetIp);
                    }
                };
                Call<SyResp<SyIpV6Resp>> call = Ipv6SupportApi.create().getIpMsg(utilFactory.application().getPackageName());
                try {
                    Response<SyResp<SyIpV6Resp>> response;
                    response = call.execute();
                    // Only an exact 200 counts as success; any other status, including other 2xx
                    // codes, goes to onFailure.
                    if(response.code() == 200){
                        callback.onResponse(response.body());
                    } else {
                        callback.onFailure(call, new SyHttpIoException("resp code "+response.code()));
                    }
                } catch (Exception e) {
                    callback.onFailure(call, new SyHttpIoException(e));
                }
            }
        });
    }

    /**
     * Returns a new builder on each call, so callers can change it without affecting other
     * clients.
     */
    private OkHttpClient.Builder okHttpClient(){
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .cookieJar(new SyCookieJar())
                .addInterceptor(new SecretInterceptor());
    }

    public Retrofit.Builder retrofit(ReqServer host){
        return new Retrofit.Builder()
                .baseUrl(getBaseURL(host))
                .callbackExecutor(service)
                .addConverterFactory(GsonConverterFactory.create(utilFactory.gson().make()))
                .client(okHttpClient().build());
    }

    /**
     * Adds the local uuid, app key and app secret as request headers.
     */
    public static class DiyUUIDInterceptor implements Interceptor {

        private final BaseMessageFactory baseMessageFactory;

        public DiyUUIDInterceptor(BaseMessageFactory baseMessageFactory) {
            this.baseMessageFactory = baseMessageFactory;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // add() appends and does not replace, so headers with these names that were already on
            // the request remain alongside the new ones.
            Headers headers = request.headers().newBuilder()
                    .add("sy_uuid", baseMessageFactory.localUUID())
                    .add("sy_app_key", baseMessageFactory.appKey())
                    .add("sy_app_secret", baseMessageFactory.appSecret())
                    .build();
            return chain.proceed(request.newBuilder().headers(headers).build());
        }
    }
}
