package com.welnorex.sdk.dialog;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.WelnorexTest;
import com.welnorex.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class GiftBagFragmentTest extends WelnorexTest {

    @Test
    public void aClaimedCodeIsShownCopiedAndListedAmongTheAccountsCodes() {
        init();
        loginAs("gift01", "secret01");
        click(tapFloat("UserCenterDialog"), "welnorex_tv_gift_bag");
        Fragment gifts = shown("GiftBagDialog");
        ListView list = (ListView) view(gifts, "welnorex_lv_gift_bag");
        await(() -> list.getAdapter().getCount() == 2 && rowsOnScreen(list) > 0);
        assertEquals("已领完", text(list, 1, "welnorex_btn_getgift"));
        assertFalse(row(list, 1).findViewById(Utils.addRInfo("id", "welnorex_btn_getgift")).isEnabled());
        list.performItemClick(null, 0, 0);
        Fragment detail = shown("GiftContentDialog");
        String left = text(list, 0, "welnorex_tv_gift_surplus").replace("剩余量:", "");
        assertEquals(left, text(detail, "welnorex_tv_gift_surplus_detail"));
        click(detail, "welnorex_iv_close_dia");

        row(list, 0).findViewById(Utils.addRInfo("id", "welnorex_btn_getgift")).performClick();
        Fragment claimed = shown("GetGiftCodeDialog");
        String code = text(claimed, "welnorex_tv_giftcode");
        assertEquals(10, code.length());
        activity = controller.recreate().get();
        claimed = shown("GetGiftCodeDialog");
        assertEquals(code, text(claimed, "welnorex_tv_giftcode"));
        click(claimed, "welnorex_getgiftcode_copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        await(() -> "已领取".equals(text(list, 0, "welnorex_btn_getgift")));

        Fragment restored = shown("GiftBagDialog");
        click(restored, "welnorex_rb_select_case_number");
        ListView codes = (ListView) view(restored, "welnorex_lv_number_case");
        await(() -> codes.getAdapter().getCount() == 1 && rowsOnScreen(codes) == 1);
        assertEquals(code, text(codes, 0, "welnorex_tv_gift_code"));
    }

    /** the list's rows laid out with a height and starting within the list's height */
    private static int rowsOnScreen(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && row.getTop() < list.getHeight()) rows++;
        }
        return rows;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int position, String id) {
        return ((TextView) row(list, position).findViewById(Utils.addRInfo("id", id))).getText().toString();
    }
}
