/*
 * Shows the session's event promotion as a dialog fragment. When the view is set up, the main
 * picture and the two button images load from URLs in the session's kf_activity. The close image
 * dismisses the dialog. The action image opens RyWebActivity with the event URL. initView reads
 * kf_activity without a null check, so the dialog relies on callers such as HuoDongService, which
 * checks the field before adding it.
 */
package com.welnorex.sdk.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welnorex.base.BaseInfo;
import com.welnorex.components.RyWebActivity;
import com.welnorex.sdk.dialog.BaseDialogFragment;
import com.welnorex.sdk.net.image.ImageLoader;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.utils.Utils;

public class HuodongDialog extends BaseDialogFragment {

    private ImageView
            welnorex_huodong_main //活动主图
            , welnorex_huodong_close //活动关闭按钮
            , welnorex_huodong_button; //活动按钮
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width and height rates go to BaseDialogFragment, which decides how they size the
        // dialog.
        setWidthRate(1.2);
        setHeightRate(0.8);
    }

    @Override
    public void initView(View view) {

        // Views are found by the ids that Utils.addRInfo returns for the "id" type and each view
        // name.
        welnorex_huodong_main = view.findViewById(Utils.addRInfo("id", "welnorex_huodong_main"));
        welnorex_huodong_close = view.findViewById(Utils.addRInfo("id", "welnorex_huodong_close"));
        welnorex_huodong_button = view.findViewById(Utils.addRInfo("id", "welnorex_huodong_button"));
        LoginResult.KfActivity kf_activity = BaseInfo.gSessionObj.getKf_activity();

        final String image_main = kf_activity.getImage_main();
        final String image_btn = kf_activity.getImage_btn();
        final String image_closed = kf_activity.getImage_closed();
        ImageLoader.getInstance().loadImage(image_main, welnorex_huodong_main, true);
        ImageLoader.getInstance().loadImage(image_btn, welnorex_huodong_button, true);
        ImageLoader.getInstance().loadImage(image_closed, welnorex_huodong_close, true);
        welnorex_huodong_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        });

        // The URL is read once while the view is set up. Later changes to the session do not
        // change where the button leads.
        final String url = kf_activity.getUrl();

        welnorex_huodong_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 活动按钮跳转方法
                 */
                mContext.startActivity(new Intent(mContext, RyWebActivity.class).putExtra("url", url));
            }
        });
    }

    @Override
    public String getLayoutId() {
        // Returns the layout by name, not by resource id. BaseDialogFragment turns the name into
        // the view.
        return "welnorex_dialog_huodong";
    }
}
