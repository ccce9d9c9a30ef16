/*
 * Base for dialogs that inflate a layout by the name from getLayoutId, remove the title and make
 * the window background transparent. In onStart they size the window to a fixed share of the
 * screen's shorter side. Subclasses supply the layout name and wire up views in initView, which
 * runs inside onCreateView.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welnorex.utils.Utils;

/**
 * 对话框基类
 */
public abstract class BaseCustomDialogFragment extends DialogFragment {
	protected static final float ALPHA = 1.f;
	public abstract String getLayoutId();
	public Context mContext;
	public abstract void initView(View view);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set only on attach, so mContext is null before the fragment is attached.
		mContext = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		View view = inflater.inflate(Utils.addRInfo("layout",getLayoutId()), container);
		// Color 0 is fully transparent, so only the inflated layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = wl.height;
		window.setAttributes(wl);
		initView(view);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		double width,height;
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Both branches size from the shorter screen side. On a 1920 x 1080 screen, in either
		// orientation, the window becomes 864 x 648 (0.8 and 0.6 of 1080), which replaces the
		// MATCH_PARENT layout set earlier.
		if(metric.widthPixels > metric.heightPixels){
			width=metric.heightPixels;
			height=metric.heightPixels;
			//锁定控件宽高为指定宽度宽度的百分比
			getDialog().getWindow().setLayout((int) (width*0.8),(int) (height*0.6));
		}else{
			width=metric.widthPixels;
			height=metric.widthPixels;
			//锁定控件宽高为指定宽度宽度的百分比
			getDialog().getWindow().setLayout((int) (width*0.8),(int) (height*0.6));
		}
	}
}
