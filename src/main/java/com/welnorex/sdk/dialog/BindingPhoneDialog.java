/*
 * Phone-binding dialog with two server steps: "bind_phone_code" sends a code to the entered phone
 * number, and "bind_phone" submits that code. Both requests carry the user name from the current
 * session and pass a progress message to isShowprogressDia. Server errors appear as a toast with
 * the returned message.
 */
package com.welnorex.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.widget.CountDownTimerButton;
import com.welnorex.sdk.widget.CustomEditText;
import com.welnorex.utils.Utils;

/**
 * 绑定手机界面
 */
public class BindingPhoneDialog extends BaseDialogFragment implements View.OnClickListener {

	private ImageView welnorex_iv_close_dia;
	private CustomEditText welnorex_account_phone;
	private CustomEditText welnorex_et_input_code;
	private CountDownTimerButton welnorex_btn_get_code;
	private Button welnorex_btn_bind_phone;
	private TextView welnorex_tv_top_title;
	
	@Override
	public void initView(View view) {
		welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
		welnorex_iv_close_dia.setOnClickListener(this);
		welnorex_account_phone = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_account_phone"));
		welnorex_et_input_code = (CustomEditText) view.findViewById(Utils.addRInfo("id", "welnorex_et_input_code"));
		welnorex_btn_get_code = (CountDownTimerButton) view.findViewById(Utils.addRInfo("id", "welnorex_btn_get_code"));
		welnorex_btn_get_code.setOnClickListener(this);
		welnorex_btn_bind_phone = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_bind_phone"));
		welnorex_btn_bind_phone.setOnClickListener(this);
		welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
	}

	@Override
	public String getLayoutId() {
		return "welnorex_dialog_binding_phone";
	}

	@Override
	public void onClick(View v) {
		// An empty phone field stops the request, and the toast reuses the field's hint text as
		// its message.
		if(v == welnorex_btn_get_code){
			if(TextUtils.isEmpty(welnorex_account_phone.getText())){
				Toast.makeText(getActivity(),welnorex_account_phone.getHint(), Toast.LENGTH_SHORT).show();
				return;
			}
			getPhoneCode();
		}else if(v == welnorex_btn_bind_phone){
			// The phone is checked before the code, so only the first empty field is reported.
			if(TextUtils.isEmpty(welnorex_account_phone.getText())){
				Toast.makeText(getActivity(), welnorex_account_phone.getHint(), Toast.LENGTH_SHORT).show();
				return;
			}else if(TextUtils.isEmpty(welnorex_et_input_code.getText())){
				Toast.makeText(getActivity(), welnorex_et_input_code.getHint(), Toast.LENGTH_SHORT).show();
				return;
			}
			bindPhone();
		}else if(v == welnorex_iv_close_dia){
			dismiss();
		}
	}
	
	/**
	 * 绑定手机号
	 */
	private void bindPhone() {
		// Reads the session user name, so BaseInfo.gSessionObj must be set. The phone number is
		// not sent in this request; it goes only with the code request.
		SDKHttpUtils.getInstance().postBASE_URL()
	    .addDo("bind_phone")
	    .addParams("uname", BaseInfo.gSessionObj.getUname())
		.isShowprogressDia(true,mContext,"正在绑定手机...")
	    .addParams("code", welnorex_et_input_code.getText().toString().trim())
	    .build().execute(new Callback<BaseData>(BaseData.class) {
			@Override
			protected void onNext(BaseData baseData) {
				Toast.makeText(getActivity(), "手机绑定成功", Toast.LENGTH_SHORT).show();
				// The dialog closes only after the server accepts the code; after an error it
				// stays open for another try.
				dismiss();
			}

			@Override
			protected void onError(int code, String msg) {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 获取验证码
	 */
	private void getPhoneCode() {
		SDKHttpUtils.getInstance().postBASE_URL()
	    .addDo("bind_phone_code")
	    .addParams("uname", BaseInfo.gSessionObj.getUname())
	    .isShowprogressDia(true,mContext, "正在获取验证码...")
	    .addParams("phone", welnorex_account_phone.getText().toString().trim())
	    .build().execute(new Callback<BaseData>(BaseData.class) {
			@Override
			protected void onNext(BaseData baseData) {
				Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
				// The countdown starts only after the server confirms the code was sent; a failed
				// request leaves it unstarted.
				welnorex_btn_get_code.startTimer();
			}

			@Override
			protected void onError(int code, String msg) {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
