/*
 * Fills a fixed set of text views with one gift pack's name, remaining count, deadline, content
 * and usage, read back from the dialog's arguments. The close image is the only view given a click
 * listener, and tapping it dismisses the dialog.
 */
package com.welnorex.sdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.sdk.net.model.GiftDatas;
import com.welnorex.utils.Utils;

/**
 * Detail view for one gift pack, opened from a tapped row in the list. The data is fixed when the
 * dialog is constructed and kept in the arguments, so a recreated dialog shows it again.
 */
public class GiftContentDialog extends BaseDialogFragment implements View.OnClickListener {
	private GiftDatas giftDatas;

	private TextView welnorex_tv_top_title;
	private TextView welnorex_tv_gift_name_detail;
	private TextView welnorex_tv_gift_surplus_detail;
	private TextView welnorex_tv_gift_deadline_detail;
	private TextView welnorex_btn_lookforgamecode;
	private TextView welnorex_tv_gift_content_detail;
	private TextView welnorex_tv_gift_getgift_detail;
	private ImageView welnorex_iv_close_dia;

	@Override
	public String getLayoutId() {
		return "welnorex_dialog_gift_content";
	}

	/**
	 * An empty public constructor lets the framework recreate the dialog. The pack then comes from
	 * the saved arguments.
	 */
	public GiftContentDialog() {
	}

	public GiftContentDialog(GiftDatas giftDatas) {
		Bundle args = new Bundle();
		args.putSerializable("giftDatas", giftDatas);
		setArguments(args);
	}

	@Override
	public void initView(View view) {
		// This needs the dialog to have been built with the GiftDatas constructor, because that is
		// the only place the "giftDatas" argument is stored.
		giftDatas = (GiftDatas) getArguments().getSerializable("giftDatas");
		welnorex_tv_gift_name_detail = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_gift_name_detail"));
		welnorex_tv_gift_name_detail.setText(giftDatas.getName());
		welnorex_tv_gift_surplus_detail
				= (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_gift_surplus_detail"));
		// The remaining count is shown as the raw string, without the prefix the list row adds.
		welnorex_tv_gift_surplus_detail.setText(giftDatas.getNum());
		welnorex_tv_gift_deadline_detail
				= (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_gift_deadline_detail"));
		welnorex_tv_gift_deadline_detail.setText(giftDatas.getE_date());
		welnorex_btn_lookforgamecode
				= (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_btn_lookforgamecode"));

		welnorex_tv_gift_content_detail
				= (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_gift_content_detail"));
		welnorex_tv_gift_content_detail.setText(giftDatas.getContent());
		welnorex_tv_gift_getgift_detail
				= (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_gift_getgift_detail"));
		welnorex_tv_gift_getgift_detail.setText(giftDatas.getUsage());

		welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
		welnorex_iv_close_dia.setOnClickListener(this);
		welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));

	}

	@Override
	public void onClick(View v) {
		// This listener is attached only to the close image, so this check is the only click the
		// dialog handles.
		if (v == this.welnorex_iv_close_dia) {
			dismiss();
		}
	}

}
