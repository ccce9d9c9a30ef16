/*
 * Resets the password after account recovery. The user types a new password twice, and the two
 * entries are checked before the trimmed value is posted to the server with the account name. On
 * success the dialog shows a toast, tells the ChangePwdListener and closes. On error it shows the
 * server's message and stays open for another try.
 */
package com.welnorex.sdk.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.sdk.dialog.callback.ChangePwdListener;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.widget.CustomEditText;
import com.welnorex.utils.Utils;

/***
 * 找回密码后进行密码重置的dialog
 */
public class SetPsdDialog extends BaseDialogFragment implements View.OnClickListener {

    private CustomEditText welnorex_input_newpsd, welnorex_input_newpsd_again;
    private Button welnorex_btn_set_psd;
    private ImageView welnorex_iv_close_dia;
    private TextView welnorex_tv_top_title;
    /**
     * Both are set only by the two-argument constructor and are not kept in arguments, so the
     * no-argument constructor leaves them null.
     */
    private String uname;
    private ChangePwdListener psdCallBack;

    public SetPsdDialog() {
    }

    public SetPsdDialog(String uname, ChangePwdListener psdCallBack) {
        this.uname = uname;
        this.psdCallBack = psdCallBack;
    }


    @Override
    public void initView(View view) {
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
        welnorex_input_newpsd = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_input_newpsd"));
        welnorex_input_newpsd_again = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_input_newpsd_again"));
        welnorex_btn_set_psd = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_set_psd"));
        welnorex_btn_set_psd.setOnClickListener(this);
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);

        welnorex_input_newpsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: an empty first box shows its hint, an
        // empty second box shows its hint, and differing entries show a mismatch message. Entries
        // are trimmed before comparing, so "abc " and "abc" count as equal, and "abc" is what gets
        // sent.
        if (v == welnorex_btn_set_psd) {
            if (TextUtils.isEmpty(welnorex_input_newpsd.getText().toString().trim())) {
                Toast.makeText(getActivity(), welnorex_input_newpsd.getHint(),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(welnorex_input_newpsd_again.getText().toString().trim())) {
                Toast.makeText(getActivity(), welnorex_input_newpsd_again.getHint(),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!welnorex_input_newpsd.getText().toString().trim().equals(
                    welnorex_input_newpsd_again.getText().toString().trim()
            )) {
                Toast.makeText(getActivity(), "您两次输入的密码不一致!",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            toChangePsd();
        }

        // A separate check on the same view; only one of the two can match.
        if (v == welnorex_iv_close_dia) {
            dismiss();
        }
    }

    private void toChangePsd() {
        // Shows a progress dialog while the request runs and sends the action getpwd_mobile_reset
        // with uname and the trimmed new password.
        SDKHttpUtils.getInstance().postBASE_URL().isShowprogressDia(true, getActivity())
                .addDo("getpwd_mobile_reset")
                .addParams("uname", uname)
                .addParams("newpwd", welnorex_input_newpsd.getText().toString().trim())
                .build().execute(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onNext(BaseData baseData) {
                Toast.makeText(getActivity(), "密码重置成功",
                        Toast.LENGTH_SHORT).show();
                // Null-checked because a dialog made with the no-argument constructor has no
                // listener.
                if (psdCallBack != null) {
                    psdCallBack.changePsdSucceed();
                }
                SetPsdDialog.this.dismiss();

            }

            @Override
            protected void onError(int errorCode, String e) {
                // The dialog is not dismissed here, so the user can correct the entries and submit
                // again.
                Toast.makeText(getActivity(), e,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public String getLayoutId() {
        return "welnorex_dialog_set_psd";
    }
}
