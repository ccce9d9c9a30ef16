package com.welnorex.sdk.dialog;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.WelnorexTest;
import com.welnorex.utils.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoticeDialogTest extends WelnorexTest {

    @Test
    public void theNewestNoticeIsShownAndAReadOneChangesColour() {
        init();
        loginAs("notice01", "secret01");
        new NoticeDialog().show(activity.getFragmentManager(), "NoticeDialog");
        Fragment notices = shown("NoticeDialog");
        WebView page = (WebView) view(notices, "welnorex_wv_notice");
        await(() -> (server.base + "/notice/2.html").equals(shadowOf(page).getLastLoadedUrl()));
        click(notices, "welnorex_rb_select_history");
        ListView list = (ListView) view(notices, "listView");
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(0xFFFF9A17, title(list).getCurrentTextColor());
        list.performItemClick(null, 0, 0);
        assertEquals(server.base + "/notice/2.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        await(() -> title(list).getCurrentTextColor() == 0xFF616161);
    }

    private static TextView title(ListView list) {
        return list.getAdapter().getView(0, null, list).findViewById(Utils.addRInfo("id", "welnorex_tv_title"));
    }
}
