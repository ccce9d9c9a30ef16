package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritor.wx.fx.sdk.R;

/**
 * 拒绝协议后的提示：可返回查看协议，或确认拒绝
 */
public class GuidanceDisagreeTipFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wx_lib_view_guidance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tx_title)).setText(R.string.wx_guidance_disagree_title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.wx_guidance_disagree_msg);
        TextView back = view.findViewById(R.id.btn_agree);
        TextView exit = view.findViewById(R.id.btn_refuse);
        back.setText(R.string.wx_guidance_disagree_back);
        exit.setText(R.string.wx_guidance_disagree_exit);
        back.setOnClickListener(v -> {
            GuidanceFragment guidance = new GuidanceFragment();
            guidance.setArguments(getActivity().getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(R.id.wx_protocol_container, guidance).commit();
        });
        exit.setOnClickListener(v -> ((OnActivityEventCallback) getActivity()).disagreeProtocol());
    }
}
