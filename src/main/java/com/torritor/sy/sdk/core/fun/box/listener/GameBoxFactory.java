package com.torritor.sy.sdk.core.fun.box.listener;

import android.net.Uri;

/**
 * 盒子应用
 */
public interface GameBoxFactory {
    String getBoxName();

    String getBoxPackage();

    boolean isInstall();

    Uri getOneKeyLoginBoxUrl();
}
