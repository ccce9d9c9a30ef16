/*
 * Links JavaScript calls from the game page to the login SDK and reports outcomes back as EventBus
 * events. loginCallback registers the account listener, and jsToLoginSDK starts the login. On
 * success, the response is turned into a UserInfo with a Base64-encoded authorize_code.
 * getDeviceIdAndLoginSucc then adds device data and loginSucc posts a ToJsLoginSucc event; a
 * failure posts ToJsLoginFail. Logout and exit post their own events, adding user.userId when user
 * is set. Most methods dereference activity, so setActivity must be called first, and setWebView
 * must precede commonToCallJS.
 */
package com.pritario.h5game.sdk;

import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.params.GameRoleParams;
import com.pritario.h5game.activity.MainActivity;
import com.pritario.h5game.common.EventParam;
import com.pritario.h5game.utils.Utils;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginXJ {
    private static final String TAG = "LoginXJ";
    private static LoginXJ ins;

    private MainActivity activity = null;
    private WebView webView = null;
    /**
     * Set to the "oaid" value when the device-info lookup during login succeeds.
     */
    private String deviceId;

    /**
     * Replaced by a fresh object on each login success. jsToVerifyUserInfo creates it only if
     * absent.
     */
    private UserInfo user;

    private WXinSDK sdk = WXinSDK.getInstance();

    /**
     * 获取设备信息并在成功后调用登录成功
     */
    private void getDeviceIdAndLoginSucc(UserInfo userInfo) {
        // All three outcomes end in loginSucc, so a failed device-info lookup only leaves the
        // device fields unset and never blocks the success event.
        sdk.getSDKInfo(activity, new LWCallBackListener<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "Failed to get device information - code: " + code + ", message: " + msg);
                loginSucc(userInfo);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = (JSONObject) result;

                    // 将设备信息临时存储到userInfo中，稍后一起传递给JS层
                    userInfo.deviceId = jsonObject.optString("oaid");
                    userInfo.deviceInfo = jsonObject.toString();

                    deviceId = userInfo.deviceId;
                    loginSucc(userInfo);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to parse device information", e);
                    loginSucc(userInfo);
                }
            }
        });
    }

    /**
     * 获取单例
     *
     * @return 返回 LoginXJ 实例
     */
    public static LoginXJ getInstance() {
        // Created on the first call; later calls return the same object, which PurchaseXJ also
        // uses.
        if (ins == null) {
            ins = new LoginXJ();
        }
        return ins;
    }

    /**
     * 用来调用JS的函数
     *
     * @param callName 调用的 JS 名称
     * @param args     传递的参数
     */
    public void commonToCallJS(String callName, String args) {
        // 参数作为转义后的JS字符串字面量传入
        webView.loadUrl("javascript:" + callName + "(" + JSONObject.quote(args) + ")");
    }


    /**
     * 返回游戏入口前通知SDK
     */
    public void jsToBackGameEntranceBefore() {
        sdk.onBackGameEntranceBefore();
    }

    /**
     * 隐藏悬浮窗
     */
    public void jsToDismissFloatView() {
        sdk.dismissFloatView(activity);
    }

    /**
     * 游戏退出接口
     */
    public void jsToExitGame() {
        // Reads user.userId when user has been set by loginCallback or jsToVerifyUserInfo.
        activity.runOnUiThread(() -> {
            // The exit event is posted before sdk.exit runs, so subscribers see it first.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", 1);
                if (user != null) {
                    jsonObject.put("userId", user.userId);
                }
                EventBus.getDefault().post(new EventParam(EventParam.EventType.ToJsExitGame, jsonObject));
                sdk.exit(activity);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to build exit game data", e);
            }
        });
    }

    /**
     * 获取协议信息
     */
    public String jsToGetAgreement() {
        return "";
    }

    /**
     * 获取数据
     *
     * @param key 数据键名
     */
    public String jsToGetData(String key) {
        return Utils.getData(activity, key);
    }

    /**
     * 获取设备ID
     */
    public void jsToGetDeviceId(LWCallBackListener<String> callBackListener) {
        // The caller's listener gets only the "oaid" string; the full info is kept on user if a
        // login has already created it.
        sdk.getSDKInfo(activity, new LWCallBackListener<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                callBackListener.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    // A result that is not a JSONObject throws here and is reported through
                    // onFailure with code -1.
                    JSONObject jsonObject = (JSONObject) result;
                    String oaid = jsonObject.optString("oaid");
                    // The caller is notified before user is updated.
                    callBackListener.onSuccess(oaid);

                    // 更新用户信息中的设备信息
                    if (user != null) {
                        user.deviceInfo = jsonObject.toString();
                        user.deviceId = oaid;
                        user.androidId = jsonObject.optString("androidid");
                        user.imei = jsonObject.optString("imei");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Failed to get device ID", e);
                    callBackListener.onFailure(-1, e.getMessage());
                }
            }
        });
    }

    /**
     * 调用登录SDK接口
     */
    public void jsToLoginSDK() {
        Log.i(TAG, "Initiating SDK login process");
        // null is passed as the second argument; in this class, login outcomes are handled only by
        // the listener set in loginCallback.
        activity.runOnUiThread(() -> sdk.login(activity, null));
    }

    /**
     * 退出登录
     */
    public void jsToLogout() {
        // Like exit, this reads user.userId when user has been set.
        activity.runOnUiThread(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                // Same payload shape as exit: result 1, plus userId once user exists.
                jsonObject.put("result", 1);
                if (user != null) {
                    jsonObject.put("userId", user.userId);
                }
                EventBus.getDefault().post(new EventParam(EventParam.EventType.ToJsLogout, jsonObject));
            } catch (JSONException e) {
                Log.e(TAG, "Failed to build logout data", e);
            }
        });
    }

    /**
     * 保存数据
     *
     * @param key   数据键名
     * @param value 数据值
     */
    public void jsToSaveData(String key, String value) {
        Utils.saveData(activity, key, value);
    }

    /**
     * 设置防沉迷限制时间
     *
     * @param limitTime    限制时间
     * @param overdueState 超时状态
     */
    public void jsToSetAntiAddictTimeLimited(Long limitTime, int overdueState) {

    }

    /**
     * 显示提示信息
     *
     * @param msg 提示内容
     */
    public void jsToShowTip(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示VIP窗口
     */
    public void jsToShowVipWindow() {
        sdk.showVipWindow(activity);
    }

    /**
     * 提交用户信息
     *
     * @param jsonObject 用户信息JSON
     */
    public void jsToSubUserInfo(JSONObject jsonObject) {
        GameRoleParams params = new GameRoleParams();
        // opt* getters return 0 or an empty string for missing keys, so absent fields are sent as
        // defaults instead of failing. "guild" maps to the union name, "server_online" to server
        // creation time, and "recharge" to total recharge.
        params.setReportType(jsonObject.optInt("type"));
        params.setRoleId(jsonObject.optString("roleId"));
        params.setRoleName(jsonObject.optString("roleName"));
        params.setRoleLevel(jsonObject.optString("roleLevel"));
        params.setRoleUnionName(jsonObject.optString("guild"));
        params.setServerId(jsonObject.optString("serverId"));
        params.setServerName(jsonObject.optString("serverName"));
        params.setServerCreatedTime(jsonObject.optString("server_online"));
        params.setRoleCreateTime(jsonObject.optLong("createTime"));
        params.setRoleVipLevel(jsonObject.optString("vipLevel"));
        params.setRoleUpLevelTime(jsonObject.optLong("levelUpTime"));
        params.setRoleBalance(jsonObject.optInt("balance"));
        params.setTotal_recharge(jsonObject.optInt("recharge"));
        params.setProfessionName(jsonObject.optString("professionName"));
        params.setProfessionId(jsonObject.optString("professionId"));
        Log.i(TAG, "Submitting user role info, type: " + params.getReportType());
        sdk.submitRoleInfo(activity, params);

    }

    /**
     * 切换账号
     */
    public void jsToSwitchAccount() {
        sdk.switchAccount(activity);
    }

    /**
     * 切换角色
     */
    public void jsToSwitchRoles() {
        sdk.switchRoles(activity);
    }

    /**
     * 验证用户信息
     *
     * @param userForServerHttpsReqModel 用户验证信息
     */
    public void jsToVerifyUserInfo(JSONObject userForServerHttpsReqModel) throws JSONException {
        // The float view is shown before parsing, even when the payload later throws.
        sdk.showFloatView(activity);
        Log.i(TAG, "Starting user info verification");
        try {
            // Example: {"nameValuePairs":{"user_id":"7"}} is unwrapped, so user_id reads "7". If
            // the value there is not an object, getJSONObject throws and the exception is rethrown
            // after logging.
            if (userForServerHttpsReqModel.has("nameValuePairs")) {
                //说明是包了一层
                userForServerHttpsReqModel = userForServerHttpsReqModel.getJSONObject("nameValuePairs");
            }
            // An existing user is kept, so only these three fields are overwritten.
            if (user == null) {
                user = new UserInfo();
            }

            user.userId = userForServerHttpsReqModel.optString("user_id", "");
            user.userName = userForServerHttpsReqModel.optString("user_name", "");
            user.token = userForServerHttpsReqModel.optString("access_token", "");
            // The SDK receives the unwrapped object as a string.
            sdk.initUserInfo(activity, userForServerHttpsReqModel.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse user verification data", e);
            throw e;
        }
    }

    /**
     * 注册SDK账号登录回调
     */
    public void loginCallback() {
        sdk.setAccountCallBackLister(activity, new CallBackListener<Object>() {

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "Login failed - code: " + code + ", message: " + msg);
                loginFail();
            }

            @Override
            public void onSuccess(Object result) {
                Log.i(TAG, "Login successful");
                try {
                    // If result.toString() is not valid JSON, the catch below only logs it; no
                    // success or failure event is posted.
                    JSONObject jsonObject = new JSONObject(result.toString());

                    String is_bind_ID_card = jsonObject.optString("is_bind_ID_card");
                    String is_adult = jsonObject.optString("is_adult");
                    // Only the exact string "0" registers the real-name listener; a missing key
                    // yields "" and skips it.
                    if ("0".equals(is_bind_ID_card)) {
                        //说明没有实名
                        sdk.setRealNameCallbackListener(activity, new LWCallBackListener<Object>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                Log.e(TAG, "Real-name authentication failed: " + code + ", " + msg);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                Log.i(TAG, "Real-name authentication successful: " + result.toString());
                            }
                        });
                    }
                    // A new object drops any fields set earlier by jsToVerifyUserInfo or
                    // jsToGetDeviceId.
                    user = new UserInfo();
                    String authorizeCode = jsonObject.optString("authorize_code");
                    // 对authorize_code进行Base64编码
                    try {
                        // 使用Android的Base64编码，不插入换行符
                        String encodedCode = android.util.Base64.encodeToString(authorizeCode.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
                        // NO_WRAP keeps the output on one line; for example, "abc" becomes "YWJj".
                        user.code = encodedCode;
                        Log.d(TAG, "Authorization code Base64 encoded successfully");
                    } catch (Exception e) {
                        Log.e(TAG, "Authorization code Base64 encoding failed, using raw value", e);
                        user.code = authorizeCode;
                    }

                    user.xx_game_id = jsonObject.optString("xx_game_id");
                    user.channel = jsonObject.optString("channel");
                    user.ext_info = jsonObject.optString("ext_info");
                    user.xx_game_secret = jsonObject.optString("xx_game_secret");
                    user.is_adult = is_adult;
                    // The success event is posted from this callback only after the device-info
                    // lookup completes.
                    getDeviceIdAndLoginSucc(user);
                } catch (JSONException e) {
                    Log.e(TAG, "Failed to parse login response data", e);
                }
            }
        });
    }

    /**
     * 登录失败处理
     */
    public void loginFail() {
        JSONObject loginData = new JSONObject();
        try {
            // result 0 marks failure; no other fields are sent.
            loginData.put("result", 0);
            EventBus.getDefault().post(new EventParam(EventParam.EventType.ToJsLoginFail, loginData));
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build login failure data", e);
        }
    }

    /**
     * 登录成功的接口
     */
    public void loginSucc(UserInfo user) {
        Log.i(TAG, "Login success processing completed");

        JSONObject loginData = new JSONObject();
        try {
            loginData.put("result", 1);
            // A null channel or ext_info makes put remove that key, so the key is absent from the
            // payload.
            loginData.put("channel", user.channel);
            loginData.put("ext_info", user.ext_info);
            loginData.put("authorize_code", user.code);

            // 传递设备ID
            loginData.put("device_id", user.deviceId != null ? user.deviceId : "");

            // 传递完整的设备信息
            if (user.deviceInfo != null && !user.deviceInfo.isEmpty()) {
                // A JSON string in deviceInfo is sent as a nested object, any other text as a
                // plain string, and an empty or null value as an empty object.
                try {
                    // 尝试将设备信息作为JSON对象传递
                    JSONObject deviceInfoJson = new JSONObject(user.deviceInfo);
                    loginData.put("device_info", deviceInfoJson);
                } catch (JSONException e) {
                    // 如果解析失败，将设备信息作为字符串传递
                    Log.e(TAG, "Failed to parse device info, adding as string", e);
                    loginData.put("device_info", user.deviceInfo);
                }
            } else {
                loginData.put("device_info", new JSONObject());
            }

            EventBus.getDefault().post(new EventParam(EventParam.EventType.ToJsLoginSucc, loginData));
        } catch (JSONException e) {
            Log.e(TAG, "Failed to build login success data", e);
        }
    }

    /**
     * 设置Activity引用
     *
     * @param act Activity实例
     */
    public void setActivity(MainActivity act) {
        // Needed before any method that uses activity, including those run on the UI thread.
        activity = act;
    }

    /**
     * 设置WebView引用
     *
     * @param webView WebView实例
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

}
