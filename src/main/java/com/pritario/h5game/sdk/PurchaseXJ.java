/*
 * Turns a recharge request from the game page into SDK payment parameters and starts the payment
 * on the UI thread. The incoming JSON is stored in jsonObj and read inside the posted runnable.
 * Right after starting the payment, it calls the shared LoginXJ instance's
 * jsToBackGameEntranceBefore. setActivity must be called before jsToShowRecharge, because the
 * runnable is posted through activity.
 */
package com.pritario.h5game.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.params.PayParams;
import com.pritario.h5game.activity.MainActivity;
import com.wx.fx.core.WXinSDK;

import org.json.JSONObject;

public class PurchaseXJ {
    static PurchaseXJ ins;

    Activity activity = null;

    /**
     * Holds the most recent recharge payload and is read by the runnable posted in
     * jsToShowRecharge.
     */
    JSONObject jsonObj = null;

    /**
     * Obtained when this object is built; it is the same singleton the login flow uses.
     */
    private final LoginXJ login = LoginXJ.getInstance();
    private final WXinSDK sdk = WXinSDK.getInstance();

    public static PurchaseXJ getInstance() {
        if (ins == null) {
            ins = new PurchaseXJ();
        }
        return ins;
    }

    /**
     * 显示提示信息
     *
     */
    private void showTip(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示充值页面
     *
     * @param jsonObject 充值参数
     */
    public void jsToShowRecharge(JSONObject jsonObject) {
        // The payload is stored first because the runnable below reads the field, not the
        // parameter.
        jsonObj = jsonObject;
        activity.runOnUiThread(() -> {
            PayParams params = new PayParams();
            params.setGorder(jsonObj.optString("orderId"));
            params.setServerID(jsonObj.optString("serverId"));
            params.setServerName(jsonObj.optString("serverName"));
            params.setRoleID(jsonObj.optString("roleId"));
            params.setAccessToken(jsonObj.optString("token"));
            params.setRoleLevel(jsonObj.optString("roleLevel"));
            params.setRoleVipLevel(jsonObj.optString("vipLevel"));
            params.setRoleName(jsonObj.optString("roleName"));
            // optInt returns 0 for a missing "amount" or "rate", so those are sent as zero.
            params.setMoney(jsonObj.optInt("amount"));
            params.setRate(jsonObj.optInt("rate"));
            params.setProductDesc(jsonObj.optString("goodsDesc"));
            params.setProductId(jsonObj.optString("goodsId"));
            params.setProductName(jsonObj.optString("goodsName"));
            // Every order is sent as a quantity of one, whatever the payload contains.
            params.setProductNumber("1");
            params.setExtension(jsonObj.optString("extension"));
            params.setNotifyUrl(jsonObj.optString("payNotifyUrl"));
            sdk.pay(activity, params, new LWCallBackListener<Object>() {
                @Override
                public void onFailure(int i, String s) {

                }

                @Override
                public void onSuccess(Object o) {

                }
            });
            // Runs as soon as sdk.pay returns, without waiting for either payment callback.
            login.jsToBackGameEntranceBefore();
        });
    }

    /**
     * 设置Activity引用
     *
     * @param act Activity实例
     */
    public void setActivity(MainActivity act) {
        // Required before jsToShowRecharge or showTip, both of which use activity.
        this.activity = act;
    }
}
