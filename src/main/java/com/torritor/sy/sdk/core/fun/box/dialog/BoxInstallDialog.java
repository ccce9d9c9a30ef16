package com.torritor.sy.sdk.core.fun.box.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 未安装盒子：提示下载
 */
public class BoxInstallDialog extends DialogFragment {

    private String boxName;
    private View.OnClickListener onDownload;

    public static void createAndShow(FragmentManager manager, String boxName, View.OnClickListener onDownload) {
        BoxInstallDialog dialog = new BoxInstallDialog();
        dialog.boxName = boxName;
        dialog.onDownload = onDownload;
        Bundle args = new Bundle();
        args.putString("boxName", boxName);
        dialog.setArguments(args);
        dialog.show(manager, "sy-box-install");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (boxName == null && getArguments() != null) {
            boxName = getArguments().getString("boxName");
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage("需要安装" + boxName + "，是否下载？")
                .setPositiveButton("下载", (dialog, which) -> {
                    if (onDownload != null) {
                        onDownload.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
