/*
 * Shows a full-screen red-packet activity dialog. initView binds the views, wires the clicks and
 * starts a full activity-info request. The response fills the role, login-day and balance text,
 * keeps the rules string, and builds one tab view and one child fragment per activity tab, which
 * share list indices. showFragment hides all listed fragments and shows the chosen one. The
 * remaining buttons open the rule, address, withdraw, record and user-center dialogs on the host's
 * fragment manager, and getActivityInfo(true) refreshes only the login-day and balance text.
 */
package com.welnorex.sdk.dialog;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.RySDK;
import com.welnorex.sdk.net.http.BaseUrl;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.RedPacketInfo;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包
 */
public class RedPacketDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Each view is found by a resource id that Utils.addRInfo looks up by name. The role-name and
     * server-name text is also what the copy button puts on the clipboard.
     */
    private TextView welnorex_role_name, welnorex_copy_role, welnorex_server_name, welnorex_activity_rule, welnorex_receive_address,
            welnorex_red_record, welnorex_login_time, welnorex_red_money, welnorex_tab_mine, welnorex_tab_red;
    private LinearLayout welnorex_img_close, welnorex_activity_tab;
    private ImageView welnorex_red_packet_cash;
    /**
     * Index i holds the fragment for the i-th tab view in welnorex_activity_tab. Stays null until a
     * full response arrives with a non-empty tab list.
     */
    private List<RedPacketActivityFragment> redPacketActivityFragments;
    /**
     * Holds the act_info rules from the latest full (non-refresh) response. It stays null until
     * such a response arrives and is handed to RedRuleDialog.
     */
    private String rule;

    @Override
    public void initView(View view) {
        welnorex_role_name = view.findViewById(Utils.addRInfo("id", "welnorex_role_name"));
        welnorex_copy_role = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_copy_role"));
        welnorex_server_name = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_server_name"));
        welnorex_login_time = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_login_time"));
        welnorex_activity_rule = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_activity_rule"));
        welnorex_receive_address = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_receive_address"));
        welnorex_red_record = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_red_record"));
        welnorex_red_money = view.findViewById(Utils.addRInfo("id", "welnorex_red_money"));
        welnorex_red_packet_cash = view.findViewById(Utils.addRInfo("id", "welnorex_red_packet_cash"));
        welnorex_img_close = view.findViewById(Utils.addRInfo("id", "welnorex_img_close"));
        welnorex_activity_tab = view.findViewById(Utils.addRInfo("id", "welnorex_activity_tab"));
        welnorex_tab_mine = view.findViewById(Utils.addRInfo("id", "welnorex_tab_mine"));
        welnorex_tab_red = view.findViewById(Utils.addRInfo("id", "welnorex_tab_red"));
        welnorex_copy_role.setOnClickListener(this);
        welnorex_activity_rule.setOnClickListener(this);
        welnorex_receive_address.setOnClickListener(this);
        welnorex_red_packet_cash.setOnClickListener(this);
        welnorex_img_close.setOnClickListener(this);
        welnorex_red_record.setOnClickListener(this);
        welnorex_tab_mine.setOnClickListener(this);
        welnorex_tab_red.setOnClickListener(this);
        // Marks the red-packet tab as current. The mine tab dismisses this dialog and opens the
        // user center instead.
        welnorex_tab_red.setSelected(true);
        // The first load is a full load, so role info, the rule and the tabs all get filled.
        getActivityInfo(false);
    }

    /**
     * When isRefreshCash is true, only the login-day and balance text are updated from the
     * response. Otherwise the rule, the role line and the tabs are filled as well.
     */
    public void getActivityInfo(final boolean isRefreshCash) {
        // Without role data from RySDK there is no server or role id to send, so no request is
        // made and no loading dialog appears.
        if (RySDK.getInstance().getUserExtraData() == null) {
            return;
        }
        LoadingDialog.showDialogForLoading(mContext, "加载中...", true);
        SDKHttpUtils.getInstance()
                .post()
                .url(BaseUrl.BASE_HB_URL)
                .addDo("act_info")
                .addParams("hb", "1")
                .addParams("server_id", RySDK.getInstance().getUserExtraData().getServerID())
                .addParams("role_id", RySDK.getInstance().getUserExtraData().getRoleID())
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .build()
                .execute(new Callback<RedPacketInfo>(RedPacketInfo.class) {

                    @Override
                    protected void onError(int code, String processLog) {
                        // The server's message is shown as a toast, and the views keep whatever
                        // text they had.
                        Toast.makeText(getActivity(), processLog, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onNext(RedPacketInfo taskInfo) {
                        RedPacketInfo.Data data = taskInfo.getData();
                        if (data != null) {
                            if (data.getUser_info() != null) {
                                // The formatted string resource is filled with getLogin_days and
                                // getLx_login_days, then rendered through Html.fromHtml so its
                                // markup shows as styled text.
                                welnorex_login_time.setText(Html.fromHtml(getString(Utils.addRInfo("string", "welnorex_red_packet_time"), data.getUser_info
                                        ().getLogin_days(), data.getUser_info().getLx_login_days())));
                                welnorex_red_money.setText(Html.fromHtml(getString(Utils.addRInfo("string", "welnorex_red_packet_cash"),
                                        data.getUser_info().getTotal_balance())));
                            }
                            // A refresh stops here, after the balance and login text, so the rule,
                            // the role line and the tab views and fragments are not added again.
                            if (isRefreshCash) {
                                return;
                            }
                            if (data.getAct_info() != null) {
                                rule = data.getAct_info().getRules();
                            }
                            if (data.getRole_info() != null) {
                                welnorex_role_name.setText(data.getRole_info().getRoleName());
                                // The role level comes first and the server name second, e.g.
                                // level 30 on server "S1" gives "30级  S1".
                                welnorex_server_name.setText(String.format("%s级  %s", data.getRole_info().getRoleLevel(),
                                        data.getRole_info().getServerName()));
                            }
                            // A null or empty tab list leaves redPacketActivityFragments null and
                            // the tab bar empty.
                            if (data.getAct_tab() != null && !data.getAct_tab().isEmpty()) {
                                setActTabList(data.getAct_tab());
                            }
                        }
                    }
                });
    }

    /**
     * For each tab, adds a fragment at list index i and a tab view to the bar. It then selects the
     * first tab and shows its fragment.
     */
    private void setActTabList(final List<RedPacketInfo.Data.TabInfo> actTab) {
        redPacketActivityFragments = new ArrayList<>();
        for (int i = 0; i < actTab.size(); i++) {
            // The fragment is added before its view, so list index i matches the tag i set on that
            // tab.
            initFragment(actTab.get(i).getConfig_type());
            View view = LayoutInflater.from(mContext).inflate(Utils
                    .addRInfo("layout", "welnorex_red_packet_tab_item"), null);
            TextView viewById = view.findViewById(Utils.addRInfo("id", "welnorex_tab_name"));
            viewById.setText(actTab.get(i).getConfig_type_name());
            // A width of 0 with weight 1 makes the tabs split the bar evenly, e.g. 3 tabs get a
            // third each.
            view.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The position is kept as a tag on the name TextView. The click listener sits on that
            // TextView, not on the whole item view.
            viewById.setTag(i);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    for (int j = 0; j < actTab.size(); j++) {
                        // Only the child at the clicked index stays selected, and the first
                        // actTab.size() children of the bar are all updated.
                        welnorex_activity_tab.getChildAt(j).setSelected(j == index);
                    }
                    showFragment(index);
                }
            });
            welnorex_activity_tab.addView(view);
        }
        // Selects the first tab and shows its fragment, which hides the others that initFragment
        // left visible.
        welnorex_activity_tab.getChildAt(0).setSelected(true);
        showFragment(0);
    }

    /**
     * Hides and shows in a single transaction, so only the fragment at index stays visible. index
     * must be within the list, and the list must already be built.
     */
    private void showFragment(int index) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int j = 0; j < redPacketActivityFragments.size(); j++) {
            fragmentTransaction.hide(redPacketActivityFragments.get(j));
        }
        fragmentTransaction.show(redPacketActivityFragments.get(index));
        // commitAllowingStateLoss lets this run even after the host's state is saved, as can
        // happen from the network callback. The change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Each fragment is added into welnorex_ren_packet_list in its own transaction, tagged with its
     * config type. Two tabs with the same type get the same tag. Added fragments stay visible
     * until showFragment hides them.
     */
    private void initFragment(int type) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment that the system restored under this tag gives way to the new one.
        Fragment restored = fragmentManager.findFragmentByTag(type + "");
        if (restored != null) {
            fragmentTransaction.remove(restored);
        }
        RedPacketActivityFragment redPacketActivityFragment = new RedPacketActivityFragment();
        redPacketActivityFragment.setConfigType(type);
        fragmentTransaction.add(Utils.addRInfo("id", "welnorex_ren_packet_list"),
                redPacketActivityFragment, type + "");
        // commit runs later, not at once. Because showFragment commits on the same manager
        // afterwards, these adds are applied before its hide/show.
        fragmentTransaction.commit();
        redPacketActivityFragments.add(redPacketActivityFragment);
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_red_packet";
    }

    @Override
    public void onClick(View view) {
        if (view == welnorex_copy_role) {
            // The clipboard gets the role name, a newline, then the "level  server" line.
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", welnorex_role_name.getText().toString() + "\n" + welnorex_server_name
                    .getText().toString());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
        } else if (view == welnorex_activity_rule) {
            RedRuleDialog redRuleDialog = new RedRuleDialog();
            // rule is still null if no full response has arrived yet.
            redRuleDialog.setRule(rule);
            redRuleDialog.show(mContext.getFragmentManager(), "RedRuleDialog");
        } else if (view == welnorex_receive_address) {
            RedAddressDialog redAddressDialog = new RedAddressDialog();
            redAddressDialog.show(mContext.getFragmentManager(), "RedAddressDialog");
        } else if (view == welnorex_red_packet_cash) {
            RedWithdrawDialog redWithdrawDialog = new RedWithdrawDialog();
            redWithdrawDialog.show(mContext.getFragmentManager(), "RedWithdrawDialog");
        } else if (view == welnorex_red_record) {
            RedRecordDialog redRecordDialog = new RedRecordDialog();
            redRecordDialog.show(mContext.getFragmentManager(), "RedRecordDialog");
        } else if (view == welnorex_tab_mine) {
            // This dialog is dismissed before the user center opens, so the two are not shown
            // together.
            dismiss();
            UserCenterDialog userCenterDialog = new UserCenterDialog();
            userCenterDialog.show(mContext.getFragmentManager(), "UserCenterDialog");
        } else if (view == welnorex_img_close) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The window takes the display's full pixel size, e.g. a 1080x2340 display gives a
        // 1080x2340 window.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
