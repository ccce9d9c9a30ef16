/*
 * Builds the login-choice dialog, which offers WeChat authorization, one-key login through a box
 * app, or another login type. It reports the outcome to BoxOneKeyCheckResultListener.useWxLogin:
 * true once a box auth code or WeChat code has been stored, false for the other-login link. create
 * sets the factory, BoxModule and listener that onCreateDialog and the click handlers read later,
 * so instances should come from it. onCreateDialog hides the rows that don't apply to the current
 * LoginType and widens whichever button remains. It also stores a label in showLoginType that
 * every analytics event sends under "box", and loads the box app's icon. The box button gets an
 * auth code in one of two ways: from a JSON file on cloud devices, or from the result of the box's
 * login Uri. Either way it saves the code through BoxModule.saveOneKeyLoginAuth.
 */
package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.box.bt.BtBox;
import com.torritor.sy.sdk.core.fun.box.entity.BoxAuthBean;
import com.torritor.sy.sdk.core.fun.box.listener.BoxOneKeyCheckResultListener;
import com.torritor.sy.sdk.core.fun.box.listener.GameBoxFactory;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.AndroidInfoUtil;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.wx.fx.sdk.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * box选择登录界面
 */
public class BoxOneKeyLoginDialog extends DialogFragment {

    public static final String TAG = "sy-box-okeyDia";

    /**
     * Set only when create receives a non-null factory; icon loading is skipped without it.
     */
    private GameBoxFactory gameBoxFactory;
    private BoxOneKeyCheckResultListener boxOneKeyCheckResultListener;
    private BoxModule boxModule;
    /**
     * Label sent with each analytics event. It is set for WECHAT_LOGIN, BT_BOX and WX_BOX, and
     * stays null for any other type.
     */
    private String showLoginType;
    private Map<String, String> gameEventExtraData;

    public static BoxOneKeyLoginDialog create(GameBoxFactory gameBoxFactory, BoxModule boxModule,
                                              BoxOneKeyCheckResultListener boxOneKeyCheckResultListener) {
        BoxOneKeyLoginDialog boxOneKeyLoginDialog = new BoxOneKeyLoginDialog();
        // A null factory leaves the field unset; the module and listener are assigned
        // unconditionally.
        if (gameBoxFactory != null) {
            boxOneKeyLoginDialog.setFactory(gameBoxFactory);
        }
        boxOneKeyLoginDialog.setBoxModule(boxModule);
        boxOneKeyLoginDialog.setBoxOneKeyCheckResultListener(boxOneKeyCheckResultListener);

        return boxOneKeyLoginDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity oAct = getActivity();
        View inflate = LayoutInflater.from(oAct).inflate(R.layout.sy_box_sdk_skip_wxbox_dialog, null);
        LinearLayout wechatLoginTypeLayout = inflate.findViewById(R.id.ll_wechat_login_type);
        LinearLayout linearLayout = inflate.findViewById(R.id.ll_box_login);
        Button wechatLoginButton = inflate.findViewById(R.id.wx_btn_wechat_login);
        Button boxLoginButton = inflate.findViewById(R.id.wx_btn_box_login);
        ImageView ivBtbox = inflate.findViewById(R.id.wx_iv_btbox_logo);
        TextView wxTvOtherLoginType = inflate.findViewById(R.id.wx_tv_other_login_type);
        LoginType boxType = SyGlobalUtils.event().getBoxType();
        // Both buttons start with 60 px side margins. Whichever button is left alone is later
        // widened to 135 px; setMargins takes raw pixels, not dp.
        setBtnMargin(wechatLoginButton, 60, 75);
        setBtnMargin(boxLoginButton, 60, 75);

        if (boxType == LoginType.WECHAT_LOGIN) {
            linearLayout.setVisibility(View.GONE);
            setBtnMargin(wechatLoginButton, 135, 75);
            Log.w(TAG, "onCreateDialog: 1");
            showLoginType = "微信授权登录";
        }
        // The box row is hidden when the box for the current type is not installed. BT_BOX checks
        // BtBox's package, and WX_BOX checks its own literal package name.
        if (boxType == LoginType.BT_BOX && !SyGlobalUtils.syUtil().checkApplicationIsInstall(BtBox.BT_BOX_PACKAGE)) {
            linearLayout.setVisibility(View.GONE);
            setBtnMargin(wechatLoginButton, 135, 75);
        }
        if (boxType == LoginType.WX_BOX && !SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.wx.box")) {
            linearLayout.setVisibility(View.GONE);
            setBtnMargin(wechatLoginButton, 135, 75);
        }
        // The WeChat row shows only when OtherLogin is live and its type is "wechat_login".
        // Combined with the checks above, both rows can end up hidden.
        if (!(OtherLogin.otherLoginIsLive() && "wechat_login".equals(OtherLogin.singleInstance().otherLoginType()))) {
            wechatLoginTypeLayout.setVisibility(View.GONE);
            setBtnMargin(boxLoginButton, 135, 75);
        }

        // Runs after the WECHAT_LOGIN branch and replaces its label for box types. For example,
        // BT_BOX with live WeChat login gives "BT盒子+微信授权登录".
        if (boxType == LoginType.BT_BOX) {
            showLoginType = "BT盒子";
            if (OtherLogin.otherLoginIsLive() && "wechat_login".equals(OtherLogin.singleInstance().otherLoginType())) {
                showLoginType = "BT盒子+微信授权登录";
            }
        }

        if (boxType == LoginType.WX_BOX) {
            showLoginType = "玩心盒子";
            if (OtherLogin.otherLoginIsLive() && "wechat_login".equals(OtherLogin.singleInstance().otherLoginType())) {
                showLoginType = "玩心盒子+微信授权登录";
            }
        }
        if (gameEventExtraData == null) {
            gameEventExtraData = new HashMap<>();
        }
        gameEventExtraData.put("box", showLoginType);
        wechatLoginButton.setOnClickListener(this::onClick);
        boxLoginButton.setOnClickListener(v -> {
            Log.d(TAG, "onCreateDialog: ");
            // Clears any stored WeChat code and flag first, so a box login does not carry over
            // state from an earlier WeChat attempt.
            SyGlobalUtils.config().setWeChatCode("");
            SyGlobalUtils.config().setWechatLogin(false);
            if (AndroidInfoUtil.isCloudDevice()) {
                // Reads base_params_config_sq.json from the parent of the app's external Downloads
                // directory, which is the app-specific external files root.
                File authFile = new File(oAct.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getParent() + File.separator + "base_params_config_sq.json");
                if (authFile.exists()) {
                    String jsonStr = FileIOUtils.readFile2String(authFile);
                    BoxAuthBean boxAuthBean = null;
                    try {
                        // A parse failure leaves boxAuthBean null, which falls into the else
                        // branch below.
                        boxAuthBean = new Gson().fromJson(jsonStr, BoxAuthBean.class);
                    } catch (JsonSyntaxException e) {
                        Log.e(TAG, "auth file parse failed", e);
                    }
                    if (boxAuthBean != null && !TextUtils.isEmpty(boxAuthBean.getAuthorizationCode())) {
                        Log.e(TAG, "authorizationCode: received");
                        boxModule.saveOneKeyLoginAuth(boxAuthBean.getAuthorizationCode());
                        boxOneKeyCheckResultListener.useWxLogin(true);
                        // Overwrites the file after use, both on success and on failure, so a code
                        // can be used only once. On the next tap Gson cannot parse "invalid" into
                        // a BoxAuthBean, so the "authCode不正确" toast appears.
                        FileIOUtils.writeFileFromString(authFile, "invalid");
                        dismiss();
                    } else {
                        //再次修改参数为“invalid”
                        FileIOUtils.writeFileFromString(authFile, "invalid");
                        Toast.makeText(getActivity(), "authCode不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "配置文件不存在", Toast.LENGTH_SHORT).show();
                }
            } else {
                Uri boxUrl = gameBoxFactory.getOneKeyLoginBoxUrl();
                // Launches the box's login deep link and handles the result in the callback. Only
                // RESULT_OK is handled; any other result code leaves the dialog open without a
                // message.
                ActUtil.startActivityForResult(oAct, new Intent(Intent.ACTION_VIEW, boxUrl), (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        String authCode = data.getStringExtra("authCode");
                        Log.i(TAG, "onActivityResult--->: " + (TextUtils.isEmpty(authCode) ? "empty" : "received"));
                        if (!TextUtils.isEmpty(authCode)) {
                            boxModule.saveOneKeyLoginAuth(authCode);
                            boxOneKeyCheckResultListener.useWxLogin(true);
                            dismiss();
                        } else {
                            Toast.makeText(getActivity(), "authCode不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // Sent on every tap of the box button, before the asynchronous result arrives and
            // whether or not the login succeeds.
            SyGlobalUtils.event().gameEvent(SyGlobalUtils.syUtil().application(), ReportEnum.LOGIN_MAIN_BOX_AUTHORIZE_CLICK, MapUtil.builder().put("box", showLoginType).build());
        });
        wxTvOtherLoginType.setOnClickListener(v -> {
            // Tells the listener to skip box and WeChat login, then closes the dialog.
            boxOneKeyCheckResultListener.useWxLogin(false);
            SyGlobalUtils.event().gameEvent(oAct, ReportEnum.LOGIN_MAIN_BOX_AUTHORIZE_OHTER_CLICK, MapUtil.builder().put("box", showLoginType).build());
            dismiss();
        });
        //加载盒子的logo
        if (gameBoxFactory != null) {
            try {
                PackageManager pm = getActivity().getPackageManager();
                // getPackageInfo throws if the box is not installed; the catch keeps the layout's
                // default image.
                PackageInfo packageInfo = pm.getPackageInfo(gameBoxFactory.getBoxPackage(), 0);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                Drawable icon = applicationInfo.loadIcon(pm);
                ivBtbox.setImageDrawable(icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(oAct)
                .setView(inflate)
                .setCancelable(false)
                .create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Logged each time the dialog is created, which includes a recreation, not only the first
        // show.
        SyGlobalUtils.event().gameEvent(SyGlobalUtils.syUtil().application(), ReportEnum.LOGIN_MAIN_BOX_AUTHORIZE_SHOW, MapUtil.builder().put("box", showLoginType).build());
        return dialog;
    }

    /**
     * Sets the left and right margins to padding and the top margin to marginTop, and resets the
     * bottom margin to 0. The button's layout params must be MarginLayoutParams, or the cast
     * fails.
     */
    private static void setBtnMargin(Button loginButton, int padding, int marginTop) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loginButton.getLayoutParams();
        layoutParams.setMargins(padding, marginTop, padding, 0);
        loginButton.setLayoutParams(layoutParams);
    }

    private void onClick(View view) {
        // Checks for the WeChat package; without it, only a toast is shown and no login is
        // attempted.
        if (!SyGlobalUtils.syUtil().system().checkApplicationIsInstall(getActivity(), "com.tencent.mm")) {
            ToastUtils.showShort("请先安装微信");
        } else {
            // On a non-empty code, the code is stored and the listener is notified. The current
            // valid activity is then finished and the WeChat flag is set, and the dialog is
            // dismissed 1000 ms later through SyHandler. An empty code counts as a cancelled
            // authorization.
            OtherLogin.singleInstance().otherLogin(wechatCode -> {
                if (!TextUtils.isEmpty(wechatCode)) {
                    SyGlobalUtils.config().setWeChatCode(wechatCode);
                    boxOneKeyCheckResultListener.useWxLogin(true);
                    SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
                    Log.i(TAG, "onClick: 微信登录了，回调回去结果");
                    SyGlobalUtils.config().setWechatLogin(true);
                    SyHandler.get().postDelayed(this::dismiss, 1000);
                } else {
                    Log.e(TAG, "wechatCode is null");
                    Toast.makeText(getActivity(), "已取消微信授权", Toast.LENGTH_SHORT).show();
                }
            });
            // Reported as soon as the WeChat flow starts, before its callback runs.
            SyGlobalUtils.event().gameEvent(SyGlobalUtils.syUtil().application(), ReportEnum.LOGIN_MAIN_BOX_AUTHORIZE_CLICK, MapUtil.builder().put("box", showLoginType).build());
        }
    }

    private void setFactory(GameBoxFactory gameBoxFactory) {
        this.gameBoxFactory = gameBoxFactory;
    }

    private void setBoxOneKeyCheckResultListener(BoxOneKeyCheckResultListener boxOneKeyCheckResultListener) {
        this.boxOneKeyCheckResultListener = boxOneKeyCheckResultListener;
    }

    private void setBoxModule(BoxModule boxModule) {
        this.boxModule = boxModule;
    }
}
