/*
 * Hosts the payment fragment in a container activity and turns the result code the activity
 * finishes with into a PayResult callback. pay() starts the activity for a result with the PayInfo
 * as its extra, and the fragment receives those same extras as its arguments.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.app.Activity;
import android.os.Bundle;

import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResult;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * 支付Activity
 */
public class PayActivity extends ContainerActivity {

    private PayFragment fragment;

    /**
     * These are the result codes mapped in pay(); any other code, including no result at all, is
     * reported as PayResult.NONE.
     */
    public static final int PAY_SUCCESS = 11111;
    public static final int PAY_FAILURE = 22222;
    public static final int PAY_CANCEL = 333333;

    /**
     * 支付
     *
     * @param info   支付信息
     * @param result 支付结果回调
     */
    public static void pay(Activity context, PayInfo info, final PayResultListener result) {
        ActUtil.startActivityForResult(context, PayActivity.class, info, (resultCode, intent) -> {
            switch (resultCode) {
                case PAY_SUCCESS:
                    result.payResult(PayResult.SUCCESS, "支付完成");
                    break;
                case PAY_FAILURE:
                    result.payResult(PayResult.FAILURE, "支付失败");
                    break;
                case PAY_CANCEL:
                    result.payResult(PayResult.CANCEL, "支付取消");
                    break;
                default:
                    result.payResult(PayResult.NONE, "未知情况，请以游戏内实际支付为准");
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel, so the caller gets PayResult.CANCEL.
        setResult(PAY_CANCEL);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smallContainer(false);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            fragment = new PayFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
        }
    }
}
