/*
 * Schedules a one-time check of the stored user's status on the injected handler, five minutes
 * after checkUserStatus is called, and sends a userCheck request for that user. The flow continues
 * only when the response succeeds with ret 1 and its content has status 0. It then posts to the UI
 * handler, which shows a non-cancelable dialog whose button finishes the activity and exits the
 * app. If the activity can no longer host a dialog, a toast is shown instead and the app exits
 * three seconds later.
 */
package com.torritor.sy.sdk.core.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyUserCheckReq;
import com.torritor.sy.sdk.core.http.entity.UserStatusMessage;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

public class UserConfig {

    public static final String TAG = "user-config";
    /**
     * Static UI-thread handler shared by every instance; dialog and toast work is posted here
     * because Android views must be touched on the main thread.
     */
    public static final SyHandler MAIN_HANDLER = SyHandler.getUi();
    private final UtilFactory utilFactory;
    private final ConfigFactory configFactory;
    /**
     * Runs the delayed status check; separate from MAIN_HANDLER.
     */
    private final SyHandler handler;

    public UserConfig(UtilFactory utilFactory, ConfigFactory configFactory, SyHandler handler) {
        this.utilFactory = utilFactory;
        this.configFactory = configFactory;
        this.handler = handler;
    }


    private void showDialog(Activity activity) {
        MAIN_HANDLER.post(() -> {
            // A finishing or destroyed activity cannot show a dialog, so that case falls back to a
            // toast and a timed exit using the application context.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示")
                        .setMessage("网络波动，请重新连接！")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    activity.finish();
                                    utilFactory.system().exitApp(activity);
                                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                Toast.makeText(utilFactory.application(), "网络波动，请重新连接！即将退出游戏", Toast.LENGTH_SHORT).show();
                // The 3000 ms delay gives the short toast time to appear before the app exits.
                MAIN_HANDLER.postDelayed(() -> utilFactory.system().exitApp(utilFactory.application()), 3000L);
            }
        });
    }


    /**
     * Each call schedules exactly one check and nothing repeats it, so further checks need further
     * calls.
     */
    public void checkUserStatus(Activity activity) {
        // 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
        handler.postDelayed(() -> {
            // The user id is read when the task runs, not when it is scheduled.
            Integer userId = configFactory.getUserId();
            Log.d(TAG, "检查用户状态");
            utilFactory.http().sy().userCheck(new SyUserCheckReq().setUserId(userId)).enqueue(new EntityCallback<SyResp<UserStatusMessage>>() {
                @Override
                public void onResponse(SyResp<UserStatusMessage> resp) throws Exception {
                    if (1 != resp.getRet().intValue()) {
                        Log.w(TAG, "用户状态：" + resp.getMsg());
                        return;
                    }
                    UserStatusMessage content = resp.getContent();
                    if (content == null) {
                        Log.w(TAG, "用户状态：" + utilFactory.gson().toJson(resp));
                        return;
                    }
                    // Only status 0 triggers the exit dialog; any other status is ignored.
                    if (content.getStatus() == 0) {
                        showDialog(activity);
                    }
                }
            });
        }, 5 * 60 * 1000L);
    }
}
