/*
 * Shows the exit confirmation dialog. The confirm button tells the caller's ExitListener that exit
 * was chosen and then closes. The other button opens a web page through a VIEW intent and closes
 * without telling the listener. onStart gives the window a transparent background and sets its
 * width to 80% of a screen size from Utils, chosen by orientation.
 */
package com.welnorex.sdk.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.welnorex.utils.Utils;

/**
 * @Description 退出弹框
 */
public class ExitDiglogFragment extends BaseDialogFragment {

    private Button mBtnExitSure;
    private Button mBtnExitCancel;
    /**
     * Null when the no-argument constructor was used; the confirm click then only dismisses.
     */
    private ExitListener mExitListener;

    /**
     * Used by the framework when it rebuilds the fragment; this leaves mExitListener null, which
     * is why onCreate closes such instances.
     */
    public ExitDiglogFragment() {
    }

    public ExitDiglogFragment(ExitListener mExitListener) {
        this.mExitListener = mExitListener;
    }

    /**
     * A recreated dialog has lost the game's listener, so it closes at once rather than offer an
     * exit that does nothing; the game shows it again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public String getLayoutId() {
        return "welnorex_exit_fragment";
    }

    @Override
    public void initView(View view) {
        mBtnExitSure = (Button) view.findViewById(Utils.addRInfo("id","welnorex_exit_sure"));
        mBtnExitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss so the caller hears of the choice even
                // though the dialog goes away right after.
                if (null != mExitListener) {
                    mExitListener.exitSuccess();
                }
                dismiss();
            }
        });

        mBtnExitCancel = (Button) view.findViewById(Utils.addRInfo("id","welnorex_exit_cencal"));
        mBtnExitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button never reports to the listener: it opens a fixed web page in
                // whatever app handles ACTION_VIEW, then closes the dialog.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://m.game-portal.example/wap/");
                intent.setData(content_url);
                startActivity(intent);
                dismiss();
            }
        });

    }


    /**
     * Only the confirm button reports through this interface; the other button does not call it.
     */
    public interface ExitListener {
        void exitSuccess();
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // 透明背景
            Window window = dialog.getWindow();
            View root = window.findViewById(android.R.id.content);
            // A fully transparent color removes the default dialog frame, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));


            // 获取屏幕宽、高用
            DisplayMetrics dm = new DisplayMetrics();
            // The display metrics decide orientation only; the width itself comes from Utils' size
            // methods.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Example: on a 1920x1080 landscape display, if getScreenHeight gives 1080, the width
            // is (int)(1080 × 0.8) = 864; the height wraps the content.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (Utils.getScreenHeight(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getDialog().getWindow().setLayout((int) (Utils.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }


        }
    }
}
