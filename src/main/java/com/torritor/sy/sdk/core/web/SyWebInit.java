/*
 * Builds a Gson-mapped snapshot of app, SDK, login and device state that is serialized under the
 * JSON keys named by each @SerializedName. The static make(Activity) method is the only builder
 * here. It reads the global UtilFactory, the SyGlobalUtils config and event state, and a
 * shared-preferences login cache, then fills two nested beans through ExtraDataBean.make and
 * AttributeReportParamsBean.make. Emulator detection runs twice on separate paths: once as the
 * top-level Boolean and once as the nested integer code. The remaining members are plain
 * accessors, some of which return this so calls can be chained.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.plugin.cloudapp.CloudApp;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorCheckUtil;
import com.torritor.sy.sdk.core.utils.emulator.EmulatorUtils;
import com.torritor.sy.sdk.core.utils.emulator.SimulatorTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root object of the payload. Under Gson's default settings, a field left null, such as
 * thirdSdkStatus or isCloudEnv, is omitted from the JSON rather than written as null.
 */
public class SyWebInit implements Serializable {

    /**
     * Log tag used by AttributeReportParamsBean.make when it logs the uuid it collected.
     */
    public static final String TAG = "sy-web-init";

    @SerializedName("game_version")
    private String gameVersion;

    /**
     * sdk 版本号
     */
    @SerializedName("sdk_version")
    private String sdkVersion;

    @SerializedName("jh_app_id")
    private String jhAppId;

    @SerializedName("jh_channel")
    private String jhChannel;

    /**
     * Set by make to 0 only when third-platform support is on and the platform is
     * AppMarketType.YYB, and to 1 in every other case.
     */
    @SerializedName("is_ysdk")
    private Integer isYsdk;
    /**
     * Primitive flag that defaults to false; make only ever sets it to true, in the BT_BOX branch
     * of its switch.
     */
    @SerializedName("is_box_game")
    private boolean isBtBoxGame;
    /**
     * Primitive flag that defaults to false; make only ever sets it to true, in the WX_BOX branch
     * of its switch.
     */
    @SerializedName("is_wx_box_game")
    private boolean isWxBoxGame;

    /**
     * 是否为模拟器
     */
    @SerializedName("isEmulator")
    private Boolean isEmulator;

    /**
     * 是否安装微信
     */
    @SerializedName("isInstallWeChat")
    private Boolean isInstallWeChat;

    /**
     * 是否安装支付宝
     */
    @SerializedName("isInstallAlipay")
    private Boolean isInstallAlipay;

    /**
     * 是否从盒子进入授权页面
     */
    @SerializedName("is_from_box_authPage")
    private Integer isFromBoxAuthPage;

    /**
     * 是否可免密验证
     */
    @SerializedName("is_box_authLogin")
    private Integer isBoxAuthLogin;

    /**
     * 是否从盒子进入退出页面
     */
    @SerializedName("is_from_exit_page")
    private Integer isFromExitPage;

    @SerializedName("wechatCode")
    private String wechatCode;

    @SerializedName("box_code")
    private String boxCode;

    /**
     * Comma-joined list of "wechat", "bt" and "wx" when the new WeChat type is on, an empty string
     * when it is off, and null when it is on but none of the three applies.
     */
    @SerializedName("third_login_type")
    private String thirdLoginType;

    /**
     * Holds true when third-platform support is on and null otherwise, never false when built by
     * make.
     */
    @SerializedName("third_sdk_status")
    private Boolean thirdSdkStatus;

    @SerializedName("isSelectAutoLogin")
    private boolean isSelectAutoLogin;

    /**
     * Nested device details filled by ExtraDataBean.make.
     */
    @SerializedName("extra_data")
    private ExtraDataBean extraData;

    /**
     * Integer form of config().isAutoLogin(): 1 for true, 0 for false.
     */
    @SerializedName("auto_login")
    private int autoLogin;

    /**
     * Stays null unless CloudApp.isLive() is true when make runs.
     */
    @SerializedName("is_cloud_env")
    private Boolean isCloudEnv;

    @SerializedName("is_wechat_login")
    private Integer isWechatLogin;

    /**
     * Nested attribution fields filled by AttributeReportParamsBean.make, which also uses the
     * activity for its package name and screen size.
     */
    @SerializedName("attributeReportParams")
    private AttributeReportParamsBean attributeReportParams;

    /**
     * Builds a fresh instance on every call. The order of steps matters: isEmulator must be set
     * before the cloud check at the end can override it, and both box flags must be final before
     * thirdLoginType is built from them. The activity is passed to both nested builders, while the
     * top-level fields come from global singletons.
     */
    public static SyWebInit make(Activity activity) {
        SyWebInit syWebInit = new SyWebInit();
        UtilFactory utilFactory = SyGlobalUtils.instance().getUtilFactory();
        syWebInit.gameVersion = utilFactory.base().getAppVersionName();
        syWebInit.jhAppId = utilFactory.base().appKey();
        syWebInit.jhChannel = utilFactory.base().channelId();
        syWebInit.sdkVersion = utilFactory.base().getSdkVersion();
        AppMarket.Config appMarketConfig = utilFactory.config().getAppMarketConfig();
        boolean thirdPlatform = appMarketConfig.isSupportThirdPlatform();

        // Example: with support on and platform YYB the value is 0; with support off, or with any
        // other platform, it is 1.
        syWebInit.isYsdk = thirdPlatform && appMarketConfig.getPlatform() == AppMarketType.YYB ? 0 : 1;
        syWebInit.isSelectAutoLogin = utilFactory.config().isSelectAutoLogin();
        // Support on gives a Boolean true. Support off gives null, so under default Gson settings
        // the third_sdk_status key is dropped instead of being sent as false.
        if (thirdPlatform) {
            syWebInit.thirdSdkStatus = true;
        } else {
            syWebInit.thirdSdkStatus = null;
        }
        try {
            // The callback passed to readSysProperty is an empty lambda, so only the boolean
            // return value is used. Any exception falls through to EmulatorUtils.isEmulator, so
            // isEmulator is always non-null after this block.
            boolean emulator = EmulatorCheckUtil.getSingleInstance().readSysProperty(utilFactory.application(), s -> {
            });
            syWebInit.isEmulator = emulator;
        } catch (Exception e) {
            e.printStackTrace();
            syWebInit.isEmulator = EmulatorUtils.isEmulator(utilFactory.application());
        }
        // Presence checks by package name for the Alipay and WeChat apps. Each result is stored as
        // its own Boolean.
        syWebInit.isInstallAlipay = utilFactory.system().checkApplicationIsInstall(utilFactory.application(), "com.eg.android.AlipayGphone");
        syWebInit.isInstallWeChat = utilFactory.system().checkApplicationIsInstall(utilFactory.application(), "com.tencent.mm");
        syWebInit.attributeReportParams = AttributeReportParamsBean.make(activity);

        // When the new WeChat type is enabled, both box auth fields are forced to 0 and the config
        // values are ignored.
        syWebInit.isFromBoxAuthPage = SyGlobalUtils.config().isUseNewWechatType() ? 0 : SyGlobalUtils.config().getIsFromBoxAuthPage();
        syWebInit.isBoxAuthLogin = SyGlobalUtils.config().isUseNewWechatType() ? 0 : SyGlobalUtils.config().getIsBoxAutoLogin();
        // Converts the boolean exit-page flag to 1 or 0.
        syWebInit.isFromExitPage = SyGlobalUtils.config().getIsFromBoxExitPage() ? 1 : 0;
        syWebInit.wechatCode = SyGlobalUtils.config().getWeChatCode();
        syWebInit.extraData = ExtraDataBean.make(activity);
        syWebInit.isWechatLogin = SyGlobalUtils.config().isWechatLogin() ? 1 : 0;
        LoginType loginType = SyGlobalUtils.event().getBoxType();

        // Reads key login_type from the "sy-login-cache" preferences. A missing key yields the
        // literal string "null", which can never equal "boxLogin", so a missing cache entry counts
        // as not a box login.
        String loginTypeCache = SyGlobalUtils.syUtil().activity().sp("sy-login-cache").getString("login_type", "null");

        // Only BT_BOX and WX_BOX change anything here. A null LoginType would throw
        // NullPointerException at this switch, because a switch on an enum dereferences its value.
        switch (loginType) {
            case BT_BOX:
                // Either condition sets the flag: the BT box app is installed, or auto-login is on
                // and the cached login type is "boxLogin". Neither check can clear a flag that is
                // already true.
                if (SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.bt.box")) {
                    syWebInit.isBtBoxGame = true;
                }
                if (SyGlobalUtils.config().isAutoLogin() && "boxLogin".equals(loginTypeCache)) {
                    syWebInit.isBtBoxGame = true;
                }
                break;
            case WX_BOX:
                // Same two-way rule as the BT_BOX branch, but checks the WX box package and sets
                // isWxBoxGame.
                if (SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.wx.box")) {
                    syWebInit.isWxBoxGame = true;
                }
                if (SyGlobalUtils.config().isAutoLogin() && "boxLogin".equals(loginTypeCache)) {
                    syWebInit.isWxBoxGame = true;
                }

                break;
            default:
                break;
        }

        // Example: if the other-login type is "wechat_login" and isBtBoxGame is true, temp becomes
        // ["wechat","bt"] and thirdLoginType becomes "wechat,bt". With none of the three,
        // thirdLoginType keeps its null default.
        if (SyGlobalUtils.config().isUseNewWechatType()) {
            boolean wechatLogin = "wechat_login".equals(OtherLogin.singleInstance().otherLoginType());
            if (wechatLogin || syWebInit.isBtBoxGame || syWebInit.isWxBoxGame) {
                List<String> temp = new ArrayList<>();
                if (wechatLogin) {
                    temp.add("wechat");
                }
                if (syWebInit.isBtBoxGame) {
                    temp.add("bt");
                }
                if (syWebInit.isWxBoxGame) {
                    temp.add("wx");
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Places a comma after every element except the last, so a single entry such as
                // "wx" gets no separator.
                for (int i = 0; i < temp.size(); i++) {
                    stringBuilder.append(temp.get(i));
                    if (i != temp.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                syWebInit.thirdLoginType = stringBuilder.toString();
            }
        } else {
            syWebInit.thirdLoginType = "";
        }

        syWebInit.autoLogin = SyGlobalUtils.config().isAutoLogin() ? 1 : 0;
        // The box auth code is copied as returned by the event object, with no null or empty
        // check.
        syWebInit.boxCode = SyGlobalUtils.event().boxGetAuthCode();
        // In a live cloud app, a cloud environment forces isEmulator to true. Outside a live cloud
        // app, both isCloudEnv and the earlier emulator result are left untouched.
        if (CloudApp.isLive()) {
            syWebInit.isCloudEnv = SyGlobalUtils.event().isCloudEnv();
            if (!syWebInit.isEmulator && syWebInit.isCloudEnv) {
                syWebInit.isEmulator = true;
            }
        }
        return syWebInit;
    }


    /**
     * Two accessors exist for the same field: this one returns the primitive, and getBtBoxGame
     * returns it boxed.
     */
    public boolean isBtBoxGame() {
        return isBtBoxGame;
    }

    public Boolean getBtBoxGame() {
        return isBtBoxGame;
    }

    public SyWebInit setBtBoxGame(boolean btBoxGame) {
        isBtBoxGame = btBoxGame;
        return this;
    }

    /**
     * Boxed overload. The value is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public SyWebInit setBtBoxGame(Boolean btBoxGame) {
        isBtBoxGame = btBoxGame;
        return this;
    }

    public boolean isWxBoxGame() {
        return isWxBoxGame;
    }

    public Boolean getWxBoxGame() {
        return isWxBoxGame;
    }

    public SyWebInit setWxBoxGame(boolean wxBoxGame) {
        isWxBoxGame = wxBoxGame;
        return this;
    }

    /**
     * Boxed overload. A null argument throws NullPointerException when it is unboxed into the
     * primitive field.
     */
    public SyWebInit setWxBoxGame(Boolean wxBoxGame) {
        isWxBoxGame = wxBoxGame;
        return this;
    }

    public Integer getIsBoxAuthLogin() {
        return isBoxAuthLogin;
    }

    public SyWebInit setIsBoxAuthLogin(Integer isBoxAuthLogin) {
        this.isBoxAuthLogin = isBoxAuthLogin;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getJhAppId() {
        return jhAppId;
    }

    public void setJhAppId(String jhAppId) {
        this.jhAppId = jhAppId;
    }

    public String getJhChannel() {
        return jhChannel;
    }

    public void setJhChannel(String jhChannel) {
        this.jhChannel = jhChannel;
    }

    public Integer getIsYsdk() {
        return isYsdk;
    }

    public void setIsYsdk(Integer isYsdk) {
        this.isYsdk = isYsdk;
    }

    public Boolean getEmulator() {
        return isEmulator;
    }

    public SyWebInit setEmulator(Boolean emulator) {
        isEmulator = emulator;
        return this;
    }

    public Boolean getInstallWeChat() {
        return isInstallWeChat;
    }

    public SyWebInit setInstallWeChat(Boolean installWeChat) {
        isInstallWeChat = installWeChat;
        return this;
    }

    public Boolean getInstallAlipay() {
        return isInstallAlipay;
    }

    public SyWebInit setInstallAlipay(Boolean installAlipay) {
        isInstallAlipay = installAlipay;
        return this;
    }

    /**
     * This accessor pair and getIsFromBoxAuthPage/setIsFromBoxAuthPage read and write the same
     * field. Only this setter returns this.
     */
    public Integer getFromBoxAuthPage() {
        return isFromBoxAuthPage;
    }

    public SyWebInit setFromBoxAuthPage(Integer fromBoxAuthPage) {
        isFromBoxAuthPage = fromBoxAuthPage;
        return this;
    }

    public Integer getIsFromBoxAuthPage() {
        return isFromBoxAuthPage;
    }

    public void setIsFromBoxAuthPage(Integer isFromBoxAuthPage) {
        this.isFromBoxAuthPage = isFromBoxAuthPage;
    }

    public Integer getIsFromExitPage() {
        return isFromExitPage;
    }

    public SyWebInit setIsFromExitPage(Integer isFromExitPage) {
        this.isFromExitPage = isFromExitPage;
        return this;
    }

    public String getWechatCode() {
        return wechatCode;
    }

    public void setWechatCode(String wechatCode) {
        this.wechatCode = wechatCode;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public SyWebInit setBoxCode(String boxCode) {
        this.boxCode = boxCode;
        return this;
    }

    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public SyWebInit setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
        return this;
    }

    public Boolean getThirdSdkStatus() {
        return thirdSdkStatus;
    }

    /**
     * Two setter overloads share the field: this boxed one accepts null and returns this for
     * chaining, while the primitive overload below returns nothing.
     */
    public SyWebInit setThirdSdkStatus(Boolean thirdSdkStatus) {
        this.thirdSdkStatus = thirdSdkStatus;
        return this;
    }

    public void setThirdSdkStatus(boolean tsdkStatus) {
        this.thirdSdkStatus = tsdkStatus;
    }

    public boolean isSelectAutoLogin() {
        return isSelectAutoLogin;
    }

    public void setSelectAutoLogin(boolean selectAutoLogin) {
        isSelectAutoLogin = selectAutoLogin;
    }

    /**
     * Unboxes thirdSdkStatus. After make it is null unless third-platform support was on, and
     * calling this method on a null field throws NullPointerException.
     */
    public boolean isThirdSdkStatus() {
        return thirdSdkStatus;
    }

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public SyWebInit setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public Boolean getCloudEnv() {
        return isCloudEnv;
    }

    public SyWebInit setCloudEnv(Boolean cloudEnv) {
        isCloudEnv = cloudEnv;
        return this;
    }

    public Integer getIsWechatLogin() {
        return isWechatLogin;
    }

    public void setIsWechatLogin(Integer isWechatLogin) {
        this.isWechatLogin = isWechatLogin;
    }

    public AttributeReportParamsBean getAttributeReportParams() {
        return attributeReportParams;
    }


    public void setAttributeReportParams(AttributeReportParamsBean attributeReportParams) {
        this.attributeReportParams = attributeReportParams;
    }

    /**
     * Device and build details serialized under extra_data. Its make method draws on UtilFactory,
     * android.os.Build, DeviceUtils and the manifest meta-data.
     */
    public static class ExtraDataBean implements Serializable {

        @SerializedName("android_sdk_level")
        private Integer androidSdkLevel;
        @SerializedName("oaid")
        private String oaid;
        @SerializedName("device_brand")
        private String deviceBrand;
        @SerializedName("android_version")
        private String androidVersion;
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("device_name")
        private String deviceName;
        @SerializedName("imei")
        private String imei;
        @SerializedName("ip_addr")
        private String ipAddress;
        @SerializedName("client_ip")
        private String clientIp;
        @SerializedName("os")
        private String os;
        @SerializedName("sdk_version")
        private String sdkVersion;
        @SerializedName("jh_channel")
        private String jhChannel;
        @SerializedName("wifiname")
        private String wifiName;
        @SerializedName("op")
        private String op;

        @SerializedName("android_uuid")
        private String androidUuid;
        @SerializedName("android_id")
        private String androidId;
        @SerializedName("appkey")
        private String appKey;
        @SerializedName("appkey_version_code")
        private String appkeyVersion;
        /**
         * Emulator code computed by make: 2 when any of up to three checks reports an emulator,
         * otherwise 0.
         */
        @SerializedName("system_proprety")
        private int systemProperty;

        @SerializedName("pack_time")
        private String packTime;

        @SerializedName("channel_pack_time")
        private String channelPackTime;

        /**
         * The context is used only by the EmulatorUtils and SimulatorTool fallbacks. Every other
         * value comes from UtilFactory, Build or DeviceUtils.
         */
        public static ExtraDataBean make(Context context) {
            ExtraDataBean extraDataBean = new ExtraDataBean();

            UtilFactory utilFactory = SyGlobalUtils.instance().getUtilFactory();
            extraDataBean.androidSdkLevel = android.os.Build.VERSION.SDK_INT;
            extraDataBean.androidVersion = android.os.Build.VERSION.RELEASE;
            extraDataBean.deviceId = utilFactory.base().deviceId();
            extraDataBean.deviceName = utilFactory.base().getDeviceName();
            extraDataBean.imei = utilFactory.base().imei();
            // ipAddress is filled from http().ip(), while clientIp is filled later from
            // http().outerNetIp(), so the two JSON keys can carry different addresses.
            extraDataBean.ipAddress = utilFactory.http().ip();
            extraDataBean.os = "android";
            extraDataBean.jhChannel = utilFactory.base().channelId();
            extraDataBean.sdkVersion = utilFactory.base().getSdkVersion();
            extraDataBean.wifiName = utilFactory.http().getWifiName();
            // A fixed string, unlike AttributeReportParamsBean, which fills its op from
            // http().getOperator().
            extraDataBean.op = "op";
            extraDataBean.oaid = utilFactory.base().oaid();
            // 2 = emulator, 0 = real device; each check runs only if the previous found nothing
            int systemProperty;
            // First check. If it throws, the catch block substitutes the EmulatorUtils result, so
            // systemProperty is always assigned before the checks that follow.
            try {
                boolean emulator = EmulatorCheckUtil.getSingleInstance().readSysProperty(utilFactory.application(), s -> {
                });
                systemProperty = emulator ? 2 : 0;
                extraDataBean.systemProperty = systemProperty;
            } catch (Exception e) {
                e.printStackTrace();
                systemProperty = EmulatorUtils.isEmulator(context) ? 2 : 0;
                extraDataBean.systemProperty = systemProperty;
            }
            // Second check, reached only while the code is still 0. It runs even when the catch
            // block above already called EmulatorUtils. Example: readSysProperty returns false (0)
            // and EmulatorUtils returns true, giving 2, so the SimulatorTool check is skipped.
            if (systemProperty == 0) {
                systemProperty = EmulatorUtils.isEmulator(context) ? 2 : 0;
                extraDataBean.systemProperty = systemProperty;
            }
            if (systemProperty == 0) {
                // Last check, reached only if both earlier checks produced 0. Its boolean result
                // is mapped to 2 or 0 in the same way.
                boolean simulator = SimulatorTool.instance().simulator(context, -1);
                systemProperty = simulator ? 2 : 0;
                extraDataBean.systemProperty = systemProperty;
            }
            // Logs the final code under its own tag rather than TAG.
            Log.d("sy-login-web", "是否为模拟器 " + systemProperty);
            extraDataBean.androidUuid = utilFactory.base().localUUID();
            extraDataBean.androidId = utilFactory.base().androidId();
            extraDataBean.appKey = utilFactory.base().appKey();
            extraDataBean.appkeyVersion = utilFactory.base().appKeyVersion();
            // Manufacturer string from DeviceUtils, the blankj utility library.
            extraDataBean.deviceBrand = DeviceUtils.getManufacturer();
            extraDataBean.clientIp = utilFactory.http().outerNetIp();
            // Reads the packaging-time meta-data keys. A missing key yields an empty string, not
            // null.
            extraDataBean.packTime = utilFactory.activity().getMetaData("Pack_Time", "");
            extraDataBean.channelPackTime = utilFactory.activity().getMetaData("CHANNEL_PACK_TIME", "");
            return extraDataBean;
        }


        public Integer getAndroidSdkLevel() {
            return androidSdkLevel;
        }

        public void setAndroidSdkLevel(Integer androidSdkLevel) {
            this.androidSdkLevel = androidSdkLevel;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getDeviceBrand() {
            return deviceBrand;
        }

        /**
         * Unlike most setters in this bean, this one returns this so calls can be chained.
         */
        public ExtraDataBean setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
            return this;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public String getJhChannel() {
            return jhChannel;
        }

        public void setJhChannel(String jhChannel) {
            this.jhChannel = jhChannel;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public int getSystemProperty() {
            return systemProperty;
        }

        public void setSystemProperty(int systemProperty) {
            this.systemProperty = systemProperty;
        }

        public String getAndroidUuid() {
            return androidUuid;
        }

        public void setAndroidUuid(String androidUuid) {
            this.androidUuid = androidUuid;
        }

        public String getAndroidId() {
            return androidId;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAppkeyVersion() {
            return appkeyVersion;
        }

        public String getClientIp() {
            return clientIp;
        }

        /**
         * Fluent setter for clientIp, which make fills from http().outerNetIp().
         */
        public ExtraDataBean setClientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        public void setAppkeyVersion(String appkeyVersion) {
            this.appkeyVersion = appkeyVersion;
        }

        public String getPackTime() {
            return packTime;
        }

        /**
         * Fluent setter for packTime, which make reads from the Pack_Time meta-data key.
         */
        public ExtraDataBean setPackTime(String packTime) {
            this.packTime = packTime;
            return this;
        }

        public String getChannelPackTime() {
            return channelPackTime;
        }

        public ExtraDataBean setChannelPackTime(String channelPackTime) {
            this.channelPackTime = channelPackTime;
            return this;
        }
    }

    /**
     * Attribution fields serialized under attributeReportParams. Several fields hold fixed strings
     * rather than JSON nulls, so their keys are always present in the output.
     */
    public static class AttributeReportParamsBean implements Serializable {

        @SerializedName("channelid")
        private String channelId;
        @SerializedName("time")
        private Long time;
        @SerializedName("currencyamount")
        private String currencyAmount;
        @SerializedName("appid")
        private String appId;
        @SerializedName("zftype")
        private String zfType;
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("wifiname")
        private String wifiName;
        @SerializedName("zfmenttype")
        private String zfmentType;
        @SerializedName("devicetype")
        private String deviceType;
        @SerializedName("who")
        private String who;
        @SerializedName("op")
        private String op;
        @SerializedName("resolution")
        private String resolution;
        @SerializedName("idfv")
        private String idfv;
        @SerializedName("osversion")
        private String osVersion;
        @SerializedName("transactionid")
        private String transactionId;
        @SerializedName("os")
        private String os;
        @SerializedName("inip")
        private String inip;
        @SerializedName("network")
        private String network;
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("bundleid")
        private String bundleId;
        @SerializedName("isUploadActive")
        private String isUploadActive;
        @SerializedName("sdkVersion")
        private String sdkVersion;
        @SerializedName("istablet")
        private Boolean isTablet;
        @SerializedName("what")
        private String what;
        @SerializedName("set_ums_wx_sdk")
        private String setUmsWxSdk;


        /**
         * Needs a non-null activity, because it reads the package name and passes the activity to
         * ResolutionRatio. The values are read once at build time and not refreshed afterwards.
         */
        public static AttributeReportParamsBean make(Activity activity) {
            UtilFactory utilFactory = SyGlobalUtils.instance().getUtilFactory();
            AttributeReportParamsBean reportParamsBean = new AttributeReportParamsBean();
            reportParamsBean.appId = utilFactory.base().appKey();
            reportParamsBean.bundleId = activity.getPackageName();
            reportParamsBean.channelId = utilFactory.base().channelId();
            // The lowercase string "null" is stored here, while idfv, transactionId, who,
            // zfmentType and zfType get uppercase "NULL". Both are ordinary strings, not JSON
            // nulls.
            reportParamsBean.currencyAmount = "null";
            reportParamsBean.deviceId = utilFactory.base().deviceId();
            reportParamsBean.deviceType = Build.MODEL;
            reportParamsBean.idfv = "NULL";
            reportParamsBean.inip = utilFactory.http().ip();
            // Holds whatever isPad() returns. Under default Gson settings a null result would drop
            // the istablet key.
            reportParamsBean.isTablet = utilFactory.base().isPad();
            reportParamsBean.network = utilFactory.http().netWorkType();
            reportParamsBean.op = utilFactory.http().getOperator();
            reportParamsBean.os = "android";
            reportParamsBean.osVersion = Build.VERSION.RELEASE;
            // Example: a point of x=1080 and y=2340 gives the string "1080*2340". A null point
            // would throw NullPointerException here.
            Point point = utilFactory.base().ResolutionRatio(activity);
            reportParamsBean.resolution = point.x + "*" + point.y;
            reportParamsBean.sdkVersion = utilFactory.base().getSdkVersion();
            // Epoch milliseconds at the moment of building, so two calls to make produce different
            // values.
            reportParamsBean.time = System.currentTimeMillis();
            reportParamsBean.transactionId = "NULL";
            // Filled from oaIdForUUID() and logged under TAG below, while ExtraDataBean sends
            // localUUID() under android_uuid.
            reportParamsBean.uuid = utilFactory.base().oaIdForUUID();
            reportParamsBean.what = "attribute";
            reportParamsBean.who = "NULL";
            reportParamsBean.zfmentType = "NULL";
            reportParamsBean.zfType = "NULL";
            // Both flags are the string "1", not a number or a boolean, so they serialize as JSON
            // strings.
            reportParamsBean.isUploadActive = "1";
            reportParamsBean.wifiName = utilFactory.http().getWifiName();
            reportParamsBean.setUmsWxSdk = "1";
            Log.d(TAG, "attributeReportParams.uuid 值为 " + reportParamsBean.uuid);

            return reportParamsBean;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public String getCurrencyAmount() {
            return currencyAmount;
        }

        public void setCurrencyAmount(String currencyAmount) {
            this.currencyAmount = currencyAmount;
        }

        public String getZfType() {
            return zfType;
        }

        public void setZfType(String zfType) {
            this.zfType = zfType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public String getZfmentType() {
            return zfmentType;
        }

        public void setZfmentType(String zfmentType) {
            this.zfmentType = zfmentType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getWho() {
            return who;
        }

        public void setWho(String who) {
            this.who = who;
        }

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getIdfv() {
            return idfv;
        }

        public void setIdfv(String idfv) {
            this.idfv = idfv;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getInip() {
            return inip;
        }

        public void setInip(String inip) {
            this.inip = inip;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBundleId() {
            return bundleId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public String getIsUploadActive() {
            return isUploadActive;
        }

        public void setIsUploadActive(String isUploadActive) {
            this.isUploadActive = isUploadActive;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        /**
         * Boxed getter for isTablet; it returns null if isPad() gave null.
         */
        public Boolean getTablet() {
            return isTablet;
        }

        public void setTablet(Boolean tablet) {
            isTablet = tablet;
        }

        public String getWhat() {
            return what;
        }

        public void setWhat(String what) {
            this.what = what;
        }

        public String getSetUmsWxSdk() {
            return setUmsWxSdk;
        }

        public void setSetUmsWxSdk(String setUmsWxSdk) {
            this.setUmsWxSdk = setUmsWxSdk;
        }
    }
}
