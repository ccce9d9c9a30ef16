/*
 * Shows the signed-in user's gift packs in a list loaded from the server and lets the user claim a
 * pack's code. The constructor inflates the layout, and initView wires the adapter and row taps
 * and then starts the first load. A claim button calls getGiftCode; on success it reloads the list
 * through initData and shows the code in GetGiftCodeDialog. Both requests take the user name and
 * id from BaseInfo.gSessionObj. Both use mContext for progress dialogs and messages, and the
 * shared commonAdapter is the only place the loaded rows are kept.
 */
package com.welnorex.sdk.dialog;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.base.BaseInfo;
import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.GiftCodeJBean;
import com.welnorex.sdk.net.model.GiftDatas;
import com.welnorex.sdk.net.model.GiftFragmentJBean;
import com.welnorex.utils.CommonUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

public class GiftBagFragment extends FrameLayout {

	private static final String TAG = "welnorex";
	private View mView;
	private ListView welnorex_lv_gift_bag;
	private TextView welnorex_tv_test;
	private CommonAdapter<GiftDatas> commonAdapter;
	private Activity mContext;

	/**
	 * Both constructors do the same thing: resolve the layout id by name, inflate it with this
	 * view as the root, and run initView, which also starts the first network load.
	 */
	public GiftBagFragment(Activity context) {
		super(context);
		this.mContext = context;
		int layoutId = Utils.addRInfo("layout", "welnorex_fragment_gift_bag");
		// Passing this as the root attaches the inflated layout inside the frame, so mView is the
		// frame itself and later findViewById calls search the inflated children.
		mView = inflate(context, layoutId, this);
		initView();
	}

	public GiftBagFragment(Activity context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		int layoutId = Utils.addRInfo("layout", "welnorex_fragment_gift_bag");
		mView = inflate(context, layoutId, this);
		initView();
	}

	private void initView() {
		welnorex_lv_gift_bag = (ListView) mView.findViewById(Utils.addRInfo("id", "welnorex_lv_gift_bag"));

		// Each row is filled from one GiftDatas: name, content, remaining count, deadline and icon
		// URL, plus the state of the claim button.
		commonAdapter = new CommonAdapter<GiftDatas>(mContext,
				Utils.addRInfo("layout", "welnorex_item_gift_bag")) {
			@Override
			public void convert(ViewHolder holder, final GiftDatas giftDatas, int pos, View convertView) {
				holder.setText(Utils.addRInfo("id", "welnorex_tv_gift_name"), giftDatas.getName());
				holder.setText(Utils.addRInfo("id", "welnorex_main_text_content"), giftDatas.getContent());
				holder.setText(Utils.addRInfo("id", "welnorex_tv_gift_surplus"), "剩余量:" + giftDatas.getNum());
				holder.setText(Utils.addRInfo("id", "welnorex_tv_gift_deadline"), "截止日期:" + giftDatas.getE_date());
				holder.setImageUrl(Utils.addRInfo("id", "welnorex_gift_gameicon"), giftDatas.getImg());
				// The already-claimed check comes first, so a pack this user claimed still reads
				// as claimed even when its count is "0". For example, had=0 with num="5" leaves
				// the button enabled, and had=0 with num="0" disables it with the sold-out label.
				if (giftDatas.getHad() == 1) {
					holder.setText(Utils.addRInfo("id", "welnorex_btn_getgift"), "已领取");
					holder.setEnable(Utils.addRInfo("id", "welnorex_btn_getgift"), false);
				} else if (giftDatas.getNum().equals("0")) {
					holder.setText(Utils.addRInfo("id", "welnorex_btn_getgift"), "已领完");
					holder.setEnable(Utils.addRInfo("id", "welnorex_btn_getgift"), false);
				} else {
					holder.setText(Utils.addRInfo("id", "welnorex_btn_getgift"), "领取");
					holder.setEnable(Utils.addRInfo("id", "welnorex_btn_getgift"), true);
				}

				// The listener is set again on every bind because row views are reused, so the
				// click always claims the GiftDatas now shown in that row.
				holder.setOnClickListener(Utils.addRInfo("id", "welnorex_btn_getgift"), new OnClickListener() {
					@Override
					public void onClick(View v) {
						getGiftCode(giftDatas);
					}
				});

			}
		};
		welnorex_lv_gift_bag.setAdapter(commonAdapter);

		welnorex_lv_gift_bag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are the GiftDatas rows set in initData, so the cast holds
				// for any tapped position.
				Object item = parent.getAdapter().getItem(position);
				new GiftContentDialog((GiftDatas) item).show(mContext.getFragmentManager(), "GiftContentDialog");
			}
		});

		// The first load shows a progress dialog. Later refreshes after a claim pass false so that
		// only the claim's own progress dialog appears.
		initData(true);
	}

	/**
	 * Posts a claim for one pack, identified by its hd value, together with the session user and
	 * device parameters. Errors are shown as a short toast.
	 */
	private void getGiftCode(final GiftDatas giftDatas) {
		LogUtil.e(TAG, "领取礼包：" + giftDatas.getName());

		SDKHttpUtils.getInstance()
				.postBASE_URL()
				.addDo("get_gamecode")
				.addParams("username", BaseInfo.gSessionObj.getUname())
				.isShowprogressDia(true, mContext)
				.addParams("from", "u8")
				.addParams("hd", giftDatas.getHd())
				.addParams("device_id", CommonUtils.getDeviceParams(mContext))
				.addParams("userid", BaseInfo.gSessionObj.getUid())
				.build()
				.execute(new Callback<GiftCodeJBean>(GiftCodeJBean.class) {
					@Override
					protected void onError(int code, String msg) {
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onNext(GiftCodeJBean giftCodeJBean) {
						// Reloads the list so the claimed row's had flag and remaining count come
						// from the server again and its button state changes.
						initData(false);

						new GetGiftCodeDialog(giftCodeJBean.getCode()).show(mContext.getFragmentManager(),
								"GetGiftCodeDialog");
					}
				});

	}

	/**
	 * Fetches the user's gift packs. showProgress only controls whether a progress dialog is shown
	 * during the request.
	 */
	private void initData(boolean showProgress) {
		SDKHttpUtils.getInstance()
				.postBASE_URL()
				.addDo("gamecode")
				.addParams("uname", BaseInfo.gSessionObj.getUname())
				.isShowprogressDia(showProgress, mContext)
				.addParams("from", "u8")
				.addParams("device_id", CommonUtils.getDeviceParams(mContext))
				.addParams("userid", BaseInfo.gSessionObj.getUid())
				.build()
				.execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {

					@Override
					protected void onError(int code, String msg) {
						ToastUtils.toastShow(mContext, msg);
					}

					@Override
					protected void onNext(GiftFragmentJBean giftFragmentJBean) {
						// Each successful response replaces all rows in the adapter. Rows are not
						// merged, so a refresh cannot create duplicates.
						commonAdapter.setDatas(giftFragmentJBean.getData());
					}
				});
	}

}
