/*
 * Account-management dialog: initView finds each entry in the welnorex_dialog_account layout by
 * name and sends all clicks to one onClick. That method opens the change-password, phone-binding,
 * FcmDialog or delete-account dialogs, opens web pages, or logs out. Logout posts an "unlogin"
 * request and, on a result, closes the dialog, reports to RySDK and calls the optional
 * LogoutListener. The delete-account entry depends on police-check data from ConnectSDK. The
 * registration entry's visibility follows the session's fcm value and is recomputed after
 * FcmDialog reports success.
 */
package com.welnorex.sdk.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.base.BaseInfo;
import com.welnorex.components.RyWebActivity;
import com.welnorex.gather.RySDK;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.sdk.dialog.callback.LogoutListener;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.CallBackAdapter;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.Utils;

/**
 * 账号管理对话框
 */
public class AccountDialog extends BaseDialogFragment implements View.OnClickListener{

	private TextView welnorex_change_psd;
	private TextView welnorex_tv_binding_phone;
	private ImageView welnorex_iv_close_dia;
	/**
	 * Null when the dialog is built with the no-argument constructor; logout then still finishes,
	 * but no listener is told. The same listener is passed on to DelAccDialog.
	 */
	private LogoutListener LogoutListener;
	private TextView welnorex_tv_registration;
	private TextView welnorex_tv_switch_acc;
	private TextView welnorex_tv_top_title;
	private TextView welnorex_tv_del_account;
	private TextView welnorex_tv_yinsi;
	private TextView welnorex_tv_yonghuxieyi;
	public AccountDialog(){
		
	}
	public AccountDialog(LogoutListener LogoutListener){
		this.LogoutListener = LogoutListener;
	}

	@Override
	public void initView(View view) {
		welnorex_tv_yinsi = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_yinsi"));
		welnorex_tv_yinsi.setOnClickListener(this);
		welnorex_tv_yonghuxieyi = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_yonghuxieyi"));
		welnorex_tv_yonghuxieyi.setOnClickListener(this);
		welnorex_tv_del_account = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_del_account"));
		welnorex_tv_del_account.setOnClickListener(this);
		// The delete-account entry shows only when police-check data exists and its init value is
		// 1. If that data is null, the entry is hidden.
		if(ConnectSDK.getInstance().getPoliceCheck()!=null && ConnectSDK.getInstance().getPoliceCheck().getInit()==1 ){
			welnorex_tv_del_account.setVisibility(View.VISIBLE);
		}else{
			welnorex_tv_del_account.setVisibility(View.GONE);
		}
		welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
		welnorex_change_psd = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_change_psd"));
		welnorex_change_psd.setOnClickListener(this);
		welnorex_tv_binding_phone = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_binding_phone"));
		welnorex_tv_binding_phone.setOnClickListener(this);
		welnorex_tv_registration = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_registration"));
		welnorex_tv_registration.setOnClickListener(this);
		welnorex_tv_switch_acc = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_switch_acc"));
		welnorex_tv_switch_acc.setOnClickListener(this);
		welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
		welnorex_iv_close_dia.setOnClickListener(this);
		// Runs last because it needs welnorex_tv_registration to be found first.
		setFmcView();
	}

	@Override
	public String getLayoutId() {
		return "welnorex_dialog_account";
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are told apart by identity against the fields set in initView, so every branch
		// depends on initView having run.
		if(welnorex_change_psd == v){
			new ChangePsdDialog().show(getFragmentManager(), "UserCenterDialog");
		}else if(welnorex_iv_close_dia == v){
			dismiss();
		}else if(v == welnorex_tv_binding_phone){
			new BindingPhoneDialog().show(getFragmentManager(), "BindingPhoneDialog");
		}else if(v==welnorex_tv_registration ){
			FcmDialog dialog=new FcmDialog();
			// On success the registration entry's visibility is recomputed from the session;
			// failure leaves the dialog unchanged.
			dialog.setFmcListener(new FcmDialog.FcmListener() {
				@Override
				public void onSuccess() {
					setFmcView();
				}
				@Override
				public void onFail() {
				}
			},null);
			dialog.show(getFragmentManager(), "fcmdialog");
		}else if(v==welnorex_tv_switch_acc){
			LoadingDialog.showDialogForLoading(getActivity(),"正在注销",false);
			// Logout order: the loading dialog shown above is cancelled in onNext, and then this
			// dialog closes with state loss allowed, because the response can arrive after the
			// activity has saved its state. RySDK then receives result 8, and the listener, if
			// any, is called last.
			SDKHttpUtils.getInstance().postBASE_URL()
					.addDo("unlogin")
					.build().execute(new CallBackAdapter<LoginResult>(LoginResult.class){
				@Override
				protected void onNext(LoginResult nativeInfoResult) {
					LoadingDialog.cancelDialogForLoading();
					AccountDialog.this.dismissAllowingStateLoss();
					RySDK.getInstance().onResult(8,"logout success");
					if(LogoutListener != null){
						LogoutListener.logOut();
					}
				}
			});
		}else if(v==welnorex_tv_del_account){
			showLogDialog();
		}else if(v==welnorex_tv_yinsi){
            // The privacy link takes its URL from the police-check data, so without that data the
            // click does nothing.
            if(ConnectSDK.getInstance().getPoliceCheck()!=null){
                mContext.startActivity(new Intent(mContext, RyWebActivity.class).putExtra("url", ConnectSDK.getInstance().getPoliceCheck().getYsurl()));
            }
        }else if(v==welnorex_tv_yonghuxieyi){
            // The URL is built from the fixed app domain rather than server data, so this link
            // needs no prior check.
            mContext.startActivity(new Intent(mContext, RyWebActivity.class).putExtra("url", BaseUrl.APP_DOMAIN+"/yonghu.html"));
        }
	}

	private void showLogDialog() {
		// Shown through the fragment manager of RySDK's context rather than this dialog's, with
		// this dialog and the listener passed along.
		new DelAccDialog(this,LogoutListener)
				.show(RySDK.getInstance().getContext().getFragmentManager(), "logdialog");
	}

	/**
	 * 已实名认证（fcm 为 "1"）时隐藏实名认证入口
	 */
	private void setFmcView() {
		// If there is no session or its fcm value is empty, the entry keeps the visibility it
		// already has.
		if(BaseInfo.gSessionObj!=null && !TextUtils.isEmpty(BaseInfo.gSessionObj.getFcm())){
			if( BaseInfo.gSessionObj.getFcm().equals("1")){
				welnorex_tv_registration.setVisibility(View.GONE);
			}else{
				welnorex_tv_registration.setVisibility(View.VISIBLE);
			}
		}
	}
}
