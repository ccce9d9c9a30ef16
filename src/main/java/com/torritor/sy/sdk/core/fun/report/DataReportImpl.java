/*
 * Builds and sends the SDK's analytics reports: one-time device activation, role lifecycle scenes
 * (server select, role creation, entering the game, level-ups, tutorial, sections, quests, shop),
 * plus generic game and float-ball events. Role scenes enter through reportedData, which stores
 * the latest RoleMessage, requires a logged-in user and dispatches to a private builder. Most
 * builders start from getCommonInfo's device, user and role map and enqueue an HTTP call. Several
 * failure handlers resend after 1 s. Shared state ties the calls together: the global event time
 * feeds the interval_time of later reports, enterGame caches serverId and roleId for exit events,
 * and requestActive's isAttribute flag decides whether gameEvent includes device identifiers.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DataReportImpl implements DataReport, DataReportEvent {
    /**
     * Cap on activation attempts; requestActive retries through sdkActive while times is still at
     * or below this value.
     */
    public final static int MAX_REPORT_TIMES = 10;
    /**
     * Preference key holding the persisted activated flag read by isActive and written by
     * setActive.
     */
    public final static String SY_SP_KEY_IS_ACTIVE = "sy-active-report-state";
    public final static String TAG = "sy-data-report";
    private final UtilFactory utilFactory;
    /**
     * Cached by enterGame and later read by the exit events in gameEvent; empty until a role has
     * entered the game.
     */
    private String serverId;
    private String roleId;
    /**
     * Pending activation task; sdkActive returns at once while this future has not finished, so
     * overlapping activation calls collapse into one.
     */
    private Future<?> activeSubmit;
    /**
     * Counts requestActive posts over the lifetime of this instance and is never reset here, so
     * the retry budget is shared by every activation chain.
     */
    private int times = 0;
    /**
     * Set only when requestActive actually sends an activation. If the stored flag already marks
     * the device as active, it stays false, and gameEvent then sends "unknown" as the device id.
     */
    private boolean isAttribute = false;
    /**
     * Set by roleCreateSuccess and never cleared in this class, so every later enterGame report
     * uses ROLE_CREATE_SUCCEED as its interval event.
     */
    private boolean isFromRoleCreate = false;
    /**
     * Latest role passed to reportedData. roleGameEvent reads it, getRoleMessage returns it and
     * clearRoleMessage clears it.
     */
    private RoleMessage roleMessage;


    public DataReportImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    private void reportRuleGet(RoleMessage roleMessage) {
    }


    /**
     * Sends the enter-game report and caches serverId and roleId first. Null role fields fall back
     * to "" or 0 through Utils.notNull, and the keys written here replace the same keys already
     * filled by getCommonInfo.
     */
    private void enterGame(RoleMessage roleMessage) {
        HashMap<String, String> map = getCommonInfo(roleMessage);
        serverId = Utils.notNull(roleMessage.getServerId(), "");
        roleId = Utils.notNull(roleMessage.getRoleId(), "");
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", serverId);
        map.put("server_name", Utils.notNull(roleMessage.getServerName(), ""));
        map.put("role_id", roleId);
        map.put("role_name", Utils.notNull(roleMessage.getRoleName(), ""));
        map.put("level", String.valueOf(Utils.notNull(roleMessage.getLevel(), 0)));
        map.put("guild", Utils.notNull(roleMessage.getGuild(), ""));
        map.put("money", String.valueOf(Utils.notNull(roleMessage.getMoney(), BigDecimal.ZERO)));
        map.put("battlePower", String.valueOf(Utils.notNull(roleMessage.getBattlePower(), "")));
        map.put("totalRecharge", String.valueOf(Utils.notNull(roleMessage.getTotalRecharge(), "")));
        map.put("vipLevel", String.valueOf(Utils.notNull(roleMessage.getVipLevel(), "")));
        // Only included when present; the value is divided by 1000 with truncation, e.g. 123456
        // becomes "123".
        if (roleMessage.getServerCreatedTime() != null) {
            map.put("serverCreatedTime", String.valueOf(roleMessage.getServerCreatedTime().getTime() / 1000));
        }
        map.put("turnLevel", String.valueOf(Utils.notNull(roleMessage.getTurnLevel(), 0)));
        map.put("appkey_version_code", utilFactory.base().appKeyVersion());
        // After a role has been created on this instance, the interval is measured from role
        // creation instead of login success.
        map.put("interval_event", isFromRoleCreate ? "ROLE_CREATE_SUCCEED" : String.valueOf(ReportEnum.LOGIN_SUCCESS));
        // Milliseconds since the last stored event time. For example, a stored time of 1 000 000
        // and a current time of 1 045 000 give "45000".
        map.put("interval_time", String.valueOf(System.currentTimeMillis() - SyGlobalUtils.config().getEventTime()));
        Log.w(TAG, "enterGame: " + map);
        utilFactory.http().log().reportEnterGame(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, "req" + "：进入游戏上报异常 ", e);
                // Retries by calling enterGame again, which rebuilds the whole map with a fresh
                // device_time. Retries continue without a limit until a send succeeds.
                MAIN_HANDLER.postDelayed(() -> enterGame(roleMessage), 1000);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "req" + "：进入游戏上报成功");
            }
        });
    }

    /**
     * Reports successful role creation. Missing profession fields are sent as the literal text
     * "null", not as empty strings.
     */
    private void roleCreateSuccess(RoleMessage roleMessage) {
        HashMap<String, String> map = getCommonInfo(roleMessage);
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", Utils.notNull(roleMessage.getServerId(), ""));
        map.put("server_name", Utils.notNull(roleMessage.getServerName(), ""));
        map.put("professionid", Utils.notNull(roleMessage.getProfessionId(), "null"));
        map.put("professionname", Utils.notNull(roleMessage.getProfessionName(), "null"));
        map.put("channel", Utils.notNull(utilFactory.base().channelId(), ""));
        map.put("appkey_version_code", utilFactory.base().appKeyVersion());
        map.put("interval_event", String.valueOf(ReportEnum.LOGIN_SUCCESS));
        map.put("interval_time", String.valueOf(System.currentTimeMillis() - SyGlobalUtils.config().getEventTime()));
        map.put("gamerole_sum", String.valueOf(roleMessage.getGameRoleSum()));
        Log.i(TAG, "roleCreateSuccess: " + map);
        // 之后进入游戏上报的间隔事件和时间以创角为准
        isFromRoleCreate = true;
        // Resetting the event time here makes the next enterGame interval_time measure the delay
        // from role creation.
        SyGlobalUtils.config().setEventTime(System.currentTimeMillis());
        utilFactory.http().log().reportRoleCreateSuccess(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, "req：创角上报异常", e);
                // On failure the same role-creation report is sent again after 1 s.
                MAIN_HANDLER.postDelayed(() -> utilFactory.http().log().reportRoleCreateSuccess(map).enqueue(this), 1000);

            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "req" + "：创角上报成功");
            }
        });
    }

    private void roleChange(RoleMessage roleMessage) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        String extraData = utilFactory.base().getExtraData();
        Log.d(TAG, "roleChange: " + extraData);
        // Unlike the other role reports, this one builds a typed request from the user info and
        // role fields. Its failure handler only logs, so a failed level or info update is not
        // resent. getUserInfo() is dereferenced directly here, while getCommonInfo checks it for
        // null.
        SyUpdateReportReq report = new SyUpdateReportReq().setUserId(userInfo.getUserId()).setAppKey(utilFactory.base().appKey()).setServerId(roleMessage.getServerId()).setServerName(roleMessage.getServerName()).setRoleId(roleMessage.getRoleId()).setRoleName(roleMessage.getRoleName()).setRoleLevel(roleMessage.getLevel()).setGuild(roleMessage.getGuild()).setMoney(roleMessage.getMoney()).setAccessToken(userInfo.getAccessToken()).setDeviceId(utilFactory.base().deviceId()).setDeviceIdSecond(utilFactory.base().androidId()).setDeviceType(Build.MODEL).setNetwork(utilFactory.http().netWorkType()).setDeviceTime(System.currentTimeMillis()).setGameVersion(utilFactory.base().getAppVersionName()).setAppkeyVersionCode(utilFactory.base().appKeyVersion()).setExtraData(extraData).setVipLevel(roleMessage.getVipLevel());
        utilFactory.http().sy().roleMessageReport(report).enqueue(new EntityCallback<SyResp<List<String>>>() {
            @Override
            public void onFailure(Call<SyResp<List<String>>> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, "req" + "：角色升级（信息变化）上报失败", e);

            }

            @Override
            public void onResponse(SyResp<List<String>> resp) throws Exception {
                Log.i(TAG, "req" + "：角色升级（信息变化）上报成功");
            }
        });

    }

    /**
     * Sends only the common map, with no role-specific keys added. On failure it calls itself
     * again after 1 s, indefinitely.
     */
    private void selectServerPage(RoleMessage roleMessage) {
        HashMap<String, String> map = getCommonInfo(roleMessage);
        utilFactory.http().log().reportServerPage(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, "req:进入服务器选择界面上报失败", e);
                // The retry rebuilds the common info, so device_time and network values reflect
                // the moment of the retry.
                MAIN_HANDLER.postDelayed(() -> selectServerPage(roleMessage), 1000);

            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "req:进入服务器选择界面上报成功");
            }
        });


    }

    /**
     * Adds user, server and channel keys to the common map. On failure it retries by calling
     * itself, which rebuilds the map.
     */
    private void roleCreatePage(RoleMessage roleMessage) {
        HashMap<String, String> map = getCommonInfo(roleMessage);
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", Utils.notNull(roleMessage.getServerId(), ""));
        map.put("server_name", Utils.notNull(roleMessage.getServerName(), ""));
        map.put("channel", Utils.notNull(utilFactory.base().channelId(), ""));
        utilFactory.http().log().reportRoleCreatePage(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, "req：进入创角界面上报异常 ", e);
                MAIN_HANDLER.postDelayed(() -> roleCreatePage(roleMessage), 1000);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "req" + "：进入创角界面上报成功");
            }
        });
    }

    /**
     * 进行sdk激活上报
     */
    @Override
    public void sdkActive(Activity activity) {
        // A still-running earlier submission means activation is already in progress. Returning
        // here prevents a second OAID wait and a second request.
        if (activeSubmit != null && !activeSubmit.isDone()) {
            return;
        }
        // 异步执行，主线程不等待
        activeSubmit = SyGlobalUtils.syUtil().async().submit(new Runnable() {
            // Shared between the OAID callback and the timeout path on the worker thread, so that
            // only the first of the two calls requestActive; volatile makes the flag set by one
            // thread visible to the other.
            private volatile boolean isReq = false;

            @Override
            public void run() {
                // Starts with zero permits. The worker can only acquire one after the OAID
                // callback releases it, which makes the semaphore a one-shot "OAID ready" signal.
                Semaphore smp = new Semaphore(0);
                BaseMessageFactory baseFactory = utilFactory.base();
                long start = System.currentTimeMillis();
                Log.i(TAG, "outerNetIp active");
                // The chain is: fetch the outer network IP, switch to the UI thread, sync the
                // OAID, then signal and request. Activation therefore waits for both values when
                // they arrive in time.
                SyGlobalUtils.syUtil().outerNetIp(ip -> {
                    Log.i(TAG, "outerNetIp time: " + ((float) (System.currentTimeMillis() - start)) / 1000f);
                    utilFactory.async().uiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseFactory.syncOAID(oaid -> {
                                Log.i(TAG, "outerNetIp syncOAID time: " + ((float) (System.currentTimeMillis() - start)) / 1000f);
                                smp.release();
                                // The permit is released before this check, so the waiting worker
                                // wakes either way. The flag then decides which side sends the
                                // request.
                                if (isReq) return;
                                isReq = true;
                                requestActive(activity);
                            });
                        }
                    });

                });
                // If the permit arrives within 10 s the callback has already requested, so the
                // worker returns. If the wait times out, the worker sends the request itself
                // unless the callback has just set the flag.
                try {
                    // 最多等待10秒，超时仍未请求则直接激活
                    if (smp.tryAcquire(10, TimeUnit.SECONDS) || isReq) return;
                    // The flag is set before requesting so that a late OAID callback sees it and
                    // skips its own request.
                    isReq = true;
                    DataReportImpl.this.requestActive(activity);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void clearRoleMessage() {
        // Only drops the cached role. serverId and roleId used by the exit events are left
        // unchanged.
        roleMessage = null;
    }


    /**
     * 请求激活
     */
    private void requestActive(Activity activity) {

        // Relies on the persisted flag, so once one activation succeeds, every later sdkActive
        // call stops here without touching isAttribute or times.
        if (isActive()) {
            Log.d(TAG, "sdkActive: sy 已经激活");
            return;
        }
        Log.d(TAG, "sdkActive: 去激活");
        Cps.init(activity);
        // Marks this session as attributed, which makes gameEvent attach device identifiers and
        // extra client data.
        isAttribute = true;
        // Resets the interval base, so the request's intervalTime below only measures the delay
        // until the posted UI runnable runs.
        SyGlobalUtils.config().setEventTime(System.currentTimeMillis());

        // The request is built on the UI thread, possibly because some identifiers are read from
        // UI-bound factories; the counter is incremented inside the posted runnable.
        SyHandler.getUi().post(() -> {

            BaseMessageFactory baseFactory = utilFactory.base();
            WebRequestFactory httpFactory = utilFactory.http();
            SyActivityFactory activityFactory = utilFactory.activity();

            times++;
            // intervalTime is narrowed to int milliseconds. Some identifiers that are unavailable
            // on this platform are sent as fixed placeholder strings.
            SyActiveReq activeReq = new SyActiveReq().setWhat("attribute").setAppId(baseFactory.appKey()).setDeviceId(getDeviceId()).setBundleId(activity.getPackageName()).setChannelId(baseFactory.channelId()).setUuid(baseFactory.oaIdForUUID()).setDeviceType(Build.MODEL).setInIp(httpFactory.ip()).setTablet(activityFactory.isPad()).setNetwork(httpFactory.netWorkType()).setOp(httpFactory.getOperator()).setOsVersion(Build.VERSION.RELEASE).setWifiName("default").setAndroidId(baseFactory.androidId()).setIdfv("null").setMac("null").setOs("android").setOaid(baseFactory.oaid()).setAndroidUuid(baseFactory.localUUID()).setImei(baseFactory.imei()).setJhChannel(baseFactory.channelId()).setAndroidId2(baseFactory.androidId()).setAppKey(baseFactory.appKey()).setIntervalEvent(String.valueOf(ReportEnum.LOGIN_PERSON_INFO_PROTECT)).setIntervalTime((int) (System.currentTimeMillis() - SyGlobalUtils.config().getEventTime())).setExtraData(baseFactory.getExtraData()).setAppkeyVersionCode(baseFactory.appKeyVersion());
            Log.w(TAG, "requestActive: " + GsonUtils.toJson(activeReq));

            httpFactory.log().active(activeReq).enqueue(new EntityCallback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {
                    super.onFailure(call, e);
                    // Retries re-enter sdkActive, repeating the IP and OAID wait. With the limit
                    // of 10, a failure at times = 10 still retries and a failure at times = 11
                    // stops, which allows eleven attempts at most.
                    if (MAX_REPORT_TIMES >= times) {
                        HANDLER.postDelayed(() -> sdkActive(activity), 1000);
                    }
                }

                @Override
                public void onResponse(ResponseBody resp) throws Exception {
                    Log.d(TAG, "onResponse: 激活成功" + GsonUtils.toJson(resp));
                    // Persisting the flag makes isActive true, and later activation calls return
                    // early.
                    setActive(true);
                }
            });
        });
    }

    @Override
    public void gameEvent(Context context, ReportEnum event, Map<String, Object> data) {
        // A caller-supplied map is filled in place, so the caller sees the added keys. A null map
        // is replaced with a fresh one.
        data = data == null ? new HashMap<>() : data;
        switch (event) {
            case LOGIN_MAIN_BEGIN:
                data.put("is_attribute", isAttribute() ? 1 : 0);
                // Before attribution, the interval is measured from opening the app; afterwards it
                // is measured from the activation event.
                data.put("interval_event", isAttribute() ? "attribute" : ReportEnum.LOGIN_OPEN_APP);
                break;
            case LOGIN_SUCCESS:
                data.put("is_attribute", isAttribute() ? 1 : 0);
                data.put("interval_event", ReportEnum.LOGIN_MAIN_BEGIN);
                break;
            case LOGIN_EXIT_SHOW:
            case LOGIN_EXIT_THINK_CLICK:
            case LOGIN_EXIT_EXIT_CLICK:
                // Exit-dialog events carry the user and the server and role cached by the last
                // enterGame; before any enterGame, the server and role are sent as empty strings.
                data.put("user_id", TextUtils.isEmpty(String.valueOf(SyGlobalUtils.config().getUserId())) ? "" : SyGlobalUtils.config().getUserId());
                data.put("server_id", TextUtils.isEmpty(serverId) ? "" : serverId);
                data.put("role_id", TextUtils.isEmpty(roleId) ? "" : roleId);
                break;
            case LOGIN_MAIN_BOX_AUTHORIZE_SHOW:
            case LOGIN_MAIN_BOX_AUTHORIZE_CLICK:
            case LOGIN_MAIN_BOX_AUTHORIZE_OHTER_CLICK:
                Log.w(TAG, "LOGIN_MAIN_BOX_AUTHORIZE");
                break;
            default:
                break;
        }
        // The event time is updated before sending, so the next report's interval is measured from
        // this event even if this send fails.
        SyGlobalUtils.config().setEventTime(System.currentTimeMillis());
        // Without attribution the client extra data is serialised from null, and the device id and
        // name are replaced with "unknown" and "".
        SyWebInit.ExtraDataBean extraDataBean = isAttribute ? SyWebInit.ExtraDataBean.make(context) : null;
        String extra_data = utilFactory.gson().toJson(extraDataBean);
        String data_extra_data = utilFactory.gson().toJson(data);
        SyReportActivityShowReq req = new SyReportActivityShowReq()
                .setEvent(event.name())
                .setDeviceId(isAttribute ? utilFactory.base().deviceId() : "unknown")
                .setAppKey(utilFactory.base().appKey())
                .setDeviceName(isAttribute ? utilFactory.base().getDeviceName() : "")
                .setOs("android")
                .setSystemVersion(Build.VERSION.RELEASE)
                .setUserId(String.valueOf(utilFactory.config().getUserId()))
                .setExtraData(data_extra_data)
                .setClientExtraData(extra_data);
        Log.w(TAG, "gameEvent: " + utilFactory.gson().toJson(req));
        utilFactory.http().sy().reportActivityShow(req).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, event.name() + "report onFailure: \n" + e);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, event.name() + " report success");
            }
        });
    }

    @Override
    public void floatBallReport(Context context, ReportEnum event, Map<String, Object> data) {
        // Differs from gameEvent: it always includes device identifiers and client extra data
        // whatever isAttribute says, it does not update the event time, and it does not replace a
        // null data map.
        SyWebInit.ExtraDataBean extraDataBean = SyWebInit.ExtraDataBean.make(context);
        String extra_data = utilFactory.gson().toJson(extraDataBean);
        String data_extra_data = utilFactory.gson().toJson(data);
        SyReportActivityShowReq req = new SyReportActivityShowReq().setEvent(event.name()).setDeviceId(utilFactory.base().deviceId()).setAppKey(utilFactory.base().appKey()).setDeviceName(utilFactory.base().getDeviceName()).setOs("android").setSystemVersion(Build.VERSION.RELEASE).setUserId(String.valueOf(utilFactory.config().getUserId())).setExtraData(data_extra_data).setClientExtraData(extra_data);
        Log.w(TAG, "floatBallReport: " + utilFactory.gson().toJson(req));
        utilFactory.http().sy().reportActivityShow(req).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, event.name() + "report onFailure: \n" + e);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, event.name() + " report success");
            }
        });
    }


    private void roleGameEvent(String eventName, String eventData) {
        // Uses the stored role from reportedData. If that role is null, getCommonInfo catches the
        // failure and the role keys are simply missing.
        HashMap<String, String> commonInfo = getCommonInfo(roleMessage);
        String extraData = commonInfo.get("extra_data");
        commonInfo.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        commonInfo.put("appkey", utilFactory.base().appKey());
        commonInfo.put("event", eventName);
        commonInfo.put("extra_data", extraData);
        commonInfo.put("event_data", eventData);
        commonInfo.put("user_name", utilFactory.config().getUserInfo().getUserName());
        Log.i(TAG, "游戏内角色事件完成: " + commonInfo);
        SyGlobalUtils.config().setEventTime(System.currentTimeMillis());
        utilFactory.http().log().reportDataGameEvent(commonInfo).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, "游戏内角色事件完成上报异常", e);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "游戏内角色事件完成上报成功:" + eventName);
            }
        });
    }

    private void tutorialFinish(RoleMessage roleMessage) {
        getCommonInfo(roleMessage);
        BaseMessageFactory baseFactory = utilFactory.base();
        SyActivityFactory activityFactory = utilFactory.activity();
        WebRequestFactory httpFactory = utilFactory.http();
        // Reuses the activation-style request with user id and name added. The bundle id comes
        // from the current valid activity, not from an activity passed in.
        SyActiveReq activeReq = new SyActiveReq().setWhat("attribute").setAppId(baseFactory.appKey()).setDeviceId(getDeviceId()).setBundleId(activityFactory.getCurrentValidActivity().getPackageName()).setChannelId(baseFactory.channelId()).setUuid(baseFactory.oaIdForUUID()).setDeviceType(Build.MODEL).setInIp(httpFactory.ip()).setTablet(activityFactory.isPad()).setNetwork(httpFactory.netWorkType()).setOp(httpFactory.getOperator()).setOsVersion(Build.VERSION.RELEASE).setWifiName("default").setAndroidId(baseFactory.androidId()).setIdfv("null").setMac("null").setOs("android").setOaid(baseFactory.oaid()).setAndroidUuid(baseFactory.localUUID()).setImei(baseFactory.imei()).setJhChannel(baseFactory.channelId()).setAndroidId2(baseFactory.androidId()).setAppKey(baseFactory.appKey()).setExtraData(baseFactory.getExtraData()).setAppkeyVersionCode(baseFactory.appKeyVersion()).setUserId(String.valueOf(utilFactory.config().getUserId())).setUserName(utilFactory.config().getUserInfo().getUserName());
        Log.i(TAG, "完成新手教程: " + utilFactory.gson().toJson(activeReq));
        SyGlobalUtils.config().setEventTime(System.currentTimeMillis());
        utilFactory.http().log().reportTutorialFinsih(activeReq).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                super.onFailure(call, e);
                Log.e(TAG, "req：新手任务完成上报异常", e);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "完成新手教程上报成功:" + utilFactory.gson().toJson(resp));

            }
        });
    }

    @Override
    public RoleMessage getRoleMessage() {
        return roleMessage;
    }

    @Override
    public void reportedData(Report scene, RoleMessage roleMessage) {
        // The role is stored before the login check, so getRoleMessage returns it even when the
        // report is skipped.
        this.roleMessage = roleMessage;
        // Every scene needs a logged-in user; without one nothing is sent and nothing is queued
        // for later.
        if (!utilFactory.config().isLogin()) {
            Log.w(TAG, "roleChange: 还未登录");
            return;
        }
        Log.i(TAG, "上报: " + scene.name() + "\n roleMsg:" + utilFactory.gson().toJson(roleMessage));
        switch (scene) {
            case SELECT_SERVER_PAGE:
                selectServerPage(roleMessage);
                break;
            case CREATE_ROLE_PAGE:
                roleCreatePage(roleMessage);
                break;
            case CREATE_ROLE:
                roleCreateSuccess(roleMessage);
                break;
            case ENTER_GAME:
                enterGame(roleMessage);
                // Entering the game also triggers a check of the active event configuration for
                // this role.
                SyGlobalUtils.event().checkActiveConfig(roleMessage);
                break;
            case UPGRADE_LEVEL:
                roleChange(roleMessage);
                // If the new level crosses the configured threshold, the LEVEL_UP rule is selected
                // as the current rule before the dialog is shown, so the dialog uses that rule.
                boolean isLeveUp = SyGlobalUtils.config().sdkConfig().checkLevleUpCorpWechat(roleMessage.getLevel());
                Log.w(TAG, "reportedData---->" + isLeveUp);
                if (isLeveUp) {
                    SyGlobalUtils.syUtil().config().sdkConfig().setCurrentShowActivityRuleJson(SDKConfigType.LEVEL_UP);
                    SyGlobalUtils.event().showCorpWechat();
                }
                break;
            case TUTORIAL_FINISH:
                tutorialFinish(roleMessage);
                break;
            case LEVEL_FINISH:
                // Section fields go into a nested JSON string sent as event_data. The number
                // fields are converted to strings first, so a null number becomes "null".
                Map dataMap = MapUtil.builder().put("section_type", roleMessage.getSectionType()).put("main_section_no", String.valueOf(roleMessage.getMainSectionNo())).put("section_value", roleMessage.getSectionValue()).put("section_name", roleMessage.getSectionName()).put("section_id", roleMessage.getSectionId()).put("section_sum", String.valueOf(roleMessage.getSectionSum())).build();
                roleGameEvent("complete_section", utilFactory.gson().toJson(dataMap));
                break;
            case QUEST_FINISH:
                // Reuses the dataMap variable declared in the LEVEL_FINISH case, since both cases
                // share the scope of the switch.
                dataMap = MapUtil.builder().put("quest_type", roleMessage.getQuestType()).put("quest_value", String.valueOf(roleMessage.getQuestValue())).put("quest_name", roleMessage.getQuestName()).put("quest_id", roleMessage.getQuestId()).build();
                roleGameEvent("quest", utilFactory.gson().toJson(dataMap));
                break;
            case OPEN_MALL:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("shop_id", roleMessage.getShopId());
                } catch (JSONException e) {
                    // A JSONException from putting the shop id is rethrown unchecked, which aborts
                    // this report and propagates to the caller.
                    throw new RuntimeException(e);
                }
                roleGameEvent("open_shop", jsonObject.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void activeForPermCheck(Activity activity) {
        // This check only avoids the asynchronous setup; requestActive checks the same flag again.
        if (isActive()) {
            Log.d(TAG, "activeForPermCheck: sy 已经激活");
            return;
        }
        sdkActive(activity);
    }

    /**
     * Builds the base map for most role reports. The device identifiers are also copied to
     * top-level keys and nested as JSON under extra_data. The role keys are filled last, and a
     * failure there is only logged.
     */
    private HashMap<String, String> getCommonInfo(RoleMessage roleMessage) {
        BaseMessageFactory baseFactory = utilFactory.base();
        WebRequestFactory httpFactory = utilFactory.http();
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("device_id", baseFactory.deviceId());
        map.put("device_id_second", baseFactory.androidId());
        map.put("device_type", Build.MODEL);
        map.put("network", httpFactory.netWorkType());
        map.put("op", httpFactory.getOperator());
        map.put("os", "android");
        map.put("osversion", Build.VERSION.RELEASE);
        // Sent in seconds, e.g. 1234567 ms becomes "1234".
        map.put("device_time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("appkey", baseFactory.appKey());
        map.put("game_version", baseFactory.getAppVersionName());
        map.put("sdk_version", baseFactory.getSdkVersion());
        map.put("appkey_version_code", utilFactory.base().appKeyVersion());
        if (userInfo != null) {
            map.put("user_id", String.valueOf(userInfo.getUserId()));
        }

        String channel = baseFactory.channelId();
        String android_id = baseFactory.androidId();
        // The returned map is modified in place; whether that affects later getExtraDataMap calls
        // depends on whether it returns a copy.
        Map<String, String> extraDataMap = utilFactory.base().getExtraDataMap();
        extraDataMap.put("android_uuid", baseFactory.localUUID());
        extraDataMap.put("oaid", baseFactory.oaid());
        extraDataMap.put("imei", baseFactory.imei());
        extraDataMap.put("jh_channel", TextUtils.isEmpty(channel) ? "" : channel);
        extraDataMap.put("android_id", TextUtils.isEmpty(android_id) ? "" : android_id);
        extraDataMap.put("appkey", baseFactory.appKey());
        extraDataMap.put("client_ip", httpFactory.outerNetIp());
        extraDataMap.put("device_brand", DeviceUtils.getManufacturer());
        // Serialised before the merge below, so extra_data holds only the extra-data entries and
        // not the top-level keys.
        map.put("extra_data", utilFactory.gson().toJson(extraDataMap));
        // The merge writes every extra entry as a top-level key as well; for appkey the value is
        // the same as the one written above.
        map.putAll(extraDataMap);

        // A null roleMessage throws on the first getter and lands in the catch. Any keys already
        // written before a later failure stay in the map.
        try {
            map.put("role_id", roleMessage.getRoleId());
            map.put("role_name", roleMessage.getRoleName());
            map.put("level", String.valueOf(roleMessage.getLevel()));
            map.put("guild", roleMessage.getGuild());
            map.put("battle_power", String.valueOf(roleMessage.getBattlePower()));
            map.put("total_recharge", String.valueOf(roleMessage.getTotalRecharge()));
            map.put("access_token", roleMessage.getAccessToken());
            map.put("vip_level", String.valueOf(roleMessage.getVipLevel()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    private boolean isAttribute() {
        return isAttribute;
    }


    /**
     * Reads the persisted flag, defaulting to false when nothing has been stored.
     */
    public boolean isActive() {
        return utilFactory.activity().globalSP().getBoolean(SY_SP_KEY_IS_ACTIVE, false);
    }

    /**
     * Written only after a successful activation response.
     */
    private void setActive(boolean active) {
        utilFactory.activity().putSp(SY_SP_KEY_IS_ACTIVE, active);
    }


    private String getDeviceId() {
        return utilFactory.base().deviceId();
    }


}
