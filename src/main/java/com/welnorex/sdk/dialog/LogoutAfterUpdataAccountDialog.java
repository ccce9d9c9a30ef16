/*
 * Shows a three-second countdown before returning to login. It then reports result code 8 with
 * "logout" to RySDK and closes itself. A Timer ticks once per second on its own thread and posts
 * each UI change to the label's thread. The timer is cancelled when the countdown ends and again
 * when the view is destroyed.
 */
package com.welnorex.sdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welnorex.gather.RySDK;
import com.welnorex.sdk.dialog.callback.LogoutListener;
import com.welnorex.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class LogoutAfterUpdataAccountDialog extends BaseDialogFragment {
    public LogoutAfterUpdataAccountDialog(
        LogoutListener logoutListener) {

    }


	public LogoutAfterUpdataAccountDialog() {
	}

	/**
	 * Cancelled when the countdown ends or the dialog's view is destroyed.
	 */
	private Timer timer = new Timer();
	/**
	 * Seconds left. The timer thread reads it, and the posted runnables show and decrement it.
	 */
	private int cnt = 3;
	private TextView welnorex_tv_back_login;

	@Override
	public String getLayoutId() {
		return "welnorex_dialog_logout_afterupdataaccount";
	}

	@Override
	public void initView(View view) {
		welnorex_tv_back_login = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_back_login"));

		welnorex_tv_back_login.setText("即将回到登录界面" + "(" + cnt + "s)");

		// Counts down once per second, then reports logout and closes the dialog
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's background thread, so the label update is posted
				// to the UI thread.
				welnorex_tv_back_login.post(new Runnable() {
					@Override
					public void run() {
						welnorex_tv_back_login.setText("即将回到登录界面" + "(" + cnt + "s)");
						cnt--;
					}
				});
				// When cnt is below zero, the counter is reset to 3 and the timer stops. The
				// logout result and dismissal are posted, and dismissAllowingStateLoss lets the
				// dialog close even after state has been saved.
				if (cnt < 0) {
					cnt = 3;
					timer.cancel();
					welnorex_tv_back_login.post(new Runnable() {
						@Override
						public void run() {
							RySDK.getInstance().onResult(8, "logout");
							dismissAllowingStateLoss();
						}
					});
				}
			}
		}, 0, 1000);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the ticks from posting to a label whose view is gone. Calling cancel again after
		// the countdown has already cancelled the timer has no effect.
		timer.cancel();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is sized from the screen's longer side. For example, a 1920x1080 screen in
		// either orientation gives a window of 864x672.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (getDialog() != null && getDialog().getWindow() != null) {
			if (dm.widthPixels > dm.heightPixels) {
				Window window = getDialog().getWindow();
				window.setLayout((int) (dm.widthPixels * 0.45), (int) (dm.widthPixels * 0.35));
			} else {
				Window window = getDialog().getWindow();
				window.setLayout((int) (dm.heightPixels * 0.45), (int) (dm.heightPixels * 0.35));
			}
		}
	}

}
