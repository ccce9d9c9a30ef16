/*
 * Shows a notice page in a WebView before login, using the show tag as the URL. Opening the view
 * sets ConnectSDK's isNewsResultOn flag. Closing the dialog starts the SDK login if ConnectSDK's
 * isToLogin flag is set.
 */
package com.welnorex.sdk.dialog;

import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.components.RyWebActivity;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

public class NoticeBeforeLoginDialog extends BaseDialogFragment {

	@Override
	public String getLayoutId() {
		return "welnorex_dialog_notice_beforelogin";
	}
	private WebView welnorex_wv_notice;
	private TextView welnorex_tv_top_title;
	private ImageView welnorex_iv_close_dia;
	private String mPath;

	@Override
	public void initView(View view) {
		// This flag is set each time the notice view is built. Code outside this dialog reads it.
		ConnectSDK.getInstance().isNewsResultOn=true;
		welnorex_wv_notice = (WebView) view.findViewById(Utils.addRInfo("id", "welnorex_webview_notice"));
		welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
		welnorex_iv_close_dia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// mPath is stored in show. Loading it here relies on initView running after show has
		// recorded the tag.
		welnorex_wv_notice.loadUrl(mPath);
		welnorex_wv_notice.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links away from the notice page open in a separate web activity
				if (!url.equals(mPath)) {
					getActivity().startActivity(new Intent(getActivity(), RyWebActivity.class).putExtra("url", url));
				} else {
					view.loadUrl(url);
				}
				// Returning true stops the WebView from loading the link itself. Only the notice
				// URL is loaded in place.
				return true;
			}
		});
		welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
	}

	// The tag doubles as the URL of the notice page
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		this.mPath=tag;
		LogUtil.e(tag);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		LogUtil.i("news dialog dismiss");
		// The login starts only once per set flag, because the flag is cleared right after
		// sdkLogin is called.
		if(ConnectSDK.getInstance().isToLogin){
			ConnectSDK.getInstance().sdkLogin(getActivity());
			ConnectSDK.getInstance().isToLogin=false;
		}
	}
}
