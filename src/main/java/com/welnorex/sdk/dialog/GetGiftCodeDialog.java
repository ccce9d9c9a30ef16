/*
 * Displays a gift code and lets the user copy it. The code travels in the fragment arguments and
 * is read in initView, so only the one-argument constructor supplies something to show. Copy puts
 * the code on the clipboard as plain text, shows a toast and closes; the close icon also closes.
 */
package com.welnorex.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

public class GetGiftCodeDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView welnorex_iv_close_dia;

    private TextView welnorex_tv_giftcode;

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_getgift_code";
    }

    private String code;
    private TextView welnorex_tv_top_title;
    private Button welnorex_getgiftcode_copy;

    /**
     * Needed by the framework to rebuild the fragment; a rebuilt instance keeps the arguments set
     * by the other constructor.
     */
    public GetGiftCodeDialog() {
    }

    /**
     * The code is shown as passed and is also what the button copies. It is kept in the
     * arguments, so a recreated dialog shows it again.
     */
    public GetGiftCodeDialog(String code) {
        Bundle args = new Bundle();
        args.putString("code", code);
        setArguments(args);
    }

    @Override
    public void initView(View view) {
        code = getArguments().getString("code");
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_tv_giftcode = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_giftcode"));
        welnorex_tv_giftcode.setText(code);
        welnorex_getgiftcode_copy = (Button) view.findViewById(Utils.addRInfo("id", "welnorex_getgiftcode_copy"));
        welnorex_getgiftcode_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("code="+code);
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("kkk", code));
                Toast.makeText(getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
    }

    /**
     * Only the close icon is registered with this listener; the copy button has its own.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
