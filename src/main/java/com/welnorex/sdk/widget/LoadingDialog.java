package com.welnorex.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 加载框：普通的一个，另有带关闭回调的一个（拉起支付时用）
 */
public class LoadingDialog {
    private static ProgressDialog mLoadingDialog;
    private static ProgressDialog mSpecialDialog;

    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        cancelDialogForLoading();
        mLoadingDialog = create(context, msg, cancelable);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        mLoadingDialog = cancel(mLoadingDialog);
    }

    public static void showSpecialDialogForLoading(Activity activity, String msg, DialogInterface.OnDismissListener listener) {
        cancelSpecialDialogForLoading();
        mSpecialDialog = create(activity, msg, true);
        mSpecialDialog.setOnDismissListener(listener);
        mSpecialDialog.show();
    }

    public static void cancelSpecialDialogForLoading() {
        mSpecialDialog = cancel(mSpecialDialog);
    }

    private static ProgressDialog create(Context context, String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static ProgressDialog cancel(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
