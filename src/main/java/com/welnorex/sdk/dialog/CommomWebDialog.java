/*
 * Two-button dialog built from the same welnorex_dialog_commom layout as CommomDialog, but with no
 * option to hide both buttons. A caller takes the shared instance from getDefault, chains setters
 * for texts, listeners and cancelability, then calls show. initView reads those values when the
 * view is built, so setter calls made later do not change a dialog already on screen.
 */
package com.welnorex.sdk.dialog;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnorex.utils.Utils;

public class CommomWebDialog extends BaseCustomDialogFragment{
	private String title, content;

	/**
	 * Shared instance from getDefault. Settings from earlier callers stay until overwritten;
	 * the listeners and views are cleared when it is destroyed.
	 */
	private static CommomWebDialog defaultInstance;
	private View.OnClickListener liftClickListener, rightClickListener;
	/**
	 * When true, only the right button is hidden, which leaves the left one as the single action.
	 */
	private boolean isShowOneBtn = false;

	private TextView welnorex_tv_dialog_title, welnorex_tv_dialog_content;
	private TextView welnorex_tv_dialog_lift, welnorex_tv_dialog_right;
	private String liftBtnStr = "", rightBtnStr = "";

	@Override
	public void initView(View view) {
		welnorex_tv_dialog_title = (TextView) view.findViewById(Utils.addRInfo(
				"id", "welnorex_tv_dialog_title"));
		welnorex_tv_dialog_title.setText(title);
		welnorex_tv_dialog_content = (TextView) view.findViewById(Utils.addRInfo(
				"id", "welnorex_tv_dialog_content"));
		welnorex_tv_dialog_content.setText(content);


		welnorex_tv_dialog_lift = (TextView) view.findViewById(Utils.addRInfo(
				"id", "welnorex_tv_dialog_lift"));
		// Listeners are attached only if set; after onDestroy they stay null until a caller sets
		// them again.
		if (liftClickListener != null)
			welnorex_tv_dialog_lift.setOnClickListener(liftClickListener);

		welnorex_tv_dialog_right = (TextView) view.findViewById(Utils.addRInfo(
				"id", "welnorex_tv_dialog_right"));
		if (rightClickListener != null)
			welnorex_tv_dialog_right.setOnClickListener(rightClickListener);

		if (isShowOneBtn)
			welnorex_tv_dialog_right.setVisibility(View.GONE);

		// Texts replace the layout's defaults only when non-empty, so an empty string keeps the
		// layout text.
		if (welnorex_tv_dialog_lift != null && !TextUtils.isEmpty(liftBtnStr))
			welnorex_tv_dialog_lift.setText(liftBtnStr);
		if (welnorex_tv_dialog_right != null && !TextUtils.isEmpty(rightBtnStr))
			welnorex_tv_dialog_right.setText(rightBtnStr);

	}

	/**
	 * Creates the instance lazily under the class lock; all callers share it.
	 */
	public static CommomWebDialog getDefault() {
		if (defaultInstance == null) {
			synchronized (CommomWebDialog.class) {
				if (defaultInstance == null) {
					defaultInstance = new CommomWebDialog();
				}
			}
		}
		return defaultInstance;
	}

	/**
	 * Returns this so cancelability fits into the setter chain.
	 */
	public CommomWebDialog setDiaCancelable(boolean isCanelable) {
		super.setCancelable(isCanelable);
		return this;
	}

	public CommomWebDialog setShowOneBtn(boolean isShowOneBtn) {
		this.isShowOneBtn = isShowOneBtn;
		return this;
	}

	public CommomWebDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public CommomWebDialog setContent(String content) {
		this.content = content;
		return this;
	}
	
	public CommomWebDialog setLiftClickListener(
			View.OnClickListener clickListener) {
		this.liftClickListener = clickListener;
		return this;
	}

	public CommomWebDialog setLeftText(String contentStr) {
		this.liftBtnStr = contentStr;
		return this;
	}

	public CommomWebDialog setRightText(String contentStr) {
		this.rightBtnStr = contentStr;
		return this;
	}
	public CommomWebDialog setRightClickListener(
			View.OnClickListener clickListener) {
		this.rightClickListener = clickListener;
		return this;
	}


	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing listeners and views keeps the static instance from holding them after the
		// dialog is gone; texts and flags stay.
		liftClickListener = null;
		rightClickListener = null;
		welnorex_tv_dialog_title = null;
		welnorex_tv_dialog_content = null;
		welnorex_tv_dialog_lift = null;
		welnorex_tv_dialog_right = null;
	}

	@Override
	public String getLayoutId() {
		return "welnorex_dialog_commom";
	}
}
