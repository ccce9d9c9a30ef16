package com.welnorex.sdk.dialog;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnorex.WelnorexTest;
import com.welnorex.gather.connect.RyAPI;
import com.welnorex.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The red-packet activity (hb_switch 1: the float window opens RedPacketDialog) for a role the game
 * reported on entering.
 */
public class RedPacketDialogTest extends WelnorexTest {

    @Test
    public void collectedPacketsAreWithdrawnAndListedInTheRecords() {
        Fragment red = enter("red01");
        await(() -> text(red, "welnorex_role_name").equals("勇者"));
        assertTrue(text(red, "welnorex_login_time").contains("累计登录 1 天"));
        ListView logins = list(child(red, "1"), "welnorex_lv_red_act");
        await(() -> logins.getAdapter().getCount() == 2);
        assertEquals(View.GONE, row(logins, 1, "welnorex_red_get").getVisibility());
        row(logins, 0, "welnorex_red_get").performClick();
        await(() -> text(red, "welnorex_red_money").equals("可提现 1 元"));
        ((ViewGroup) view(red, "welnorex_activity_tab")).getChildAt(1).findViewById(Utils.addRInfo("id", "welnorex_tab_name")).performClick();
        ListView levels = list(child(red, "2"), "welnorex_lv_red_act");
        await(() -> levels.getAdapter().getCount() == 1);
        row(levels, 0, "welnorex_red_get").performClick();
        await(() -> text(red, "welnorex_red_money").equals("可提现 6 元"));

        click(red, "welnorex_red_packet_cash");
        ListView balances = list(shown("RedWithdrawDialog"), "welnorex_lv_red_withdraw");
        await(() -> balances.getAdapter().getCount() == 2);
        row(balances, 0, "welnorex_red_withdraw").performClick();
        Fragment apply = shown("RedApplyDialog");
        ViewGroup levelsTab = (ViewGroup) view(apply, "welnorex_withdraw_tab");
        levelsTab.getChildAt(1).findViewById(Utils.addRInfo("id", "welnorex_tab_name")).performClick();
        toast("未达到提现门槛要求，提现金额要求：5元，详情请参照活动规则");
        levelsTab.getChildAt(0).findViewById(Utils.addRInfo("id", "welnorex_tab_name")).performClick();
        click(apply, "welnorex_btn_apply");
        toast("申请成功");

        click(red, "welnorex_red_record");
        ListView records = list(shown("RedRecordDialog"), "welnorex_lv_red_record");
        await(() -> records.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) row(records, 0, "welnorex_red_money")).getText().toString());
        assertEquals("待审核", ((TextView) row(records, 0, "welnorex_red_state")).getText().toString());
    }

    @Test
    public void theSavedAddressIsLoadedBack() {
        Fragment red = enter("red02");
        click(red, "welnorex_receive_address");
        Fragment address = shown("RedAddressDialog");
        type(address, "welnorex_receiver", "李四");
        type(address, "welnorex_phone_num", "13800000003");
        type(address, "welnorex_address", "长安街1号");
        click(address, "welnorex_btn_set_address");
        toast("请选择所在地区");
        click(address, "welnorex_area");
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) picker.getContentView()).getChildAt(0).performClick();
        assertEquals("北京市市辖区东城区", text(address, "welnorex_area"));
        click(address, "welnorex_btn_set_address");
        toast("保存成功");
        click(red, "welnorex_receive_address");
        Fragment again = shown("RedAddressDialog");
        await(() -> text(again, "welnorex_address").equals("长安街1号"));
        assertEquals("北京市市辖区东城区", text(again, "welnorex_area"));
    }

    /** red-packet switch on; logs in, reports entering the game and taps the float window */
    private Fragment enter(String uname) {
        server.hbSwitch = 1;
        init();
        loginAs(uname, "secret01");
        RyAPI.getInstance().submitExtendData(activity, role(3));
        await(() -> !reports(uname).isEmpty());
        return tapFloat("RedPacketDialog");
    }

    private static Fragment child(Fragment f, String tag) {
        return await(() -> f.getChildFragmentManager().findFragmentByTag(tag));
    }

    private static ListView list(Fragment f, String id) {
        return await(() -> f.getView() == null ? null : f.getView().findViewById(Utils.addRInfo("id", id)));
    }

    private static View row(ListView list, int position, String id) {
        return list.getAdapter().getView(position, null, list).findViewById(Utils.addRInfo("id", id));
    }
}
