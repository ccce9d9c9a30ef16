/*
 * Base popup that inflates the layout named by getLayoutId with the given activity, lets the
 * subclass wire it up in initView, and only then sets it as the content.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welnorex.utils.Utils;

/**
 * 弹出框基类
 */
public abstract class BasePopupWindow extends PopupWindow{
	protected Activity activity;

	/**
	 * Nothing is inflated here; subclasses must call initData before showing the popup.
	 */
	public BasePopupWindow(Activity activity){
		this.activity = activity;
	}
	
	public abstract String getLayoutId();

	protected void initData(){
		View view = LayoutInflater.from(activity).inflate(Utils.addRInfo("layout", getLayoutId()), null);
		initView(view);
		setContentView(view);
	}
	
	public abstract void initView(View view);
}
