/*
 * Shows the real-name verification notice and leads to FcmDialog. setFcmListener must run before
 * the view is built, because initView reads canClose and isTips_Pay. Those flags choose the text,
 * hide the cancel button and block the back key. The verify button opens FcmDialog and passes this
 * dialog along so a successful verification can dismiss it. Any other click reports onFail and
 * closes.
 */
package com.welnorex.sdk.dialog;

import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.welnorex.utils.Utils;

public class FcmTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView welnorex_iv_close_dia;
    private Button welnorex_btn_authenticate;
    private Button welnorex_btn_authenticate_dismiss;
    private TextView welnorex_txt_authentication_content;
    private Space welnorex_authenticate_space;
    /**
     * Defaults mean general notice text and a closable dialog when setFcmListener is never called.
     */
    private boolean isTips_Pay = false;
    private boolean canClose = true;

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_acc_fcm_tips";
    }

    private FcmDialog.FcmListener fcmlistener;

    /**
     *
     * @param canClose 是否显示关闭按钮,false 不显示
     * @param isTips_Pay true 付费提示
     */
    public void setFcmListener(Boolean canClose, Boolean isTips_Pay, FcmDialog.FcmListener fcmlistener) {
        this.isTips_Pay = isTips_Pay;
        this.canClose = canClose;
        this.fcmlistener = fcmlistener;
    }

    @Override
    public void initView(View view) {
        welnorex_authenticate_space = (Space) view.findViewById(Utils.addRInfo("id", "welnorex_authenticate_space"));
        welnorex_btn_authenticate = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_authenticate"));
        welnorex_btn_authenticate_dismiss = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_btn_authenticate_dismiss"));
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        // The close icon is always hidden, so in practice only the dismiss button reaches the else
        // branch of onClick.
        welnorex_iv_close_dia.setVisibility(View.GONE);

        welnorex_txt_authentication_content = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_txt_authentication_content"));
        if(isTips_Pay){//设置文案
            // setText with an int treats it as a string resource id, here the one Utils.addRInfo
            // returns for the pay notice.
            welnorex_txt_authentication_content.setText(Utils.addRInfo("string", "welnorex_authentication_beforepay"));
        }
        if (welnorex_txt_authentication_content != null) {
            // Scrolling lets long notice text fit inside the fixed text area.
            welnorex_txt_authentication_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        welnorex_btn_authenticate.setOnClickListener(this);
        welnorex_btn_authenticate_dismiss.setOnClickListener(this);
        welnorex_iv_close_dia.setOnClickListener(this);
        // Taps outside never close it. When it is closable, the back key still cancels it without
        // calling onFail.
        getDialog().setCanceledOnTouchOutside(false);

        if(!canClose) {//不可关闭：隐藏取消按钮并屏蔽返回键
            welnorex_authenticate_space.setVisibility(View.GONE);
            welnorex_btn_authenticate_dismiss.setVisibility(View.GONE);
            /** 在DialogFragment中禁止返回键的方法 ****************************************************************************/
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                    // Consumes every back key event, both down and up; other keys fall through to
                    // default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });

        }else{
            welnorex_authenticate_space.setVisibility(View.VISIBLE);
            welnorex_btn_authenticate_dismiss.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        if(v==welnorex_btn_authenticate){
            FcmDialog authenticationDialog = new FcmDialog();
            if(fcmlistener!=null){
                // Without a listener, FcmDialog also gets no reference to this dialog and cannot
                // close it after success.
                authenticationDialog.setFmcListener(fcmlistener, this);
            }
            authenticationDialog.show(getFragmentManager(),"authenticationDialog");
            // When it is not closable, this dialog stays behind FcmDialog. Closing FcmDialog with
            // its close icon then returns the user to this notice, which has no way out.
            if(canClose) {
                this.dismissAllowingStateLoss();
            }
        }else{
            // Both the dismiss button and the hidden close icon end up here.
            if(fcmlistener!=null){
                fcmlistener.onFail();
            }
            this.dismissAllowingStateLoss();
        }
    }
}
