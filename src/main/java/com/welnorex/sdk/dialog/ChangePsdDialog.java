/*
 * Dialog in which the session user changes their password, using three fields (old, new and
 * repeated new), a close icon and a submit button. initView looks up the views and makes this
 * dialog their click listener, then initListern attaches watchers that strip characters in the
 * U+4E00 to U+9FA5 range from each field. On submit, onClick stops at the first empty field,
 * checks that the two new entries match and drops rapid repeat taps. It then posts a "password"
 * request with the session user name. Success closes the dialog and failure shows the server's
 * message.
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

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.widget.CustomEditText;
import com.welnorex.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePsdDialog extends BaseDialogFragment implements
		View.OnClickListener {

	private TextView welnorex_tv_top_title;

	private CustomEditText welnorex_old_psd, welnorex_new_psd, welnorex_again_new_psd;

	private ImageView welnorex_iv_close_dia;

	private Button welnorex_btn_login_account;

	@Override
	public void initView(View view) {

		// Views are found by resource name through Utils.addRInfo, so these names must match the
		// ids in the welnorex_dialog_changepsd layout.
		welnorex_old_psd = (CustomEditText) view.findViewById(Utils.addRInfo("id",
				"welnorex_old_psd"));
		welnorex_new_psd = (CustomEditText) view.findViewById(Utils.addRInfo("id",
				"welnorex_new_psd"));
		welnorex_again_new_psd = (CustomEditText) view.findViewById(Utils.addRInfo(
				"id", "welnorex_again_new_psd"));


		welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id",
				"welnorex_iv_close_dia"));
		// The close icon and the submit button both go to onClick, which tells them apart by
		// comparing the view.
		welnorex_iv_close_dia.setOnClickListener(this);
		welnorex_btn_login_account = (Button) view.findViewById(Utils.addRInfo("id",
				"welnorex_btn_login_account"));
		welnorex_btn_login_account.setOnClickListener(this);
		welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id",
				"welnorex_tv_top_title"));

		// Must run after the three fields are assigned above, because it registers watchers on
		// them.
		initListern();
	}

	/**
	 * Every field gets the same watcher. Whenever its text holds a character in the range U+4E00
	 * to U+9FA5, that character is cut out. setText fires the watcher again, so the cut
	 * repeats until no such character is left. A match at index i means the text is longer than
	 * i, so the cut stays in range.
	 */
	private void initListern() {
		welnorex_old_psd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 输入中含有汉字时删掉该汉字
				char[] chars = s.toString().toCharArray();
				for (int i = 0; i < chars.length; i++) {
					String fString = new String(String.valueOf(chars[i]));
					Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
					Matcher matcher = pattern.matcher(fString);
					if (matcher.matches()) {

						// Rebuilds the text from getText with the character at i removed, e.g.
						// "ab中c" becomes "abc".
						welnorex_old_psd
								.setText(new StringBuilder(welnorex_old_psd.getText()).deleteCharAt(i).toString());
						// setText does not keep the caret where it was, so it is moved to the end
						// of the new text.
						welnorex_old_psd.setSelection(welnorex_old_psd.getText().toString().length());
						// The chars array now describes the old text, so the scan stops here.
						break;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		welnorex_new_psd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 输入中含有汉字时删掉该汉字
				char[] chars = s.toString().toCharArray();
				for (int i = 0; i < chars.length; i++) {
					String fString = new String(String.valueOf(chars[i]));
					Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
					Matcher matcher = pattern.matcher(fString);
					if (matcher.matches()) {
						welnorex_new_psd.setText(new StringBuilder(welnorex_new_psd.getText())
								.deleteCharAt(i).toString());
						welnorex_new_psd.setSelection(welnorex_new_psd.getText()
								.toString().length());
						break;
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		welnorex_again_new_psd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 输入中含有汉字时删掉该汉字
				char[] chars = s.toString().toCharArray();
				for (int i = 0; i < chars.length; i++) {
					String fString = new String(String.valueOf(chars[i]));
					Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
					Matcher matcher = pattern.matcher(fString);
					if (matcher.matches()) {

						welnorex_again_new_psd
								.setText(new StringBuilder(welnorex_again_new_psd.getText()).deleteCharAt(i).toString());
						welnorex_again_new_psd.setSelection(welnorex_again_new_psd.getText().toString().length());
						break;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	@Override
	public String getLayoutId() {
		return "welnorex_dialog_changepsd";
	}

	@Override
	public void onClick(View view) {
		if (view == welnorex_btn_login_account) {

			// Each empty field shows its own hint as the toast message, and the first empty field
			// found ends the submit.
			if (TextUtils.isEmpty(welnorex_old_psd.getText())) {
				Toast.makeText(getActivity(), welnorex_old_psd.getHint(),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(welnorex_new_psd.getText())) {
				Toast.makeText(getActivity(), welnorex_new_psd.getHint(),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(welnorex_again_new_psd.getText())) {
				Toast.makeText(getActivity(), welnorex_again_new_psd.getHint(),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// username holds the text of welnorex_old_psd and old_psd holds the text of
			// welnorex_new_psd; below they are sent as pwd and newpwd.
			String username = welnorex_old_psd.getText().toString().trim();
			String old_psd = welnorex_new_psd.getText().toString().trim();
			String psd = welnorex_again_new_psd.getText().toString().trim();

			// Only the two new-password entries are compared, after trimming, so "abc " and "abc"
			// count as equal.
			if (!old_psd.equals(psd)) {
				Toast.makeText(getActivity(), "您两次输入的密码不一致!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// This sits after validation, so error toasts still appear on every tap; when
			// Utils.isFastDoubleClick(300L) returns true, no request is sent.
			boolean fastClick = Utils.isFastDoubleClick(300L);
			if (fastClick) {
				return;
			}

			// Posts to the "password" action and shows a progress dialog during the call; uname is
			// read from BaseInfo.gSessionObj, so a session must exist before this dialog is
			// submitted.
			SDKHttpUtils.getInstance()
					.postBASE_URL()
					.addDo("password")
					.isShowprogressDia(true, getActivity(),
							"密码修改中...").addParams("uname",BaseInfo.gSessionObj.getUname())
					.addParams("pwd",username).addParams("newpwd",old_psd)
					.build().execute(new Callback<BaseData>(BaseData.class) {
						@Override
						protected void onNext(BaseData resp) {
							Toast.makeText(ChangePsdDialog.this.getActivity(), "修改密码成功", Toast.LENGTH_SHORT).show();
							ChangePsdDialog.this.dismiss();
						}

						@Override
						protected void onError(int errcode, String errmsg) {
							Toast.makeText(ChangePsdDialog.this.getActivity(), errmsg, Toast.LENGTH_SHORT).show();
						}
					});


		}  else if (welnorex_iv_close_dia == view) {
			// The close icon only dismisses; nothing is sent.
			dismiss();
		}

	}

}
