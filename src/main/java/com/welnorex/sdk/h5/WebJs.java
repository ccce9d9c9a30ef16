/*
 * Bridges JavaScript calls from a WebView page to the native SDK. Each method marked
 * @JavascriptInterface is invoked on a thread other than the UI thread, so each one posts its work
 * to the activity's UI thread before touching SDK objects. Methods that take a JSON string parse
 * it into an H5-side model, then copy the fields one by one into the SDK model that RyAPI expects.
 * The activity and the verify listener passed to the constructor are held for the object's
 * lifetime.
 */
package com.welnorex.sdk.h5;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welnorex.gather.connect.RyAPI;
import com.welnorex.sdk.dialog.FcmDialog;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.sdk.net.model.UserExtraData;
import com.welnorex.sdk.widget.ControlCenter;
import com.welnorex.utils.JsonUtils;
import com.welnorex.utils.LogUtil;

public class WebJs {
    private static final String TAG = "welnorex";

    Activity mActivity;
    ForceVerifyLintener forceVerifyLintener;

    public WebJs(Activity mActivity, ForceVerifyLintener forceVerifyLintener) {
        this.mActivity = mActivity;
        this.forceVerifyLintener = forceVerifyLintener;
    }

    @JavascriptInterface
    public void switchUser() {
        // Logging out through RyAPI is how the page switches accounts; RyAPI receives only the
        // activity, not a user id.
        LogUtil.i("game logout");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RyAPI.getInstance().logout(mActivity);
            }
        });
    }

    @JavascriptInterface
    public void pay(final String jsonStr) {
        LogUtil.i("class method pay , " + jsonStr);
        LogUtil.i("mActivity , " + mActivity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The whole JSON payload is parsed on the UI thread, inside the posted task, not
                // on the calling JS thread.
                H5PayParams params = JsonUtils.fromJson(jsonStr, H5PayParams.class);
                PayParams payParams = new PayParams();
                payParams.setBuyNum(params.getBuyNum());
                // Appending "" turns the server id into text. For example, 12 becomes "12". The
                // role id below is converted the same way.
                payParams.setServerId(params.getServerId() + "");
                payParams.setServerName(params.getServerName());
                payParams.setRoleId(params.getRoleId() + "");
                payParams.setRoleName(params.getRoleName());
                payParams.setRoleLevel(params.getRoleLevel());
                payParams.setUserId(params.getUserId());
                payParams.setVip(params.getVip());
                payParams.setPrice(params.getPrice());
                payParams.setProductId(params.getProductId());
                payParams.setProductName(params.getProductName());
                payParams.setExtension(params.getExtension());
                // The payment starts only after every field has been copied, so the order of the
                // setters above does not matter.
                RyAPI.getInstance().pay(mActivity, payParams);
            }
        });
    }

    @JavascriptInterface
    public void reportUserInfo(final String userinfo) {
        Log.e(TAG, "userinfo = " + userinfo.toString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calling toString on a String returns the same text, so the JSON is parsed
                // exactly as the page sent it.
                RoleDataReport report = JsonUtils.fromJson(userinfo.toString
                        (), RoleDataReport.class);
                UserExtraData data = new UserExtraData();
                data.setDataType(report.getDataType());
                data.setServerID(report.getServerId() + "");
                data.setServerName(report.getServerName());
                data.setRoleID(report.getRoleId() + "");
                data.setRoleName(report.getRoleName());
                data.setUserId(report.getUserId());
                // Role level and money are converted to text the same way as the ids, for the
                // string setters of UserExtraData.
                data.setRoleLevel(report.getRoleLevel() + "");
                data.setMoneyNum(report.getMoneyNum() + "");
                RyAPI.getInstance().submitExtendData(mActivity, data);
            }
        });
    }

    @JavascriptInterface
    public void auth() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both listener callbacks are empty, so success or failure of the prompt has no
                // effect here.
                ControlCenter.getInstance().fcmTips(true, false, new FcmDialog.FcmListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public void exitGame() {
        LogUtil.i("exitGame");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finishing the activity comes first. System.exit(0) then ends the whole process,
                // so no code after it runs.
                mActivity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Declares two callbacks: one carries a time and content on success, the other a click code
     * and message on failure.
     */
    public interface ForceVerifyLintener {
        void onForceVerifySuccess(String time, String content);

        void onForceVerifyFail(String clickCode, String clickMessage);
    }
}
