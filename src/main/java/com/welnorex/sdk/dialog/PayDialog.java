/*
 * Shows the in-game payment dialog built from the pay parameters held by ConnectSDK, and drives
 * each payment route from a tap to a result reported through RySDK.onResult. Tapping a channel row
 * posts the order to the pay endpoint. The wx and zfb routes open WebReActivity with the returned
 * URL and query the order once onActivityResult fires. The yhk route renders the returned data as
 * a QR code and polls the order on ewmTimer. getOrderResult is the shared query, and its orderType
 * "0" or "1" selects one-shot or polling handling.
 */
package com.welnorex.sdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.base.BaseInfo;
import com.welnorex.components.WebReActivity;
import com.welnorex.gather.RySDK;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.sdk.manager.OrderManager;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.CallBackAdapter;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.PayParams;
import com.welnorex.sdk.net.model.WebPayUrlBean;
import com.welnorex.sdk.net.utilss.MD5;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.Constants;
import com.welnorex.utils.EwmUtils;
import com.welnorex.utils.IsFastClickUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * mContext is not declared here, so it is inherited from BaseDialogFragment; layout and view ids
 * are resolved by name through Utils.addRInfo rather than through R constants.
 */
public class PayDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView welnorex_iv_close_dia;
    private TextView welnorex_tv_service_name;
    private LinearLayout welnorex_ll_wxpay, welnorex_ll_zfbpay, welnorex_ll_yhkpay;
    private TextView welnorex_tv_game_name, welnorex_tv_price, welnorex_tv_game_hint, welnorex_tv_pay_select;
    private LinearLayout welnorex_ll_notify, welnorex_ll_pay_type;
    /**
     * Loaded once in initData. Every request reads it, and each successful order request stores
     * the server's order id back into it through setRyOrderID.
     */
    private PayParams mPayParams;
    /**
     * Set on each channel tap to "wx", "zfb" or "yhk" before the matching request method runs.
     */
    private String payChannel = "";
    /**
     * Runs the single delayed order query after the web payment screen returns. It is created
     * lazily, reused while non-null, and cancelled in onDestroyView.
     */
    private Timer timer;
    /**
     * Drives the repeating QR-code order poll. getEwmCallBack replaces it; hintEwm, a successful
     * poll and onDestroyView cancel it and set it to null.
     */
    private Timer ewmTimer;
    private static final String TAG = "welnorex";
    private TextView welnorex_tv_notify_paomadeng;
    private ImageView welnorex_iv_pay_notify;
    private ImageView welnorex_iv_ewm;
    private AnimationDrawable mFrameAnim;
    /**
     * Counts poll ticks since the current QR code was shown; it is updated on the Timer's
     * background thread.
     */
    private int ewmCnt;

    @Override
    public void initView(View view) {
        // Cleared every time the dialog view is built.
        Constants.ISPAYCALLBACK = false;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back counts as a cancel: it reports code 33 with "pay cancel" and dismisses.
                // Returning true consumes the key so the default dialog cancel does not also run.
                // Menu is consumed and does nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LogUtil.i("onkeydown");
                    RySDK.getInstance().onResult(33, "pay cancel");
                    dismiss();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
                return false;
            }
        });
        // With outside touches disabled, the dialog closes only through back, the close button, or
        // one of the result paths that call dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        // Must run before the null check below, which relies on mPayParams already being loaded.
        initData();
        welnorex_ll_notify = view.findViewById(Utils.addRInfo("id", "welnorex_ll_notify"));
        welnorex_ll_pay_type = view.findViewById(Utils.addRInfo("id", "welnorex_ll_pay_type"));
        // INVISIBLE rather than GONE, so the notice row still takes up its layout space.
        welnorex_ll_notify.setVisibility(View.INVISIBLE);
        welnorex_tv_notify_paomadeng = view.findViewById(Utils.addRInfo("id", "welnorex_tv_notify"));
        welnorex_tv_pay_select = view.findViewById(Utils.addRInfo("id", "welnorex_tv_pay_select"));
        welnorex_iv_pay_notify = view.findViewById(Utils.addRInfo("id", "welnorex_iv_pay_notify"));
        welnorex_iv_ewm = view.findViewById(Utils.addRInfo("id", "welnorex_iv_ewm"));
        // Looked up by resource name like the views. The cast fails at runtime if that drawable is
        // not an AnimationDrawable.
        mFrameAnim = (AnimationDrawable) getResources().getDrawable(Utils.addRInfo("drawable", "welnorex_animtion_sounds"));
        welnorex_iv_close_dia = view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(PayDialog.this);

        welnorex_tv_service_name = view.findViewById(Utils.addRInfo("id", "welnorex_tv_service_name"));
        welnorex_tv_service_name.setOnClickListener(PayDialog.this);
        welnorex_tv_game_name = view.findViewById(Utils.addRInfo("id", "welnorex_tv_game_name"));
        welnorex_tv_price = view.findViewById(Utils.addRInfo("id", "welnorex_tv_price"));
        welnorex_tv_game_hint = view.findViewById(Utils.addRInfo("id", "welnorex_tv_game_hint"));
        welnorex_ll_wxpay = view.findViewById(Utils.addRInfo("id", "welnorex_ll_wxpay"));
        welnorex_ll_wxpay.setOnClickListener(PayDialog.this);
        welnorex_ll_zfbpay = view.findViewById(Utils.addRInfo("id", "welnorex_ll_zfbpay"));
        welnorex_ll_zfbpay.setOnClickListener(PayDialog.this);
        welnorex_ll_yhkpay = view.findViewById(Utils.addRInfo("id", "welnorex_ll_yhkpay"));
        welnorex_ll_yhkpay.setOnClickListener(PayDialog.this);
        // The yhk row is shown when BaseInfo.gVt is empty, equals "0", or readSIMCard returns
        // false. It is hidden only when gVt holds another value and readSIMCard is true; for
        // example, gVt "1" with a readable SIM gives GONE.
        if (TextUtils.isEmpty(BaseInfo.gVt) || BaseInfo.gVt.equals("0") || !CommonUtils.readSIMCard(mContext)) {
            welnorex_ll_yhkpay.setVisibility(View.VISIBLE);
        } else {
            welnorex_ll_yhkpay.setVisibility(View.GONE);
        }
        // Without pay params no request can be built, so the dialog closes, reports code 11 with
        // "pay fail" and shows a toast. payFailDeal dismisses as well, so dismiss runs twice on
        // this path.
        if (mPayParams == null) {
            dismiss();
            payFailDeal("pay fail");
            Toast.makeText(getActivity(), "订单金额异常，请重新下单", Toast.LENGTH_SHORT).show();
            return;
        }
        welnorex_tv_price.setText("金额：" + mPayParams.getPrice() + "元");
        welnorex_tv_service_name.setText("【" + mPayParams.getServerName() + "】- ");
        welnorex_tv_game_hint.setText(mPayParams.getProductDesc());
        welnorex_tv_game_name.setText(mPayParams.getRoleName());
        // Sends the order parameters to MediaReportUtils once the price and names are on screen.
        MediaReportUtils.getDefault().getOrederReport(mPayParams, getActivity());
    }

    /**
     * Replaces the channel list with the QR image and the given prompt. It passes ewmUrl with an
     * 800 by 800 size and black-on-white colours to EwmUtils, then starts polling for the order
     * result.
     */
    private void showEwm(String text, String ewmUrl) {
        welnorex_iv_ewm.setVisibility(View.VISIBLE);
        welnorex_tv_pay_select.setText(text);
        welnorex_ll_pay_type.setVisibility(View.GONE);
        Bitmap bm = EwmUtils.createQRCodeBitmap(ewmUrl, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
        welnorex_iv_ewm.setImageBitmap(bm);
        getEwmCallBack();
    }

    /**
     * Reverses showEwm and stops any running poll. onClick calls it first, so tapping close or any
     * channel ends a pending QR payment.
     */
    private void hintEwm() {
        if (ewmTimer != null) {
            ewmTimer.cancel();
            ewmTimer = null;
        }
        welnorex_iv_ewm.setVisibility(View.GONE);
        welnorex_tv_pay_select.setText("请选择支付方式");
        welnorex_ll_pay_type.setVisibility(View.VISIBLE);
    }

    private void getEwmCallBack() {
        // Any earlier timer is cancelled, so only one repeating task polls at a time.
        if (ewmTimer != null) {
            ewmTimer.cancel();
        }
        ewmTimer = new Timer();
        // The tick count restarts for each new QR code, so a fresh request gets the full number of
        // polls.
        ewmCnt = 0;
        // Poll the order status every 3 seconds; the QR code expires after 60 polls
        ewmTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // ewmCnt is reset when polling starts and when it reaches 60.
                ewmCnt++;
                // The first tick runs after 5 s and then every 3 s, so the 60th tick lands at 5 +
                // 59 × 3 = 182 s. That tick fails the payment instead of querying, which means 59
                // queries are sent. cancel() here stops only this TimerTask; ewmTimer stays
                // assigned.
                if (ewmCnt == 60) {
                    ewmCnt = 0;
                    cancel();
                    payFailDeal("二维码已失效，请重新下单");
                    return;
                }
                // "1" selects the polling handling in getOrderResult, where an unpaid or failed
                // reply leaves polling running.
                getOrderResult("1");
            }
        }, 5000, 3000);
    }

    /**
     * Sizes the window from the shorter screen side: 80% of it for width and 85% for height. For
     * example, a 1920 × 1080 landscape screen gives 864 × 918. The metrics are read before the
     * null check, but the layout is set only when the dialog and its window exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.85));
        }else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.85));

        }
    }

    /**
     * ConnectSDK must already hold the pay params when the view is built; a null result ends the
     * dialog in initView.
     */
    private void initData() {
        mPayParams = ConnectSDK.getInstance().getPayParams();
    }

    /**
     * Every result path closes through here, so the loading dialog is hidden and PAYDIALOGSHOWING
     * is cleared however the dialog ends.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        LoadingDialog.cancelDialogForLoading();
        Constants.PAYDIALOGSHOWING = false;
    }

    /**
     * Returns a layout resource name, not an id; it is resolved by name like the views.
     */
    @Override
    public String getLayoutId() {
        return "welnorex_dialog_pay";
    }

    /**
     * PAYDIALOGSHOWING is set to true on every tap, before dispatch. Views are matched by
     * identity. The close button dismisses first and then reports code 33 with "pay cancel".
     */
    @Override
    public void onClick(View v) {
        Constants.PAYDIALOGSHOWING = true;
        hintEwm();
        if (v == welnorex_iv_close_dia) {
            dismiss();
            RySDK.getInstance().onResult(33, "pay cancel");
        }
        if (v == welnorex_ll_wxpay) {
            payChannel = "wx";
            webWxPay();
        }
        if (v == welnorex_ll_zfbpay) {
            payChannel = "zfb";
            zfbPay();
        }
        if (v == welnorex_ll_yhkpay) {
            payChannel = "yhk";
            exsmPay();
        }

    }

    /**
     * Rejects taps within 500 ms of the previous one. It posts do "wx_qr" with the same parameters
     * as the web routes. On success it stores the server order id and shows the returned data as a
     * QR code with the WeChat scan prompt; on error it fails with code 11.
     */
    private void exsmPay() {
        if (IsFastClickUtils.isFastClick(500)) {
            LogUtil.e(TAG, "onclick to fast");
            return;
        }
        LoadingDialog.showDialogForLoading(mContext, "正在请求二维码", true);
        // "ratio" is the integer RY_RATIO read from manifest meta-data by
        // CommonUtils.getIntFromMateData, sent as text. User fields come from RySDK's current SDK
        // user, and "oi" is the game's own order id.
        SDKHttpUtils.getInstance()
                .postBASE_PAY_URL()
                .addDo("wx_qr")
                .addParams("op", "")
                .addParams("gmi", BaseInfo.gAppId)
                .addParams("oiM", mPayParams.getPrice() + "")
                .addParams("uri", RySDK.getInstance().getSDKUser().getUserID() + "")
                .addParams("urN", RySDK.getInstance().getSDKUser().getUsername())
                .addParams("oi", mPayParams.getOrderID())
                .addParams("time", System.currentTimeMillis() + "")
                .addParams("os", "android")
                .addParams("rli", mPayParams.getRoleId())
                .addParams("rlN", mPayParams.getRoleName())
                .addParams("srvri", mPayParams.getServerId())
                .addParams("srvrN", mPayParams.getServerName())
                .addParams("ext", mPayParams.getExtension())
                .addParams("prdti", mPayParams.getProductId())
                .addParams("prdtN", mPayParams.getProductName())
                .addParams("prdtD", mPayParams.getProductDesc())
                .addParams("lyi", BaseInfo.gChannelId)
                .addParams("lyUri", RySDK.getInstance().getSDKUser().getThirdUserID() + "")
                .addParams("ratio", CommonUtils.getIntFromMateData(getActivity(), "RY_RATIO") + "")
                .build()
                .execute(new CallBackAdapter<WebPayUrlBean>(WebPayUrlBean.class) {
                    @Override
                    protected void onNext(WebPayUrlBean bean) {
                        mPayParams.setRyOrderID(bean.getOi());
                        showEwm("请用微信扫码支付", bean.getData());
                    }

                    @Override
                    protected void onError(int errorLevel, String errorMsg) {
                        payFailDeal(errorMsg);
                    }
                });
    }

    /**
     * The fast-click guard for this route sits here, ahead of webZfbPay.
     */
    private void zfbPay() {
        if (IsFastClickUtils.isFastClick(500)) {
            LogUtil.e("onclick to fast");
            return;
        }
        webZfbPay();
    }

    /**
     * If the Alipay package is missing, it shows a toast and returns, leaving the dialog open so
     * another channel can be picked. Otherwise it posts do "ali_wap" and opens WebReActivity with
     * bg "zfb" and the returned pay URL.
     */
    private void webZfbPay() {
        if (!CommonUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
            ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
            return;
        }
        LoadingDialog.showDialogForLoading(mContext, "正在拉起支付宝", true);
        SDKHttpUtils.getInstance()
                .postBASE_PAY_URL()
                .addDo("ali_wap")
                .addParams("op", "")
                .addParams("gmi", BaseInfo.gAppId)
                .addParams("oiM", mPayParams.getPrice() + "")
                .addParams("uri", RySDK.getInstance().getSDKUser().getUserID() + "")
                .addParams("urN", RySDK.getInstance().getSDKUser().getUsername())
                .addParams("oi", mPayParams.getOrderID())
                .addParams("time", System.currentTimeMillis() + "")
                .addParams("os", "android")
                .addParams("rli", mPayParams.getRoleId())
                .addParams("rlN", mPayParams.getRoleName())
                .addParams("srvri", mPayParams.getServerId())
                .addParams("srvrN", mPayParams.getServerName())
                .addParams("ext", mPayParams.getExtension())
                .addParams("prdti", mPayParams.getProductId())
                .addParams("prdtN", mPayParams.getProductName())
                .addParams("prdtD", mPayParams.getProductDesc())
                .addParams("lyi", BaseInfo.gChannelId)
                .addParams("lyUri", RySDK.getInstance().getSDKUser().getThirdUserID() + "")
                .addParams("ratio", CommonUtils.getIntFromMateData(getActivity(), "RY_RATIO") + "")
                .build()
                .execute(new CallBackAdapter<WebPayUrlBean>(WebPayUrlBean.class) {
                    @Override
                    protected void onNext(WebPayUrlBean bean) {
                        mPayParams.setRyOrderID(bean.getOi());
                        Intent intent = new Intent(getActivity(), WebReActivity.class);
                        intent.putExtra("bg", "zfb");
                        intent.putExtra("pay_url", bean.getData());
                        // Request code 123. onActivityResult checks neither the request code nor
                        // the result code, so any return from this screen starts the order query.
                        startActivityForResult(intent, 123);
                    }

                    @Override
                    protected void onError(int errorLevel, String errorMsg) {
                        payFailDeal(errorMsg);
                    }
                });
    }

    /**
     * Mirrors webZfbPay, with the fast-click guard inline. It requires the com.tencent.mm package,
     * posts do "wx_wap", and opens WebReActivity with bg "wei".
     */
    private void webWxPay() {
        if (IsFastClickUtils.isFastClick(500)) {
            LogUtil.e("onclick to fast");
            return;
        }
        if (!CommonUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
            ToastUtils.toastShow(getActivity(), "您的手机没有安装微信");
            return;
        }
        LoadingDialog.showDialogForLoading(mContext, "正在拉起微信支付", true);
        SDKHttpUtils.getInstance()
                .postBASE_PAY_URL()
                .addDo("wx_wap")
                .addParams("op", "")
                .addParams("gmi", BaseInfo.gAppId)
                .addParams("oiM", mPayParams.getPrice() + "")
                .addParams("uri", RySDK.getInstance().getSDKUser().getUserID() + "")
                .addParams("urN", RySDK.getInstance().getSDKUser().getUsername())
                .addParams("oi", mPayParams.getOrderID())
                .addParams("time", System.currentTimeMillis() + "")
                .addParams("os", "android")
                .addParams("rli", mPayParams.getRoleId())
                .addParams("rlN", mPayParams.getRoleName())
                .addParams("srvri", mPayParams.getServerId())
                .addParams("srvrN", mPayParams.getServerName())
                .addParams("ext", mPayParams.getExtension())
                .addParams("prdti", mPayParams.getProductId())
                .addParams("prdtN", mPayParams.getProductName())
                .addParams("prdtD", mPayParams.getProductDesc())
                .addParams("lyi", BaseInfo.gChannelId)
                .addParams("lyUri", RySDK.getInstance().getSDKUser().getThirdUserID() + "")
                .addParams("ratio", CommonUtils.getIntFromMateData(getActivity(), "RY_RATIO") + "")
                .build()
                .execute(new CallBackAdapter<WebPayUrlBean>(WebPayUrlBean.class) {
                    @Override
                    protected void onNext(WebPayUrlBean bean) {
                        mPayParams.setRyOrderID(bean.getOi());
                        Intent intent = new Intent(getActivity(), WebReActivity.class);
                        intent.putExtra("bg", "wei");
                        intent.putExtra("pay_url", bean.getData());
                        startActivityForResult(intent, 123);
                    }

                    @Override
                    protected void onError(int errorLevel, String errorMsg) {
                        payFailDeal(errorMsg);
                    }
                });
    }

    /**
     * Shared failure exit for network errors, QR expiry and unpaid orders. It hides the loading
     * dialog, reports code 11 with the given message, and dismisses.
     */
    private void payFailDeal(String failCode) {
        LoadingDialog.cancelDialogForLoading();
        RySDK.getInstance().onResult(11, failCode);
        dismiss();
    }


    /**
     * Shows a querying spinner, then after 1 s runs a single "0" query on the Timer thread. The
     * Timer is reused if it already exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult pay Result");
        LoadingDialog.showDialogForLoading(getActivity(), "支付结果查询中", true);
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getOrderResult("0");
            }
        }, 1000);

    }

    /**
     * Cancels both timers before the view goes away, so no scheduled query runs against a
     * destroyed dialog.
     */
    @Override
    public void onDestroyView() {
        LoadingDialog.cancelDialogForLoading();
        Constants.PAYDIALOGSHOWING = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (ewmTimer != null) {
            ewmTimer.cancel();
            ewmTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Queries do "Payquery" by the game's order id. The sign is the MD5 of gAppKey followed by the
     * same time value sent as "time"; for example, key "k" and time 123 give MD5("k123").
     */
    private void getOrderResult(final String orderType) {
        long time =System.currentTimeMillis();
        SDKHttpUtils.getInstance()
                .post()
                .url(BaseUrl.BASE_PAY_URL)
                .addDo("Payquery")
                .addParams("time", time + "")
                .addParams("gmi", BaseInfo.gAppId)
                .addParams("oi", mPayParams.getOrderID())
                .addParams("sign", MD5.getMD5String(BaseInfo.gAppKey+time))
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        // The order is dropped from OrderManager's list on every reply. On the "0"
                        // path it is added back when the order is unpaid.
                        OrderManager.getInstance().removeListOrder(mPayParams);
                        // Polling path: ret 1 stops the poll, reports code 10 with "pay success"
                        // and dismisses. Any other ret is ignored, so the next tick asks again.
                        if (orderType.equals("1")) {
                            if (data.getRet() == 1) {
                                if (ewmTimer != null) {
                                    ewmTimer.cancel();
                                    ewmTimer = null;
                                }
                                LoadingDialog.cancelDialogForLoading();
                                RySDK.getInstance().onResult(10, "pay success");
                                dismiss();
                            }
                        }else if (orderType.equals("0")) {
                            // One-shot path: ret 1 is success. Otherwise the order goes back to
                            // OrderManager, queryOrderStatus runs, and the dialog fails with "pay
                            // fail".
                            if (data.getRet() == 1) {
                                LoadingDialog.cancelDialogForLoading();
                                RySDK.getInstance().onResult(10, "pay success");
                                dismiss();
                            } else {
                                OrderManager.getInstance().addListOrder(mPayParams);
                                OrderManager.getInstance().queryOrderStatus();
                                payFailDeal("pay fail");
                            }
                        }
                    }

                    @Override
                    protected void onError(int errorLevel, String errorMsg) {
                        // A request error on the one-shot path hands the order to OrderManager and
                        // fails with the error message. On the polling path it is only logged, and
                        // polling continues.
                        if (orderType.equals("0")) {
                            OrderManager.getInstance().addListOrder(mPayParams);
                            OrderManager.getInstance().queryOrderStatus();
                            payFailDeal(errorMsg);
                        }else if (orderType.equals("1")){
                            LogUtil.e("yx", "二维码支付，还没支付");
                        }
                    }
                });
    }
}
