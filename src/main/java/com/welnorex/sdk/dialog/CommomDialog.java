/*
 * Reusable confirm dialog with a title, a message and up to two buttons. A caller configures the
 * shared instance from getDefault with chained setters and then shows it. The setters only store
 * values and initView applies them when the view is built, so they must be called before show.
 * Button listeners and texts are applied only when they are given; otherwise the layout's own
 * texts stay.
 */
package com.welnorex.sdk.dialog;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnorex.utils.Utils;

public class CommomDialog extends BaseCustomDialogFragment {
	private  String content,title;

	/**
	 * One shared instance is returned by getDefault. Only its listeners and views are cleared when it
	 * is destroyed, so every option a caller relies on has to be set again on each use.
	 */
	private  static CommomDialog defaultInstance;
	private View.OnClickListener leftClickListener, rightClickListener;
	/**
	 * isShowOneBtn hides only the right button; isNoBtn hides both and covers the case where both
	 * flags are true.
	 */
	private boolean isShowOneBtn=false,isNoBtn=false;

	private TextView  welnorex_tv_dialog_title, welnorex_tv_dialog_content;
	private TextView welnorex_tv_dialog_lift,welnorex_tv_dialog_right;
	private String  liftBtnStr = "",rightBtnStr="";

	@Override
	public void initView(View view) {
		welnorex_tv_dialog_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_title"));
		welnorex_tv_dialog_title.setText(title);
		welnorex_tv_dialog_content = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_content"));
		welnorex_tv_dialog_content.setText(content);

		welnorex_tv_dialog_lift = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_lift"));
		// A null listener leaves the button without a click handler set by this class.
		if (leftClickListener!=null)
		welnorex_tv_dialog_lift.setOnClickListener(leftClickListener);

		welnorex_tv_dialog_right = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_dialog_right"));
		if (rightClickListener!=null)
			welnorex_tv_dialog_right.setOnClickListener(rightClickListener);

		if(isShowOneBtn)
			welnorex_tv_dialog_right.setVisibility(View.GONE);
		if (isNoBtn) {
			welnorex_tv_dialog_right.setVisibility(View.GONE);
			welnorex_tv_dialog_lift.setVisibility(View.GONE);
		}

		// An empty string, the default, keeps the layout's text; e.g. setLeftText("OK") replaces
		// it and setLeftText("") does not.
		if (welnorex_tv_dialog_lift!=null&&!TextUtils.isEmpty(liftBtnStr))
			welnorex_tv_dialog_lift.setText(liftBtnStr);
		if (welnorex_tv_dialog_right!=null&&!TextUtils.isEmpty(rightBtnStr))
			welnorex_tv_dialog_right.setText(rightBtnStr);

	}

	/**
	 * Creates the instance on the first call under the class lock; every later call returns that
	 * same object.
	 */
	public static CommomDialog getDefault() {
		if (defaultInstance == null) {
			synchronized (CommomDialog.class) {
				if (defaultInstance == null) {
					defaultInstance = new CommomDialog();
				}
			}
		}
		return defaultInstance;
	}

	/**
	 * Wraps setCancelable so it can sit in the setter chain.
	 */
	public CommomDialog setDiaCancelable(boolean isCanelable) {
		super.setCancelable(isCanelable);
		return this;
	}

	public CommomDialog setShowOneBtn(boolean isShowOneBtn) {
		this.isShowOneBtn = isShowOneBtn;
		return this;
	}
	public CommomDialog setNoBtn(boolean isNoBtn) {
		this.isNoBtn = isNoBtn;
		return this;
	}
	public CommomDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public CommomDialog setContent(String content) {
		this.content = content;
		return this;
	}

	public CommomDialog setRightClickListener(View.OnClickListener clickListener) {
		this.rightClickListener = clickListener;
		return this;
	}

	public CommomDialog setLeftClickListener(View.OnClickListener clickListener) {
		this.leftClickListener = clickListener;
		return this;
	}

	public CommomDialog setLeftText(String contentStr) {
		this.liftBtnStr = contentStr;
		return this;
	}

	public CommomDialog setRightText(String contentStr) {
		this.rightBtnStr = contentStr;
		return this;
	}

	@Override
	public void show(FragmentManager manager,
			String tag) {
		super.show(manager, tag);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling these lets the static instance live on without keeping old click handlers or
		// destroyed views; title, content, button texts and flags are kept.
		leftClickListener = null;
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
