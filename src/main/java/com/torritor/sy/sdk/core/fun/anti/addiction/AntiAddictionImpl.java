/*
 * Polls a server-side anti-addiction check for the logged-in user and reacts to each verdict with
 * UI. The onCreate and onResume hooks call startReport, which schedules antiAddictionCheck on the
 * executor set in constructorInit, so constructorInit must run first. Each check sends user,
 * device and role data; the reply can open a welfare page, stop polling, open the anti-addiction
 * page with a quit type, or show a blocking dialog that exits the app. The volatile isLooper flag
 * is shared across threads: result 0 clears it and cancels the task, and checkAnti sets it again
 * to resume polling.
 */
package com.torritor.sy.sdk.core.fun.anti.addiction;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AntiAddiction;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class AntiAddictionImpl implements AntiAddiction, SyAntiAddictionEvent, UtilModule {

    /**
     * 异步任务调度器
     */
    private ScheduledExecutorService scheduled;

    /**
     * 防沉迷自动轮训 任务
     */
    private ScheduledFuture<?> future;

    /**
     * 是否轮询
     * 防沉迷状态正常时，需要进行轮询
     * 异常的防沉迷状态不需要进行轮询
     */
    private volatile boolean isLooper = true;


    /**
     * Supplies every collaborator used here: config and login state, base app data, the HTTP
     * client, the executor, activity tracking and app exit.
     */
    private final UtilFactory utilFactory;

    /**
     * 防沉迷检查间隔时间
     */
    private static final long DELAY_MILLIS = 2 * 60 * 1000;


    public static final String TAG = "sy-anti";

    public AntiAddictionImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void constructorInit() {
        // Must run before startReport, which calls scheduleAtFixedRate on this executor.
        scheduled = utilFactory.async().getScheduled();
    }

    /**
     * App进入可见后， 进行防沉迷检测数据上报
     */
    @SyLifecycle(SyLifeType.onCreate)
    public void onCreate() {
        // Once a normal result (0) has cleared the flag, this early return stops each new create
        // from rescheduling; in this class only checkAnti turns polling back on.
        if (!isLooper) return;
        startReport();
    }

    @SyLifecycle(SyLifeType.onResume)
    public void onResume() {
        // Repeated resumes do not stack tasks, because startReport creates one only when none
        // exists or the previous one is done.
        if (!isLooper) return;
        startReport();
    }

    /**
     * 防沉迷FCM上报检查
     */
    private void antiAddictionCheck() {

        // Runs on the executor each period; a logged-out user skips the request, but the task
        // keeps firing, so checks begin once the user logs in.
        boolean login = utilFactory.config().isLogin();
        if (!login) return;
        // Checked again here because the flag may have been cleared after this run was already
        // queued.
        if (!isLooper) return;

        Log.i(TAG, "FCM轮训");
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        String appKey = utilFactory.base().appKey();
        String deviceId = utilFactory.base().deviceId();


        // Role fields stay unset when no role has been reported; the request is still sent with
        // account and device data.
        SyAntiAddictionReq checkAntiAddiction = new SyAntiAddictionReq();
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        if (roleMessage != null) {
            checkAntiAddiction.setRoleId(roleMessage.getRoleId());
            checkAntiAddiction.setRoleName(roleMessage.getRoleName());
            checkAntiAddiction.setServerId(roleMessage.getServerId());
            checkAntiAddiction.setServerName(roleMessage.getServerName());
        }
        checkAntiAddiction
                .setAppKey(appKey)
                .setUserId(userInfo.getUserId())
                .setAccessToken(userInfo.getAccessToken())
                .setDeviceId(deviceId)
                .setIsGuest("")
                .setExtraData(utilFactory.base().getExtraData());

        // The reply arrives asynchronously. Failures go only to the base handler and leave the
        // schedule alone, so the next period simply tries again.
        EntityCallback.execute(
                utilFactory.http().sy().checkAnti(checkAntiAddiction),
                new EntityCallback<SyResp<SyAntiAddictionResp>>() {
                    @Override
                    public void onFailure(Call<SyResp<SyAntiAddictionResp>> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(SyResp<SyAntiAddictionResp> data) throws Exception {
                        SyAntiAddictionResp content = data.getContent();
                        // A missing body is raised as an exception to EntityCallback instead of
                        // being read as any result code.
                        if (content == null) throw new SyException("null == content");

                        //红包状态
                        if (content.getPacket() != null) {
                            int status = content.getPacket().getStatus();
                            // The packet check runs before the result switch and independently of
                            // it, so one response can both open the welfare page and act on its
                            // result.
                            if (status == 1) {
                                showRedPacketDialog();
                            }
                            Log.d(TAG, "checkAnti status：" + status);
                        }

                        //防沉迷状态
                        int result = content.getResult();

                        // Any result value not listed below changes nothing, and polling
                        // continues.
                        switch (result) {
                            //0：正常
                            case 0:
                                // Clearing the flag first stops onCreate, onResume and startReport
                                // from rescheduling; cancel(false) lets a check that is already
                                // running finish.
                                isLooper = false;
                                future.cancel(false);
                                Log.d(TAG, "onResponse: 停止轮训");
                                break;
                            //4：唤起实名认证
                            case 4:
                                // Cases 4, 3 and 7 leave the task running, so while the server
                                // keeps returning the same result, the page or dialog is requested
                                // again every two minutes.
                                showPopupExitGame(1);
                                Log.d(TAG, "onResponse: 唤起实名认证");
                                break;
                            //3：游戏时间到
                            case 3:
                                showPopupExitGame(4);
                                Log.d(TAG, "onResponse: 游戏时间到");
                                break;
                            //7：弹出退出提示
                            case 7:
                                showFreezeDialog();
                                break;

                        }
                    }

                }
        );
    }

    /**
     * 防沉迷唤起
     *
     * @param quitType 退出类型
     */
    private void showPopupExitGame(Integer quitType) {
        // With no URL stored, for example before saveAntiUrl has run, no page is shown.
        String s = utilFactory.config().webUrl().get(URLType.ANTI_ADDICTION);
        if (TextUtils.isEmpty(s)) return;
        // A base ending in /anti with quitType 4 gives /anti?quit_type=4. The base must not
        // already contain a query string, or a second '?' is added.
        String url = s + "?quit_type=" + quitType;
        // The back listener turns a back press on this page into eventExitApp.
        ThirdApplicationContainerActivity.load(
                utilFactory.application(),
                new LoadConfig(url)
                        .setSizeType(LoadConfig.SizeType.SMALL)
                        .setCanBankToFinishActivity(false)
                        .setOnBackPressedListener(() -> SyGlobalUtils.event().eventExitApp())
        );
    }


    private void showFreezeDialog() {
        // Posted to the UI thread, where dialogs and toasts must be created.
        SyHandler.getUi().post(() -> {
            Activity activity = utilFactory.activity().getCurrentValidActivity();
            //存在activity,弹出dialog，阻止一切操作
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(utilFactory.activity().getCurrentValidActivity());
                builder.setTitle("提示");
                builder.setMessage("网络波动，请重新连接！");
                builder.setCancelable(false);  // 设置对话框不能被取消
                // This is the only button and the dialog cannot be cancelled, so the only way out
                // finishes the current activity and exits the app.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    utilFactory.activity().getCurrentValidActivity().finish();
                    utilFactory.system().exitApp(utilFactory.application());
                });
                builder.create().show();
            } else {
                // With no valid activity the user sees a toast instead, and the app exits 3000 ms
                // later.
                Toast.makeText(utilFactory.application(), "网络波动，请重新连接！即将退出游戏", Toast.LENGTH_SHORT).show();
                SyHandler.getUi().postDelayed(() -> {
                    utilFactory.system().exitApp(utilFactory.application());
                }, 3000);

            }
        });

    }

    private void showRedPacketDialog() {
        SyHandler.getUi().post(() -> {

            Activity activity = utilFactory.activity().getCurrentValidActivity();
            // With no valid activity the welfare page is skipped for this check; a later reply
            // with packet status 1 tries again.
            if (activity != null) {
                String url = SyGlobalUtils.syUtil().config().webUrl().get(URLType.WELFARE_DRAW_URL);
                try {
                    // If the container activity is already in front, it is finished first and the
                    // welfare page is loaded 1000 ms later from the application context, so it
                    // replaces the open container.
                    if (activity.getClass().equals(ThirdApplicationContainerActivity.class)) {
                        activity.finish();
                        SyHandler.getUi().postDelayed(() -> {
                            try {
                                ThirdApplicationContainerActivity.load(
                                        utilFactory.application(),
                                        new LoadConfig(url)
                                );
                            } catch (Exception e) {
                                Log.e(TAG, "showRedPacketDialog: load failed", e);
                            }
                        }, 1000L);
                        return;
                    }
                    ThirdApplicationContainerActivity.load(
                            activity,
                            new LoadConfig(url)
                    );
                } catch (Exception e) {
                    Log.e(TAG, "showRedPacketDialog: load failed", e);
                }
            }


        });
    }


    private void startReport() {
        Log.d(TAG, "startReport: 检查调度器状态");
        if (!isLooper) return;
        // A new task is created only when none exists or the last one was cancelled or has ended,
        // which keeps a single periodic check running.
        if (null == future || future.isDone()) {
            // The first delay comes from Utils.intRandom; after that, runs repeat every
            // DELAY_MILLIS, 2 × 60 × 1000 = 120000 ms, which is two minutes.
            long initial = Utils.intRandom(500L, 5 * 1000L, 10 * 1000L, 1000L);
            Log.d(TAG, "startReport: 创建一个新的 scheduleAtFixedRate 任务 initial:" + initial);
            future = scheduled.scheduleAtFixedRate(this::antiAddictionCheck, initial, DELAY_MILLIS, TimeUnit.MILLISECONDS);

        }
    }


    /**
     * 防沉迷状态恢复时，打开轮询
     */
    @Override
    public void checkAnti() {
        // The flag must be set before startReport, which returns early while it is false. The
        // earlier cancelled future counts as done, so a fresh task is scheduled.
        isLooper = true;
        startReport();
    }

    @Override
    public void saveAntiUrl(String url) {
        // Stores the base URL that showPopupExitGame reads later; a null or empty value there
        // suppresses the page.
        utilFactory.config().webUrl().put(URLType.ANTI_ADDICTION, url);
        Log.d(TAG, "saveAntiUrl: " + url);
    }
}
