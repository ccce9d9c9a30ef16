/*
 * Provides the quick-registration panel. On creation, and again on each tap of the refresh icon,
 * it shows a loading dialog and asks the server for a generated account name and password, then
 * writes them into the two fields. Tapping register checks agreement consent when the policy check
 * requires it, sends the trimmed fields for registration, and on success reports the registration
 * and starts an automatic login with the same values. A checkbox toggles plain-text display of the
 * password, and a text watcher removes CJK characters from it as they appear.
 */
package com.welnorex.sdk.login;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.httpconnect.RyHttpConnect;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.sdk.net.model.FastRegResult;
import com.welnorex.sdk.widget.ControlCenter;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***快速注册
 *
 */

public class RegisterQuickView extends FrameLayout {
    /**
     * Root searched by every findViewById in initView; with the Activity constructor it is this
     * frame itself, since inflating into a root returns that root.
     */
    private View mView;
    private EditText mEtaccount_login_account;
    private EditText mEtAccountLoginPassword;
    /**
     * Used for toasts, SPUtils reads and startAutoLogin.
     */
    private Activity mActivity;
    private Button mBtnAccountLoginRe;
    private CheckBox welnorex_cb_account_login_hide_show;
    private ImageView iv_login_refurbish;

    public RegisterQuickView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mView = inflate(context, Utils.addRInfo("layout", "welnorex_register_quick"), null);
        mActivity = context;
        initView();
        initData();
    }

    public RegisterQuickView(Activity context) {
        super(context);
        mActivity = context;
        // mActivity is set before initView and initData because their listeners and callbacks use
        // it. initView must run before initData because the network callback writes into the
        // fields that initView looks up.
        mView = inflate(context, Utils.addRInfo("layout", "welnorex_register_quick"), this);
        initView();
        initData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initData() {

        LoadingDialog.showDialogForLoading(getContext(), "账号获取中", true);
        // Each call, including each refresh, requests a new generated account and on success
        // overwrites both fields, discarding anything typed there; the loading dialog is closed in
        // both callbacks.
        RyHttpConnect.getInstance().getFastRegAcc(new RyHttpConnect.RyHttpConnectResult<FastRegResult>() {
            @Override
            public void suc(FastRegResult data) {
                LoadingDialog.cancelDialogForLoading();
                LogUtil.i("fast reg account: " + data.getUname());
                mEtaccount_login_account.setText(data.getUname());
                // Setting the password passes it through the text watcher added in initListener.
                mEtAccountLoginPassword.setText(data.getPwd());
            }

            @Override
            public void fail(int code, String message) {
                LoadingDialog.cancelDialogForLoading();
                ToastUtils.toastShow(mActivity, message);
            }
        });

    }

    private void initView() {
        mEtaccount_login_account = (EditText) mView.findViewById(Utils.addRInfo("id", "welnorex_account_login_account"));
        mEtAccountLoginPassword = (EditText) mView.findViewById(Utils.addRInfo("id", "welnorex_account_login_password"));
        mBtnAccountLoginRe = (Button) mView.findViewById(Utils.addRInfo("id", "welnorex_account_login_reg"));
        mBtnAccountLoginRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consent is required only when the policy check exists with init 1, and it is
                // read from IS_CHECK_YINSIXIEYI as written by LoginDialog's checkbox; in every
                // other case registration goes ahead directly.
                if (ConnectSDK.getInstance().getPoliceCheck() != null && ConnectSDK.getInstance().getPoliceCheck().getInit() == 1) {
                    if (!(Boolean) SPUtils.get(mActivity, "IS_CHECK_YINSIXIEYI", false)) {
                        ToastUtils.toastShow(mActivity, "请先认真阅读并同意用户协议和隐私协议");
                    } else {
                        initRegister();
                    }
                } else {
                    initRegister();
                }
            }
        });

        iv_login_refurbish = (ImageView) mView.findViewById(Utils.addRInfo("id", "iv_login_refurbish"));
        iv_login_refurbish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        welnorex_cb_account_login_hide_show = (CheckBox) mView.findViewById(Utils.addRInfo("id", "welnorex_cb_account_login_hide_show"));
        welnorex_cb_account_login_hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means shown: HideReturnsTransformationMethod displays plain text, while
                // PasswordTransformationMethod masks it.
                if (b) {
                    // 设置为可见
                    mEtAccountLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置为不可见
                    mEtAccountLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the display mode changes.
                mEtAccountLoginPassword.setSelection(mEtAccountLoginPassword.length());
            }
        });
        // Starts checked, the state in which the listener shows the generated password as plain
        // text.
        welnorex_cb_account_login_hide_show.setChecked(true);
        initListener();
    }

    private void initListener() {
        mEtAccountLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 密码中出现汉字时删去最后一个字符
                char[] chars = charSequence.toString().toCharArray();
                // Scans one character at a time and acts only on the first CJK match.
                for (int j = 0; j < chars.length; j++) {
                    String temp = String.valueOf(chars[j]);
                    Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher matcher = pattern.matcher(temp);
                    if (matcher.matches()) {
                        // Drops the CJK character where it was found. setText triggers this method
                        // again, which rechecks the field.
                        // For "a中bc" the text becomes "abc".
                        String text = charSequence.toString();
                        mEtAccountLoginPassword.setText(text.substring(0, j) + text.substring(j + 1));
                        // The cursor lands where the removed character stood; for "x中" j is 1, so
                        // it ends up after "x" at the end of the new text.
                        mEtAccountLoginPassword.setSelection(j);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 注册并自动密码登录
     */
    protected void initRegister() {
        // Both fields must be non-empty; each failed check shows its own toast and sends nothing.
        if (TextUtils.isEmpty(mEtaccount_login_account.getText())) {
            ToastUtils.toastShow(mActivity, "未获取账号");
            return;
        }
        if (TextUtils.isEmpty(mEtAccountLoginPassword.getText())) {
            ToastUtils.toastShow(mActivity, "未获取密码");
            return;
        }
        // Trimmed after the checks, then passed unchanged both to getRegLogin and, on success, to
        // the auto login.
        final String accountstr = mEtaccount_login_account.getText().toString().trim();
        final String passwordstr = mEtAccountLoginPassword.getText().toString().trim();
        RyHttpConnect.getInstance().getRegLogin(accountstr, passwordstr, new RyHttpConnect.RyHttpConnectResult<FastRegResult>() {
            @Override
            public void suc(FastRegResult fastRegResult) {

                // The report uses the account name from the server result, while the login below
                // uses the locally entered values.
                MediaReportUtils.getDefault().onRegisterSuccReport(mActivity, fastRegResult.getUname());
                // Logs in with the same trimmed values that were registered.
                ControlCenter.getInstance().startAutoLogin(mActivity, accountstr, passwordstr, true, "1");

            }

            @Override
            public void fail(int code, String message) {
                // Only the server message is shown; the fields are left as they were, so the user
                // can tap register again.
                ToastUtils.toastShow(getContext(), message);
            }
        });

    }
}
