/*
 * Demo screen that drives the game SDK controller. It initializes the controller, wires each
 * button in its layout to one SDK call, and forwards activity lifecycle events to it. The SDK
 * calls cover login, logout, account switch, VIP checks, payment, the floating window, data
 * reports, stimulate ads and environment switching. Orders, role data and ad parameters are built
 * fresh on each click, with the amount and VIP level optionally read from two text fields. Login
 * results come back through loginResult, which on success signs the authorization code, posts it
 * through the Retrofit interface declared here, and hands the server's user info to the
 * controller.
 */
package com.lanneza.third.fx.lianyun;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.UriTipDialog;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Receives login outcomes in loginResult because initFun registers this activity with
 * setLoginCallback.
 */
public class MainActivity extends FragmentActivity implements LoginCallback {
    public static final String TAG = "fx-wxfx-demo";
    /**
     * Controller taken from FWxSDK.getInstance() when the activity is constructed; every click
     * handler, report and lifecycle forward below goes through this one reference.
     */
    private final FxSdkController instance = FWxSDK.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate: ");
        // The layout must be set before initFun runs, since findViewById returns null for views
        // not in the content view and the setOnClickListener calls would then throw.
        setContentView(com.vellerel.h32.wanxin.R.layout.zt_msg_fragment_detail);
        // Lifecycle registration comes before init; the lambda handed to init asks for SDK info
        // and only logs it.
        instance.registerLifecycle(this);
        instance.init(this, new FxInitConfig(),
                () -> {
                    instance.getSDkInfo((result, fxSdkInfo, s) -> Log.d(TAG, "loadMsg: " + fxSdkInfo.toString()));
                });

        // The saved state reaches the controller after init has been called, and the buttons are
        // wired last.
        instance.onCreate(this, savedInstanceState);
        initFun();
    }


    private void initFun() {
        Log.i(TAG, "initFun: ");
        // Registering this activity lets the controller deliver login outcomes to loginResult.
        instance.setLoginCallback(this);

        Button btn_host_show = findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_31);        //switch host
        // Both host buttons open the same environment dialog; they differ only in which
        // DebugConfig from FxGlobalUtil they pass, the game one here and the platform one below.
        btn_host_show.setOnClickListener(view -> onSwitchConfigClick(FxGlobalUtil.instance().getDebugConfig(), view));
        btn_host_show.setText(R.string.sy_demo_btn_enter_game);

        /**---------------------------平台--------------------------------------------------------*/
        Button btn_host_show_platform = findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_4);
        btn_host_show_platform.setOnClickListener(view -> onSwitchPlatformConfigClick(FxGlobalUtil.instance().getPlatformDebugConfig(), view));
        btn_host_show_platform.setText(R.string.sy_demo_btn_release);

        // This button and the next only show information dialogs and change no state here.
        findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_7).setOnClickListener(view -> UriTipDialog.show(MainActivity.this));
        findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_8).setOnClickListener(view -> FxGlobalUtil.instance().showPlatformTip(MainActivity.this));


        // loginResult also calls logout(false) when server verification fails.
        findViewById(com.rygame.R.id.action_bar).setOnClickListener(view -> instance.logout(false));
        findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_9).setOnClickListener(view -> instance.login(MainActivity.this));

        findViewById(com.rygame.R.id.action_image).setOnClickListener(view -> instance.switchingAccount(MainActivity.this));
        // The VIP check is asynchronous; the toast appears only when the controller invokes the
        // callback with its boolean answer.
        findViewById(com.rygame.R.id.action_menu_presenter).setOnClickListener(view -> instance.isVIP(isVip -> {
            Toast.makeText(MainActivity.this, String.format("当前账号 %s VIP", (isVip ? "是" : "不是")), Toast.LENGTH_SHORT).show();
        }));
        findViewById(com.rygame.R.id.action_menu_divider).setOnClickListener(view -> instance.showVIPCustomerWindow(MainActivity.this));

        // makePayInfo runs on every click, so each order gets a fresh trade number and the amount
        // currently typed in the money field; the callback's code and message are shown and logged
        // as received.
        findViewById(com.rygame.R.id.action_bar_activity_content).setOnClickListener(view -> instance.pay(MainActivity.this, makePayInfo(), (i, s) -> {
            Toast.makeText(MainActivity.this, "demo:" + s, Toast.LENGTH_SHORT).show();
            Log.d(TAG, String.format("payResult: %s(%s)", i, s));

        }));

        //浮窗
        findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_6).setOnClickListener(view -> instance.showFloat(MainActivity.this));
        findViewById(com.bun.miitmdid.R.id.accessibility_custom_action_5).setOnClickListener(view -> instance.dismissFloat());


        // Sends the whole report sequence at once, and only when logged in.
        findViewById(com.rygame.R.id.action_bar_container).setOnClickListener(view -> reportLong());
        // Each of these sends one report type with freshly built role data, without the login
        // check that reportLong performs.
        findViewById(com.rygame.R.id.action_bar_title).setOnClickListener(view -> instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage()));
        findViewById(com.rygame.R.id.action_bar_spinner).setOnClickListener(view -> instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage()));
        findViewById(com.rygame.R.id.action_bar_root).setOnClickListener(view -> instance.reportedData(Report.CREATE_ROLE, makeRoleMessage()));
        findViewById(com.rygame.R.id.action_bar_subtitle).setOnClickListener(view -> instance.reportedData(Report.ENTER_GAME, makeRoleMessage()));
        findViewById(com.rygame.R.id.action_container).setOnClickListener(view -> instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage()));
        //激励广告
        findViewById(com.rygame.R.id.action_divider).setOnClickListener(view -> instance.showStimulateAd(this, reqParams()));
    }

    /**
     * Click target for the game-environment button; it passes the given config straight to
     * switchSdkConfig.
     */
    private void onSwitchConfigClick(DebugConfig debugConfig, View view) {
        switchSdkConfig(debugConfig);
    }

    private void onSwitchPlatformConfigClick(DebugConfig debugConfig, View view) {
        switchSdkConfig(debugConfig);
    }

    /**
     * 生成测试用订单
     */
    private PayParams makePayInfo() {
        PayParams payParams = new PayParams();
        payParams.setCpTradeNo(String.valueOf(System.currentTimeMillis())); //订单号保证每次唯一
        payParams.setServerID("10086");
        payParams.setServerName("中国移动");
        payParams.setRoleID("1");
        payParams.setAccessToken("fd30163ckpr1echovbg");
        payParams.setRoleLevel("111");
        payParams.setRoleVipLevel("1");
        payParams.setRoleName("Role Test");
        // Default amount of 100, replaced below when the money field holds a number; the rate
        // stays fixed at 100.
        payParams.setMoney(100);
        payParams.setRate(100);
        payParams.setProductDesc("春节优惠包");
        payParams.setProductID("6");
        payParams.setProductName("test_月卡_2");
        //商品数量
        payParams.setProductNumber("1");
        //游戏服务地址（http开头）
        payParams.setNotifyUrl("https://fxapi.demo-vendor.example/pay/demoNotify");

        // Read at click time; a null or empty field keeps the default amount.
        Editable editable = ((EditText) findViewById(com.rygame.R.id.blocking)).getText();
        if (editable != null) {
            String s = editable.toString();
            if (!TextUtils.isEmpty(s)) {
                try {
                    // Parsing as a double and truncating with intValue accepts decimals: "12.9"
                    // gives 12 and "0.5" gives 0, while text such as "abc" throws and is only
                    // logged, keeping 100.
                    payParams.setMoney(BigDecimal.valueOf(Double.parseDouble(s)).intValue());
                } catch (NumberFormatException e) {
                    Log.w(TAG, "makePayInfo: invalid money " + s);
                }
            }
        }
        return payParams;
    }

    /**
     * 生成测试角色信息
     */
    private RoleMessage makeRoleMessage() {
        RoleMessage message = new RoleMessage();
        message.setRoleId("1");
        message.setRoleName("Role Test");
        message.setServerId("10086");
        message.setServerName("中国移动");
        // Level 10 and VIP level 1 are defaults; only the VIP level can be overridden from the
        // input field.
        message.setLevel(10);
        message.setGuild("斧头帮");
        message.setMoney(BigDecimal.valueOf(0));
        message.setBattlePower(0L);
        //累计充值金额
        message.setTotalRecharge(BigDecimal.valueOf(0));
        message.setVipLevel(1);           //vip等级
        // Server creation time is the moment the message is built, so it differs on every call.
        message.setServerCreatedTime(new Date(System.currentTimeMillis()));
        message.setTurnLevel(0);
        // String.valueOf turns a null Editable into the text "null", which is non-empty and fails
        // parseInt, so it lands in the logged branch like "2.5" does and VIP level 1 stays.
        String s = String.valueOf(((EditText) findViewById(com.vellerel.h32.wanxin.R.id.beginning)).getText());
        if (!TextUtils.isEmpty(s)) {
            try {
                message.setVipLevel(Integer.parseInt(s));
            } catch (NumberFormatException e) {
                Log.w(TAG, "makeRoleMessage: invalid vip level " + s);
            }
        }
        return message;
    }

    /**
     * 模拟登入游戏
     */
    private void reportLong() {
        // Without a logged-in session nothing is reported and only a toast appears.
        if (!instance.isLogin()) {
            Toast.makeText(this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // One message is shared by all five reports so they carry identical data, including the
        // same server creation time.
        RoleMessage roleMessage = makeRoleMessage();
        instance.reportedData(Report.SELECT_SERVER_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE, roleMessage);
        instance.reportedData(Report.ENTER_GAME, roleMessage);
        instance.reportedData(Report.UPGRADE_LEVEL, roleMessage);

    }

    /**
     * 生成测试用广告参数
     */
    private RequestParams reqParams() {
        RequestParams requestParams = new RequestParams();
        // Looks up the ad code under the meta-data key TT_PANGOLIN_AD_CODE, with null as the last
        // argument, and logs it before use.
        String id = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE", null);
        Log.d(TAG, "广告ID：" + id);
        requestParams.setAdCodeId(id);
        requestParams.setRoleId("1");
        requestParams.setRoleName("test Role");
        requestParams.setServerId("0");
        requestParams.setServerName("test server");
        return requestParams;
    }

    /**
     * 切换测试或者正式环境
     */
    private void switchSdkConfig(DebugConfig debugConfig) {
        List<DebugConfig.Config> debugConfigSet = debugConfig.getDebugConfigSet();
        // The adapter holds an array copy of the config set; the loop picks the index whose config
        // equals the current one, falling back to 0 when none matches, so the spinner opens on the
        // active environment.
        ArrayAdapter<DebugConfig.Config> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, debugConfigSet.toArray(new DebugConfig.Config[0]));
        int defaultSelect = 0;
        for (int i = 0; i < arrayAdapter.getCount(); i++) {
            DebugConfig.Config item = arrayAdapter.getItem(i);
            // Compares getConfig() values rather than Config objects, so an equal value held in a
            // different object still counts as the match.
            if (debugConfig.getConfig().getConfig().equals(item.getConfig())) {
                defaultSelect = i;
                break;
            }
        }

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spinner = new Spinner(this);
        spinner.setAdapter(arrayAdapter);
        spinner.setSelection(defaultSelect);

        new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (dialog, which) -> {
                    // Read when the button is pressed, so it reflects the last spinner choice.
                    DebugConfig.Config selectedItem = arrayAdapter.getItem(spinner.getSelectedItemPosition());
                    // Re-selecting the active environment only shows a toast; nothing is saved and
                    // the app keeps running.
                    if (selectedItem.getConfig().equals(debugConfig.getConfig().getConfig())) {
                        Toast.makeText(MainActivity.this, "配置没有变化", Toast.LENGTH_SHORT).show();
                    } else {
                        // The new config is stored before the delayed exit; the Handler created on
                        // this UI thread runs exitApp about 1000 ms later, leaving time for the
                        // toast.
                        debugConfig.setConfig(selectedItem.getConfig());
                        Toast.makeText(MainActivity.this, String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", selectedItem), Toast.LENGTH_SHORT).show();
                        //延迟1秒退出游戏
                        new Handler().postDelayed(() -> AppUtil.exitApp(MainActivity.this), 1000);
                    }

                })
                .setNeutralButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    @Override
    public void loginResult(FxResult result, FxAuthInfo authInfo, String message, boolean success) {
        Log.d(TAG, String.format("登录结果：[%s](%s) %s ", result, message, AppUtil.toJson(authInfo)));
        // CANCEL and FAILURE only toast; any value other than these and SUCCESS reaches default
        // and does nothing.
        switch (result) {
            case CANCEL:
                Toast.makeText(MainActivity.this, "登录取消", Toast.LENGTH_SHORT).show();
                break;
            case FAILURE:
                Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                /**
                 *  对authInfo中code参数校验 上传服务器,获取用户信息
                 */
                String authorizeCode = authInfo.getAuthorizeCode();
                String gameId = authInfo.getGameId();           //SDK游戏ID
                String gameSecret = authInfo.getGameSecret();   //SDK游戏秘钥
                String channel = authInfo.getChannel();
                String extInfo = authInfo.getExtInfo();
                String ip = AppUtil.getLocalIpAddress();
                // Timestamp in whole seconds: 1700000123456 ms gives "1700000123".
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // Fields are key=value pairs joined by & in alphabetical key order, device_id is
                // the literal text null, and the game secret follows the game id with no
                // separator; game id 7 and secret ab end the string with xx_game_id=7ab.
                String signSdk = "authorize_code=" + authorizeCode + "&channel_id=" + channel + "&device_id=null&ip=" + ip + "&timestamp=" + time + "&xx_game_id=" + gameId + gameSecret;
                // The lowercase MD5 digest becomes the sign field; the secret itself is not among
                // the posted fields, only folded into this digest.
                String sign = AppUtil.md5(signSdk).toLowerCase();
                // Logged for debugging only; ext_info appears here but is not part of the signed
                // string.
                String loginResult = String.format("sign :\nauthorize_code=%s\nchannel=%s\next_info=%s\nip=%s\ntime=%s\nxx_game_id=%s", authorizeCode, channel, extInfo, ip, time, gameId);
                Log.d(TAG, loginResult);
                Log.i(TAG, "loginResult: " + sign);
                // Posts the fields to accessVerifyNew; the last argument sends device_id as the
                // literal text null, the same value used in the signed string.
                AppUtil.makeRetrofit("https://wxfxapi.demo-vendor.example/").create(AccessToken.class).accessVerifyNew(gameId, authorizeCode, ip, extInfo, channel, time, sign, "null").enqueue(new EntityCallback<Resp<AccessToken.AccountTokenMessageNew>>() {
                    @Override
                    public void onFailure(Call<Resp<AccessToken.AccountTokenMessageNew>> call, Throwable t) {
                        super.onFailure(call, t);
                        // On failure the error message is toasted via runOnUiThread and the
                        // controller is asked to log out.
                        runOnUiThread(() -> Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show());
                        instance.logout(false);
                    }

                    @Override
                    public void onResponse(Call<Resp<AccessToken.AccountTokenMessageNew>> call, Resp<AccessToken.AccountTokenMessageNew> r) throws Exception {
                        Log.w(TAG, "onResponse: " + AppUtil.toJson(r));
                        // Only a ret of 1 is treated as success; any other value is logged above
                        // and otherwise ignored.
                        if (1 == r.getRet()) {
                            AccessToken.AccountTokenMessageNew message1 = r.getContent();
                            String accessToken = message1.getAccessToken();
                            String userId = message1.getUserId();
                            String fxUserId = message1.getFxUserId();
                            String name = message1.getUserName();
                            String unique_flag = message1.getUniqueFlag();
                            // The controller receives the content re-serialized with Gson, so its
                            // keys follow the @SerializedName names such as access_token and
                            // fx_user_id.
                            String json = new Gson().toJson(message1);
                            instance.initUserInfo(MainActivity.this, json);
                        }
                    }

                });
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each lifecycle forward below calls super first and then hands the same arguments to the
        // controller.
        instance.onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity by default; leaving is handled
        // by the controller's exitApp.
        instance.exitApp(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        instance.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Retrofit definitions for the verification server; both endpoints are form-encoded POSTs, and
     * the new one renames channel and time to channel_id and timestamp and adds device_id.
     */
    public interface AccessToken {
        /**
         * 旧的认证接口
         *
         * @param gameId        游戏ID
         * @param authorizeCode 授权码
         * @param extInfo       登录时传入的扩展信息(json格式字符串)
         * @param channel       渠道
         * @param time          登录时间戳(秒)
         * @param sign          签名
         */
        @POST("oauth/token")
        @FormUrlEncoded
        Call<Resp<AccountTokenMessage>> accessVerify(
                @Field("xx_game_id") String gameId,
                @Field("authorize_code") String authorizeCode,
                @Field("ip") String ip,
                @Field("ext_info") String extInfo,
                @Field("channel") String channel,
                @Field("time") String time,
                @Field("sign") String sign
        );

        /**
         * 新的认证接口
         *
         * @param gameId        游戏ID
         * @param authorizeCode 授权码
         * @param extInfo       登录时传入的扩展信息(json格式字符串)
         * @param channel       渠道
         * @param time          登录时间戳(秒)
         * @param sign          签名
         * @param deviceId      设备唯一标号
         */
        @POST("api/v1/user/login/oauth/c")
        @FormUrlEncoded
        Call<Resp<AccountTokenMessageNew>> accessVerifyNew(
                @Field("xx_game_id") String gameId,
                @Field("authorize_code") String authorizeCode,
                @Field("ip") String ip,
                @Field("ext_info") String extInfo,
                @Field("channel_id") String channel,
                @Field("timestamp") String time,
                @Field("sign") String sign,
                @Field("device_id") String deviceId
        );

        class AccountTokenMessage implements Serializable {
            @SerializedName("access_token")
            private String accessToken;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("user_name")
            private String userName;

            public String getAccessToken() {
                return accessToken;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessage setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }

            public AccountTokenMessage setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public AccountTokenMessage setUserName(String userName) {
                this.userName = userName;
                return this;
            }
        }

        /**
         * Response body of the new endpoint, adding fx_user_id and unique_flag; loginResult reads
         * it from Resp.getContent() and forwards it as JSON.
         */
        class AccountTokenMessageNew implements Serializable {
            @SerializedName("access_token")
            private String accessToken;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("fx_user_id")
            private String fxUserId;
            @SerializedName("user_name")
            private String userName;
            @SerializedName("unique_flag")
            private String uniqueFlag;

            public String getAccessToken() {
                return accessToken;
            }

            public String getFxUserId() {
                return fxUserId;
            }

            public String getUniqueFlag() {
                return uniqueFlag;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessageNew setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }

            public AccountTokenMessageNew setFxUserId(String fxUserId) {
                this.fxUserId = fxUserId;
                return this;
            }

            public AccountTokenMessageNew setUniqueFlag(String uniqueFlag) {
                this.uniqueFlag = uniqueFlag;
                return this;
            }

            public AccountTokenMessageNew setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public AccountTokenMessageNew setUserName(String userName) {
                this.userName = userName;
                return this;
            }
        }

    }
}
