package com.welnorex.sdk.versionupdates;

import android.view.View;
import android.widget.TextView;

import com.welnorex.sdk.dialog.BaseDialogFragment;
import com.welnorex.utils.Utils;

public class DownloadTipsDialog extends BaseDialogFragment {
    private TextView welnorex_tv_confirm;


    @Override
    public String getLayoutId() {
        return "welnorex_dialog_download_tips";
    }

    @Override
    public void initView(View view) {
        welnorex_tv_confirm = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_confirm"));
        welnorex_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

    }
}
