/*
 * Gathers app and device details for the SDK: identifiers (Android ID, IMEI, OAID, local UUID,
 * Wi-Fi MAC), versions, app key and secret, channel, screen and emulator state, and packs them
 * into one extra-data map or JSON string. Callers are meant to get it through make(), which
 * registers the instance for lifecycle callbacks and wraps it in a proxy. The proxy applies the
 * SpCache rules from each method's annotation against the global SharedPreferences, and logs any
 * failure and returns null instead of throwing. The OAID is fetched asynchronously through the Cps
 * interceptor or Device2 and cached under cache_oaid, so oaid() returns the cached value and
 * starts a fetch when none is stored. init() must run before OAID requests so Device2 is
 * initialised.
 */
package com.torritor.sy.sdk.core.utils.app.msg;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.RequestOAIDCallback;
import com.torritor.sy.sdk.core.listener.RequestPermissionCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMessage;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorCheckUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorUtils;
import com.torritor.sy.sdk.core.utils.emulator.SimulatorTool;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import site.leojay.yw.utils.mdid2.Device2;
import site.leojay.yw.utils.mdid2.DeviceException;

/**
 * 基础信息
 */
public class BaseMessageFactoryImpl implements BaseMessageFactory {

    /**
     * SharedPreferences 缓存键与 meta-data 键
     */
    public static final String SP_CACHE_IMEI_KEY = "cache_imei", SP_CACHE_OAID_KEY = "cache_oaid",
            SP_EMULATOR_KEY = "cache_emulator", APP_NAME = "app_name", ANDROID_ID = "android_id",
            LOCAL_UUID = "local_uuid", CHANNEL_ID_CACHE_KEY = "channel_id",
            META_DATA_KEY_APP_SECRET = "sy_app_secret", META_DATA_KEY_YW_APP_KEY = "sy_app_key";
    public static final String SDK_VERSION = "4.6.9";
    public static final String DEFAULT_EMPTY = "null";
    public static final String TAG = "sy-base";
    private static final Pattern OAID_PATTERN = Pattern.compile("[0\\-_]+");
    private boolean isCertInit = false;
    private boolean isSDKLogOn = true;
    /**
     * OAID provider, set up once in the constructor and then used by init() and syncOAID().
     */
    private final Device2 device2;
    private final UtilFactory utilFactory;

    public BaseMessageFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        device2 = new Device2();
        // Supplies the certificate content Device2 needs for MDID 2.0; errors raised inside
        // Device2 are only logged here.
        device2.setCertContentInvoke(new DeviceCertContent(utilFactory));
        device2.setThrowableListener(e -> Log.w(TAG, "device2(OAID) throw: " + e.getMessage(), e));
    }


    /**
     * Upper-cases only the first character and leaves the rest as given, e.g. "samsung" becomes
     * "Samsung"; null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * IMEI模拟器获取
     *
     * @param context 上下文
     * @return IMEI，获取不到时为 null
     */
    private String getEmulturImei(Context context) {
        // Uses the TelephonyManager device-ID calls, so the caller must already hold
        // READ_PHONE_STATE, as getIMEIImpl checks.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        // A null result, or one exactly 14 characters long, is retried with slot index 1.
        if (null == imei || 14 == imei.length()) {
            imei = telephonyManager.getDeviceId(1);
        }
        // Returns null rather than an empty string so the caller can fall through to its "null"
        // default.
        if (null == imei || imei.isEmpty()) {
            return null;
        } else {
            Log.d(TAG, "getIMEIImpl: 获取到的imei" + imei);
            return imei;
        }
    }

    /**
     * Picks a strategy by API level: a reflective system-property read below Android 6.0, a
     * TelephonyManager read up to Android 9.0 when permission is held, and otherwise only a
     * permission request. Every path that reads nothing returns the string "null".
     */
    private String getIMEIImpl() {

        if (AppMarket.isReadSystemParamsIntercept()) {
            return DEFAULT_EMPTY;
        }
        Application context = utilFactory.application();

        // Android 6.0 以下直接从系统属性读取 IMEI；9.0 及以下需已授予 READ_PHONE_STATE；
        // 更高版本只申请权限并返回 "null"
        String imei = DEFAULT_EMPTY;
        // android.os.SystemProperties is not public API, so it is reached by reflection; any
        // reflection failure lands in the catch below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                int phoneType = getPhoneType(context);
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                imei = (String) get.invoke(null, "ril.gsm.imei", "");
                if (!TextUtils.isEmpty(imei)) {
                    // The property may hold a comma-separated list, indexed by getPhoneType (1 or
                    // 2). For "A,B,C" with index 1 the result is "B"; for a single "A" the length
                    // 1 is not greater than 1, so the whole string "A" is returned.
                    String[] split = imei.split(",");
                    if (split.length > phoneType) {
                        return split[phoneType];
                    }
                }
                return imei;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                     ClassNotFoundException e) {
                e.printStackTrace();
                Log.w(TAG, "getIMEI error : " + e.getMessage());
                // Returns whatever imei held when the failure happened, which is the "null"
                // default if the property was never read.
                return imei;
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (context != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {

                try {
                    imei = getEmulturImei(context);
                    if (imei != null) {
                        return imei;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getIMEIImpl: 获取异常", e);
                }
            } else {
                Log.d(TAG, "getIMEIImpl: 无权限");
            }
        } else {
            // The permission result only affects later calls; this call still returns "null", and
            // the callback just logs the outcome.
            utilFactory.perm().reqPerm(utilFactory.activity().getCurrentValidActivity(),
                    new String[]{
                            Manifest.permission.READ_PHONE_STATE
                    },
                    new RequestPermissionCallback() {

                        @Override
                        public void callback(boolean success) {
                            if (success) {
                                Log.i(TAG, "reqPerm: 获取IMEI权限");
                            } else {
                                Log.i(TAG, "reqPerm: 无法获取IMEI");
                            }
                        }
                    }
            );
        }
        // Also reached on Android 6.0 to 9.0 when permission is missing, the read returns null, or
        // the read throws.
        return DEFAULT_EMPTY;
    }

    /**
     * Builds the asset name "<package>.cert.pem"; the fallback uses the context's package name, so
     * both paths give the same form.
     */
    private String getOaidPem() {
        PackageManager pm = utilFactory.application().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(utilFactory.application().getPackageName(), 0);
            Log.d(TAG, "PackageInfo返回包名" + packageInfo.packageName);
            return packageInfo.packageName + ".cert.pem";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "mContext.getPackageName返回包名");
            return utilFactory.application().getPackageName() + ".cert.pem";
        }
    }

    // 按 SIM 运营商代码选择 IMEI 列表中的下标
    private int getPhoneType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator code picks the list index; the listed codes give 2, and any other
        // value, including an empty one with no SIM, gives 1.
        final String imsi = telephonyManager.getSimOperator();
        if ("46003".equals(imsi) || "46005".equals(imsi) || "46011".equals(imsi)) {
            return 2;
        }
        if ("45502".equals(imsi) || "45507".equals(imsi)) {
            return 2;
        }
        return 1;
    }

    public static BaseMessageFactory make(UtilFactory utilFactory) {
        return make(new BaseMessageFactoryImpl(utilFactory));
    }

    public static BaseMessageFactory make(BaseMessageFactoryImpl base) {
        SyGlobalUtils.instance().registerLifecycle(base);
        Class<?> payFactoryClass = BaseMessageFactory.class;
        // This trace is captured once, when the factory is built, not per call. On failure,
        // errLine lists only the com.torritor frames of the code that called make(), not of the code
        // that made the failing call.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return (BaseMessageFactory) Auto.proxy(payFactoryClass, (proxy, method, args) -> {
            String errLine = "err_line:";
            Object res = null;
            try {
                Method lm;
                // Looks up the same-named public method on this class so its SpCache annotation
                // can be read. If this class has no such public method, getMethod throws and the
                // call ends in the catch below with a null result.
                if (method.getParameterTypes().length > 0) {
                    lm = BaseMessageFactoryImpl.class.getMethod(method.getName(),
                            method.getParameterTypes()
                    );
                } else {
                    lm = BaseMessageFactoryImpl.class.getMethod(method.getName());
                }
                if (lm.isAnnotationPresent(SpCache.class)) {
                    SpCache spCache = lm.getAnnotation(SpCache.class);
                    String emptyDefault = spCache.emptyDefault();
                    String cacheRes = SyGlobalUtils.syUtil().activity().globalSP().getString(spCache.value(), emptyDefault);
                    switch (spCache.type()) {
                        // FIRST_CACHE: a stored value wins unless it is empty or equals
                        // emptyDefault; otherwise the method runs and String.valueOf(res) is
                        // stored. For localUUID, the first call creates and stores a UUID under
                        // local_uuid, and later calls return that same UUID.
                        case FIRST_CACHE: {
                            if (!TextUtils.isEmpty(cacheRes) && !emptyDefault.equals(cacheRes)) {
                                res = cacheRes;
                            } else {
                                res = Auto.methodInvoke(base, method, args);
                                SyGlobalUtils.syUtil().activity().globalSP().edit().putString(spCache.value(),
                                        String.valueOf(res)
                                ).apply();
                            }
                        }
                        break;
                        // FIRST_INVOKE: a fresh result wins when it is non-empty and differs from
                        // emptyDefault, and the cache is rewritten only if it differs. Otherwise
                        // the stored value is returned, so for channelId a Walle read of "null"
                        // yields the last good channel.
                        case FIRST_INVOKE:
                            Object dsp = Auto.methodInvoke(base, method, args);
                            if (dsp != null) {
                                String dstr = dsp.toString();
                                if (!TextUtils.isEmpty(dstr) && !emptyDefault.equals(dstr)) {
                                    res = dsp;
                                    if (cacheRes != null && !cacheRes.equals(String.valueOf(res))) {
                                        SyGlobalUtils.syUtil().activity().putSp(spCache.value(), String.valueOf(res));
                                    }
                                } else {
                                    res = cacheRes;
                                }
                            } else {
                                res = cacheRes;
                            }
                            break;
                        default:
                    }
                } else {
                    // Methods without SpCache pass straight through to the base instance.
                    res = Auto.methodInvoke(base, method, args);
                }
            } catch (Exception e) {
                try {
                    for (StackTraceElement traceElement : stackTrace) {
                        if (traceElement.getClassName().startsWith("com.torritor")) {
                            String line = String.format(Locale.CHINA, "\n%s.%s(%s:%d)", traceElement.getClassName(), traceElement.getMethodName(), traceElement.getFileName(), traceElement.getLineNumber());
                            errLine = errLine + line;
                        }
                    }
                } catch (Exception ignored) {
                }
                // After logging, the handler returns whatever res held when the exception hit,
                // usually null.
                Log.e(TAG, "base factory invoke error is " + method.getName() + " for " + errLine, e);
            }
            return res;
        });
    }

    @Override
    public Point ResolutionRatio(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }

    @Override
    @SpCache(Settings.System.ANDROID_ID)
    public String androidId() {
        if (AppMarket.isReadSystemParamsIntercept()) {
            return DEFAULT_EMPTY;
        }
        Context context = utilFactory.application();
        // Read from Settings.System with the ANDROID_ID name; may be null, which getExtraDataMap
        // turns into "" for the android_id field.
        String id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        Log.d(TAG, "androidId: " + id);
        return id;
    }


    @Override
    public String appKey() {
        return utilFactory.activity().getMetaData(
                utilFactory.metaDataName().appKeyName(),
                ""
        );
    }

    @Override
    public String appKeyVersion() {
        // Joins the app key and its version meta-data, passing "1" as the default. For example,
        // key "abc" with version "3" gives "abc_version_3".
        return appKey() + "_version_" + utilFactory.activity().getMetaData(
                utilFactory.metaDataName().appKeyVersion(),
                "1"
        );
    }

    @Override
    @SpCache(value = APP_NAME)
    public String appName() {
        // labelRes is 0 when the label is a literal string, so getString throws NotFoundException;
        // nonLocalizedLabel is then used, and a null label becomes "null".
        Application context = utilFactory.application();
        String appName = "";
        try {
            appName = context.getResources().getString(context.getApplicationInfo().labelRes);
        } catch (Resources.NotFoundException e) {
            appName = String.valueOf(context.getApplicationInfo().nonLocalizedLabel);
        }
        return appName;
    }

    @Override
    public String appSecret() {
        return utilFactory.activity().getMetaData(
                utilFactory.metaDataName().appSecretName(),
                ""
        );
    }

    /**
     * Resolution order: a third-party platform channel, then an intercepted channel, then the
     * channel Walle reads from the APK. A missing or empty value becomes "null".
     */
    @SpCache(value = CHANNEL_ID_CACHE_KEY, type = SpCache.CacheType.FIRST_INVOKE, emptyDefault = "null")
    @Override
    public String channelId() {

        // 通过三方平台接入时使用三方平台提供的渠道
        if (AppMarket.isLive() && AppMarket.config().isThirdPlatform()) {
            String cid = AppMarket.singleInstance().channelIntercept();
            return TextUtils.isEmpty(cid) ? DEFAULT_EMPTY : cid.trim();
        }

        String cid;
        // 渠道被拦截时直接使用拦截提供的渠道，否则从 Walle 渠道包中读取
        if (ChannelMessage.isIntercept()) {
            cid = ChannelMessage.instance().channel();
            // The intercepted channel is trimmed with no emptiness check, unlike the other two
            // paths.
            return cid.trim();
        }

        cid = DEFAULT_EMPTY;
        try {
            // Walle returns the channel written into the APK signing block, or the passed default
            // "null" when none is present.
            cid = WalleChannelReader.getChannel(utilFactory.application(), DEFAULT_EMPTY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (TextUtils.isEmpty(cid) ? DEFAULT_EMPTY : cid).trim();
    }

    @Override
    public void constructorInit() {}

    @Override
    public String deviceId() {

        Application context = utilFactory.application();
        String oaid;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Goes through utilFactory.base() rather than this instance, as does the fallback
            // below.
            oaid = utilFactory.base().oaid();
        } else {
            if (isEmulator()) {
                oaid = imei();
            } else {
                // 如果没有读取手机标识权限那么直接调用OAID实现获取设备Id
                if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.READ_PHONE_STATE
                        ) !=
                        PackageManager.PERMISSION_GRANTED) {
                    oaid = oaid();
                } else {
                    // 在有权限情况下直接使用IMEI
                    // IMEI 为空、"unknown" 或 "null" 时改用 oaid
                    oaid = imei();
                    if (TextUtils.isEmpty(oaid) || "unknown".equals(oaid) || DEFAULT_EMPTY.equals(oaid)) {
                        oaid = utilFactory.base().oaid();
                    }
                }
            }
        }
        // An empty or "null" id is reported as "unknown", so callers never see an empty device id.
        if (TextUtils.isEmpty(oaid) || DEFAULT_EMPTY.equals(oaid)) {
            oaid = "unknown";
        }
        return oaid;
    }

    @Override
    public String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @Override
    public int getAppVersionCode() {
        try {
            Context context = utilFactory.application();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion: 获取App版本异常", e);
            return 0;
        }
    }

    @Override
    public String getAppVersionName() {
        try {
            Context context = utilFactory.application();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersion: 获取App版本异常", e);
            return "0.0.0";
        }
    }

    @Override
    public String getDeviceName() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @Override
    public String getExtraData() {
        return utilFactory.gson().toJson(getExtraDataMap());
    }

    @Override
    public Map<String, String> getExtraDataMap() {

        final String android_id = utilFactory.base().androidId();

        final boolean isEmulator = isEmulator();

        MapUtil.Builder extraMap = MapUtil.builder();

        /**
         * 角色消息集合
         */
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();

        if (roleMessage != null) {

            extraMap.put("role_id", roleMessage.getRoleId());
            extraMap.put("role_name", roleMessage.getRoleName());
            extraMap.put("level", String.valueOf(roleMessage.getLevel()));
            extraMap.put("guild", roleMessage.getGuild());
            extraMap.put("battle_power", String.valueOf(roleMessage.getBattlePower()));
            extraMap.put("total_recharge", String.valueOf(roleMessage.getTotalRecharge()));
            extraMap.put("access_token", roleMessage.getAccessToken());
            extraMap.put("vip_level", String.valueOf(roleMessage.getVipLevel()));
        }

        // The emulator flag is encoded as "2" for an emulator and "0" otherwise; device_id_second
        // keeps the raw Android ID, while android_id turns an empty one into "".
        return extraMap.put("android_sdk_level", getSdkVersion())
                .put("android_version", Build.VERSION.RELEASE)
                .put("device_name", Build.MODEL)
                .put("wifiname", utilFactory.http().getWifiName())
                .put("system_proprety", String.valueOf(isEmulator ? 2 : 0))
                .put("system_property", String.valueOf(isEmulator ? 2 : 0))
                .put("device_id", deviceId())
                .put("device_brand", DeviceUtils.getManufacturer())
                .put("device_id_second", android_id)
                .put("device_type", Build.MODEL)
                .put("network", utilFactory.http().netWorkType())
                .put("op", utilFactory.http().getOperator())
                .put("os", "android")
                .put("os_version", Build.VERSION.RELEASE)
                .put("device_time", String.valueOf(System.currentTimeMillis()))
                .put("time", String.valueOf(System.currentTimeMillis()))
                .put("app_id", appKey())
                .put("game_version", getAppVersionName())
                .put("sdk_version", getSdkVersion())
                .put("apk_maven_version", "3.3.03_1")
                .put("android_uuid", SyGlobalUtils.syUtil().base().localUUID())
                .put("oaid", oaid())
                .put("imei", imei())
                .put("jh_channel", channelId())
                .put("channel_id", channelId())
                .put("android_id", TextUtils.isEmpty(android_id) ? "" : android_id)
                .put("appkey", appKey())
                .put("ip_addr", utilFactory.http().ip())
                .put("client_ip", utilFactory.http().outerNetIp())
                .build();
    }

    @Override
    public int getSdkStatus() {
        String metaData = utilFactory.activity().getMetaData(
                utilFactory.metaDataName().sdkStatusName(),
                "1"
        );

        int status = 1;
        try {
            status = Integer.parseInt(metaData);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getSdkStatus: 异常渠道参数 >>" + metaData, e);
        }
        return status;
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String imei() {

        String imei = utilFactory.activity().globalSP().getString(SP_CACHE_IMEI_KEY, DEFAULT_EMPTY);

        boolean emulator = isEmulator();
        // 仅在模拟器且 Android 10 以下读取 IMEI
        if (emulator && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(imei) || DEFAULT_EMPTY.equals(imei)) {
                imei = getIMEIImpl();
                // Stores the value even when it is "null".
                utilFactory.activity().putSp(SP_CACHE_IMEI_KEY, imei);
                Log.d(TAG, "getIMEI: 初始化 imei ：" + imei);
            }
            return imei;
        }
        return DEFAULT_EMPTY;
    }

    @Override
    public void init(Application application) {
        utilFactory.base().localUUID();
        try {
            device2.init(application);
            Log.d(TAG, "init: 设备ID获取初始化");
        } catch (Throwable e) {
            Log.e(TAG, "init: MDID 初始化异常", e);
        }
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void initForActivity(Activity activity) {
        Log.d(TAG, "base-initForActivity: ");
        oaid();
    }

    /**
     * The stored flag is -1 when unknown, 1 for an emulator and 0 otherwise. Three detectors are
     * tried in turn, a positive result stops the chain, and the result is stored so detection runs
     * only while no flag is saved.
     */
    public boolean isEmulator() {
        int emulator = utilFactory.activity().globalSP().getInt(SP_EMULATOR_KEY, -1);

        if (emulator == 1 || emulator == 0) {
            return emulator == 1;
        }

        int res = 0;
        try {
            // The info callback is ignored; only the boolean result matters.
            res = EmulatorCheckUtil.getSingleInstance()
                    .readSysProperty(utilFactory.application(), emulatorInfo -> {
                    }) ? 1 : 0;

        } catch (Exception e) {
            e.printStackTrace();
            res = EmulatorUtils.isEmulator(utilFactory.application()) ? 1 : 0;
        }
        if (res == 0) {
            res = EmulatorUtils.isEmulator(utilFactory.application()) ? 1 : 0;
        }

        if (res == 0) {
            res = SimulatorTool.instance().simulator(utilFactory.application(), -1) ? 1 : 0;
        }


        utilFactory.activity().putSp(SP_EMULATOR_KEY, res);

        return res != 0;
    }

    @Override
    public boolean isPad() {
        int screenLayout = utilFactory.application().getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Appends '\n' after each line, so non-empty output ends with a newline. A read failure
     * returns "", and only the underlying asset stream is closed.
     */
    public String loadPemFromAssetFile(Context context, String filename) {

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder buffer = new StringBuilder();
            while ((line = in.readLine()) != null) {
                buffer.append(line).append('\n');
            }
            return buffer.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    @SpCache(LOCAL_UUID)
    public String localUUID() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    @Override
    public String oaIdForUUID() {
        String mdid = oaid();
        if (TextUtils.isEmpty(mdid) || DEFAULT_EMPTY.equals(mdid)) {
            return DEFAULT_EMPTY;
        }
        int hashCode = mdid.hashCode();
        return new UUID(hashCode, hashCode).toString();
    }

    @Override
    public String oaid() {
        String oaid = utilFactory.activity().globalSP().getString(SP_CACHE_OAID_KEY, DEFAULT_EMPTY);
        //oaid判空和null,如果为空就异步获取一次oaid
        if (TextUtils.isEmpty(oaid) || DEFAULT_EMPTY.equals(oaid)) {
            syncOAID(oaid1 -> {
            });
        }
        Log.d(TAG, "oaid: " + oaid);
        // Setting the meta-data SY_HANDLER_PRINT_STACK to "true" logs the caller's stack for each
        // call.
        if ("true".equals(SyGlobalUtils.syUtil().getMetaData("SY_HANDLER_PRINT_STACK", "false"))) {
            Log.d(TAG, "获取oaid请求路径: \n" + SyHandler.makeStackTraceMessage(Thread.currentThread().getStackTrace()));
        }
        return oaid;
    }

    /**
     * 异步获取oaid，
     * 采用mdid的2.0，需要提供 pem证书
     *
     * @param listener 获取结果回调，获取失败时回调 "null"
     */
    @Override
    public void syncOAID(RequestOAIDCallback listener) {
        Log.d(TAG, "syncOAID: ");
        // 优先查看缓存中有没有，如果有，那么直接回调使用
        String oaid = utilFactory.activity().globalSP().getString(SP_CACHE_OAID_KEY, DEFAULT_EMPTY);
        if (!TextUtils.isEmpty(oaid) && oaid.length() > 8) {
            Log.i(TAG, "get oaid from sp: " + oaid);
            listener.invoke(oaid);
            return;
        }

        // When Cps is live and its oaidIntercept returns true, Cps owns the result and its
        // callback stores and delivers it; otherwise Device2 is asked.
        if (Cps.isLive() && Cps.singleInstance().oaidIntercept(oaid1 -> {
            Log.i(TAG, "cps Oaid ： " + oaid1);
            utilFactory.activity().putSp(SP_CACHE_OAID_KEY, oaid1);
            listener.invoke(oaid1);
        })) {
            Log.i(TAG, "Use cps get Oaid");
        } else {
            try {
                device2.getOaid(utilFactory.application(), s -> {
                    Log.d(TAG, "通信院oaid: " + s);
                    // An empty OAID is reported as "null" and not cached, so the next call tries
                    // again.
                    if (TextUtils.isEmpty(s)) {
                        listener.invoke(DEFAULT_EMPTY);
                    } else {
                        utilFactory.activity().putSp(SP_CACHE_OAID_KEY, s);
                        listener.invoke(s);
                    }
                }, throwable -> {
                    // Only the two missing-certificate errors invoke the listener with "null".
                    // Other DeviceException types are only logged, and other throwables are
                    // ignored here, so the listener is not called for them.
                    if (throwable instanceof DeviceException) {
                        DeviceException de = (DeviceException) throwable;
                        switch (de.getErrorType()) {
                            case MDID_2_0_0_NOT_CERT_GET_INSTANCE:
                            case MDID_2_0_0_NOT_CERT_CONTENT_EMPTY:
                                listener.invoke(DEFAULT_EMPTY);
                                break;
                        }
                        Log.w(TAG, String.format(
                                "syncOAID:（%s） %s",
                                de.getErrorType().name(),
                                de.getMessage()
                        ));
                    }
                });
            } catch (Throwable t) {
                Log.e(TAG, String.format(
                        "syncOAID 获取异常(%S.java:324): %s",
                        getClass().getSimpleName(),
                        t.getMessage()
                ));
                // A synchronous failure inside Device2 still reports "null" to the listener.
                listener.invoke(DEFAULT_EMPTY);
            }
        }
    }

    @Override
    public String wlanMac() {
        // Returns "null" when system-parameter reads are intercepted.
        if (AppMarket.isReadSystemParamsIntercept()) {
            return DEFAULT_EMPTY;
        }
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {

                // Only the interface named wlan0, in any letter case, is considered.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A wlan0 interface with no hardware address gives "", not the all-zero
                    // fallback.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X formats a negative byte as unsigned, so bytes 0x02 and 0xAB become
                    // "02:AB:", and the trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when there is no wlan0 interface or the interface list cannot be read.
        return "00:00:00:00:00:00";
    }
}
