/*
 * Shows the first consent page inside UserProtocolActivity. It picks a layout from the app's
 * manifest meta-data, builds a message whose two bracketed agreement titles are clickable links
 * opening ProtocolWebActivity, and wires the agree and refuse buttons. The host activity is
 * captured as OnActivityEventCallback during attach, and the buttons later call agreeProtocol or
 * replaceToTip on it. Link targets come from the fragment arguments and fall back to fixed
 * addresses, with the app key from meta-data appended to the privacy one.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torritor.wx.fx.sdk.R;

public class GuidanceFragment extends Fragment {

     /**
      * Set in onAttach from the host. The button listeners call it without a null check, so the
      * host must implement OnActivityEventCallback.
      */
     private OnActivityEventCallback OnActivityEventCallback;

    /**
     * Reads a manifest meta-data value as text. The default is returned only when the package
     * lookup fails or the app has no meta-data at all. A missing key with meta-data present gives
     * null instead. Any value is turned into a string, a leading "id=" is dropped and spaces are
     * trimmed, so "id=12345 " yields "12345".
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return defaultValue;
            }
            Object s = metaData.get(key);
            if(s == null){
                return null;
            }
            String sData = String.valueOf(s);
            if(sData.startsWith("id=")){
                sData = sData.substring(3);
            }
            return sData.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public GuidanceFragment(){
    }

    /**
     * Keeps an already assigned callback, so it does not replace one set through the Context
     * overload.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnActivityEventCallback && OnActivityEventCallback == null) {
            OnActivityEventCallback = (OnActivityEventCallback) activity;
        }
    }

    /**
     * Overwrites the callback whenever the context implements the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnActivityEventCallback) {
            OnActivityEventCallback = (OnActivityEventCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String gameNameUI = getMetaData(getActivity(), "GAME_NAME_UI", "");
        // The layout is chosen by comparing GAME_NAME_UI with GameUi constant names, and an empty
        // or unmatched value falls through to the default layout. Every variant must hold the ids
        // read in onViewCreated.
        if (GameUi.ysmdsl.name().equals(gameNameUI)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_ysmdsl, container, false);
        } else if (GameUi.dhcl.name().equals(gameNameUI)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_dhcl, container, false);
        } else if (GameUi.dhmx.name().equals(gameNameUI)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_dhmx,container,false);
        } else if (GameUi.ssxcz.name().equals(gameNameUI)){
            return inflater.inflate(R.layout.wx_lib_view_guidance_ssxcz,container,false);
        }else {
            return inflater.inflate(R.layout.wx_lib_view_guidance, container, false);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String sy_app_key = getMetaData(getActivity(), "SY_APP_KEY", "");
        // Bundle.getString returns the default both when the key is absent and when it maps to
        // null, so the null URLs that toSkip can put here still resolve to the fixed addresses.
        String User_url_tag = bundle.getString(UserProtocolActivity.USER_URL_TAG, UserProtocolActivity.WX_USER_SERVER_PROTOCOL);
        // Only the default privacy address gets the app key appended, and a supplied address is
        // used as given. With an empty key the query becomes "?appkey=".
        String PRIVATE_URL_TAG = bundle.getString(UserProtocolActivity.PRIVATE_URL_TAG, UserProtocolActivity.WX_USER_PRIVATE_PROTOCOL + "?appkey=" + sy_app_key);
        String wx_person_provider_guidance_protocol_msg = getString(R.string.wx_person_provider_guidance_protocol_msg);
        Log.w("sy-GuidanceFragment", "privateUrl:\n " + PRIVATE_URL_TAG);
        TextView btn_refuse = (TextView) view.findViewById(R.id.btn_refuse);
        TextView btn_agree =  (TextView) view.findViewById(R.id.btn_agree);
        LinearLayout ll_guidance = (LinearLayout) view.findViewById(R.id.ll_guidance);
        ScrollView sl_guidance_content = (ScrollView) view.findViewById(R.id.sl_guidance_content);

        String gameNameUI = getMetaData(getActivity(), "GAME_NAME_UI", "");
        // This name has no layout of its own, so the default layout is restyled in place.
        if("tgfml2".equals(gameNameUI)){
            TextView tx_title =  (TextView) view.findViewById(R.id.tx_title);
            tx_title.setPadding(20,80,0,30);
            tx_title.setTextColor(getResources().getColor(R.color.default_background_color));
            ll_guidance.setBackgroundResource(R.drawable.sy_tg2_bg);
            sl_guidance_content.setBackgroundResource(R.drawable.sy_tg2_bg2);
            btn_refuse.setBackgroundResource(R.drawable.sy_switch_cancel_btn);
            btn_agree.setBackgroundResource(R.drawable.sy_tg2_switch_switch_btn);
        }

        final String userUrl = User_url_tag;
        final String privateUrl = PRIVATE_URL_TAG;

        SpannableStringBuilder ssb = new SpannableStringBuilder(wx_person_provider_guidance_protocol_msg);
        // The span covers the bracketed title, and its length 10 is the count of characters in
        // 《用户隐私保护协议》 including both brackets. The string resource must contain this exact title,
        // since indexOf would give -1 and setSpan rejects a negative start.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(getActivity(), privateUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, wx_person_provider_guidance_protocol_msg.indexOf("《用户隐私保护协议》"), wx_person_provider_guidance_protocol_msg.indexOf("《用户隐私保护协议》") + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same scheme for 《用户服务协议》, whose 8 characters, brackets included, give the span length.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(getActivity(), userUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, wx_person_provider_guidance_protocol_msg.indexOf("《用户服务协议》"), wx_person_provider_guidance_protocol_msg.indexOf("《用户服务协议》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText(ssb);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Refusing does not end the dialog: the host swaps in the disagree tip page. Agreeing lets
        // the host finish with RESULT_OK.
        btn_refuse.setOnClickListener(v -> OnActivityEventCallback.replaceToTip());
        btn_agree.setOnClickListener(v -> OnActivityEventCallback.agreeProtocol());


    }


}
