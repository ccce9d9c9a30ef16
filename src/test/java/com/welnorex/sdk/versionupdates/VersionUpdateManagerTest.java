package com.welnorex.sdk.versionupdates;

import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.welnorex.WelnorexTest;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionUpdateManagerTest extends WelnorexTest {

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        server.latestVersion = 6;
        init();
        Fragment download = shown("DownLoadDialog");
        assertEquals("新版本 6 已发布", text(download, "welnorex_tv_hint"));
        Intent install = await(() -> {
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(started.getAction())) return started;
            }
            return null;
        });
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".ruiyugames.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("100%", text(download, "welnorex_tv_percent"));
        assertEquals("正在更新：.20MB/.20MB", text(download, "welnorex_tv_top_title"));
        assertEquals(View.VISIBLE, view(download, "welnorex_tv_confirm").getVisibility());
        assertEquals("/external/game-6.apk", install.getData().getPath());
        assertEquals(200 * 1024, new File(Environment.getExternalStorageDirectory(), "welnorex/downloads/game-6.apk").length());

        int downloads = count("/download/game-6.apk");
        click(download, "welnorex_iv_close_dia");
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        sleep(1000);
        assertEquals(downloads, count("/download/game-6.apk"));
    }
}
