/*
 * Builds the user-center panel: it shows the current user name and the filing number, and has rows
 * that open the account, gift bag, customer service and red packet dialogs or the filing web page.
 * Showing it hides the floating view, and onDismiss brings that view back unless the account
 * dialog reported a logout through isLogOut. A tap counter, cnt, is shared by the user-name text
 * and the avatar. It grows only while IsFastClickUtils.isFastClick(1000) returns true and resets
 * otherwise. Once it reaches 15, the next tap on the name shows the third-party user id or
 * re-sends the pay report, and the next tap on the avatar turns on the welnorex_use_backdoamin
 * flag.
 */
package com.welnorex.sdk.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.base.BaseInfo;
import com.welnorex.components.RyWebActivity;
import com.welnorex.gather.RySDK;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.sdk.dialog.callback.LogoutListener;
import com.welnorex.sdk.floatView.FloatView;
import com.welnorex.utils.IsFastClickUtils;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout welnorex_ll_top;
    private ImageView welnorex_iv_personicon;
    private TextView welnorex_tv_account;
    private TextView welnorex_tv_official_website;
    private TextView welnorex_tv_gift_bag;
    private TextView welnorex_tv_beian;
    private TextView welnorex_tv_user_bah;
    private TextView welnorex_tv_forum;
    private TextView welnorex_tv_user_account;
    private TextView welnorex_tv_customer_service;
    private ImageView welnorex_iv_close_dia;
    private boolean isLogOut = false;

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_user_center";
    }

    @Override
    public void initView(View view) {
        welnorex_ll_top = (LinearLayout) view.findViewById(Utils.addRInfo("id", "welnorex_ll_top"));
        welnorex_iv_personicon = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_personicon"));
        welnorex_iv_personicon.setOnClickListener(this);
        welnorex_tv_account = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_account"));
        welnorex_tv_account.setOnClickListener(this);
        welnorex_tv_official_website = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_official_website"));
        welnorex_tv_official_website.setOnClickListener(this);
        welnorex_tv_gift_bag = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_gift_bag"));
        welnorex_tv_gift_bag.setOnClickListener(this);
        welnorex_tv_beian = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_beian"));
        welnorex_tv_beian.setOnClickListener(this);
        welnorex_tv_user_bah = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_user_bah"));
        welnorex_tv_user_bah.setOnClickListener(this);
        // The filing number is set only when police check data is present.
        if (ConnectSDK.getInstance().getPoliceCheck() != null)
            welnorex_tv_user_bah.setText("备案号：" + ConnectSDK.getInstance().getPoliceCheck().getBah());
        welnorex_tv_forum = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_forum"));
        welnorex_tv_forum.setOnClickListener(this);
        welnorex_tv_user_account = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_user_account"));
        welnorex_tv_user_account.setOnClickListener(this);
        welnorex_tv_customer_service = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_customer_service"));
        welnorex_tv_customer_service.setOnClickListener(this);
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        // The name comes from the session object first, then from the SDK user's username, and is
        // the empty string when neither is available.
        String string = BaseInfo.gSessionObj != null && !TextUtils.isEmpty(BaseInfo.gSessionObj.getUname()) ? BaseInfo.gSessionObj.getUname()
                : (RySDK.getInstance().getSDKUser() != null && !TextUtils.isEmpty(RySDK.getInstance().getSDKUser().getUsername())) ? RySDK.getInstance().getSDKUser().getUsername() : "";
        welnorex_tv_user_account.setText(string);
        // Without police check data the forum row keeps its layout-defined visibility; it is made
        // visible only when hb_switch is 1.
        if (ConnectSDK.getInstance().getPoliceCheck() == null)
            return;
        if (ConnectSDK.getInstance().getPoliceCheck().getHb_switch() == 1) {
            welnorex_tv_forum.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counter shared by the user-name text and the avatar, so quick taps on either one add to the
     * same total.
     */
    private int cnt = 0;

    @Override
    public void onClick(View view) {

        if (view == welnorex_tv_account) {
            // The logout callback sets isLogOut before dismissing, so onDismiss skips resumePop
            // after a logout.
            new AccountDialog(new LogoutListener() {
                @Override
                public void logOut() {
                    isLogOut = true;
                    dismiss();
                }
            }).show(getFragmentManager(), "UserCenterDialog");
        } else if (welnorex_tv_gift_bag == view) {
            new GiftBagDialogTest().show(getFragmentManager(), "GiftBagDialog");
        } else if (welnorex_tv_user_account == view) {  //debug  15
            // Checked before the tap is counted: 15 counted taps arm the counter and the next tap
            // acts. After it acts, cnt is set to 0, and the check below may then count that same
            // tap as 1.
            if (cnt >= 15) {
                if (ConnectSDK.getInstance().getPayParams() == null) {
                    if (RySDK.getInstance().getSDKUser() != null)
                        ToastUtils.toastShow(mContext, "您的账号为：" + RySDK.getInstance().getSDKUser().getThirdUserID());
                } else {
                    MediaReportUtils.getDefault().onPayReport(ConnectSDK.getInstance().getPayParams(), null, true);
                    ToastUtils.toastShow(mContext, "别点了，可以了");
                }
                cnt = 0;
            }
            // Any tap for which isFastClick(1000) returns false starts the count over from zero.
            if (!IsFastClickUtils.isFastClick(1000)) {
                cnt = 0;
            } else {
                cnt++;
                LogUtil.e("onclick to fast");
            }
        } else if (welnorex_iv_personicon == view) {   //debug  15
            if (cnt >= 15) {
                // Only writes the preference; the toast tells the player to restart the game.
                SPUtils.put(getActivity(), "welnorex_use_backdoamin", true);
                ToastUtils.toastShow(mContext, "启用备用域名，请退出游戏重新打开");
                cnt = 0;
                return;
            }
            // Every slow tap on the avatar other than the enabling one writes false to
            // welnorex_use_backdoamin. The flag therefore stays true only while no slow tap
            // follows the one that enabled it.
            if (!IsFastClickUtils.isFastClick(1000)) {
                SPUtils.put(getActivity(), "welnorex_use_backdoamin", false);
                cnt = 0;
            } else {
                cnt++;
                LogUtil.e("onclick to fast");
            }
        }

        // These checks are separate ifs outside the else-if chain above; since each compares
        // against a different view, one tap still triggers at most one action.
        if (view == welnorex_iv_close_dia) {
            dismiss();
        }
        if (view == welnorex_tv_beian) {
            startWeb("https://beian.miit.gov.cn");
        }
        if (view == welnorex_tv_customer_service) {
            new ContactCustomerServicesDialog().show(getFragmentManager(), "ContactCustomerServicesDialog");
        }
        if (view == welnorex_tv_forum) {
            // Uses mContext's fragment manager, then closes this panel; onDismiss still restores
            // the floating view because isLogOut stays false.
            new RedPacketDialog().show(mContext.getFragmentManager(), "RedPacketDialog");
            dismiss();
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Hides the floating view while the panel is up; onDismiss brings it back.
        FloatView.getInstance().ondismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(!isLogOut) {
            FloatView.getInstance().resumePop();
        }
    }

    /**
     * Opens RyWebActivity, which receives the address in the "url" extra.
     */
    private void startWeb(String url) {
        Intent intent = new Intent(mContext, RyWebActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
