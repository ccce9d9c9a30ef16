package com.welnorex.sdk.versionupdates;

import android.support.v4.content.FileProvider;

/**
 * 安装更新包用的 FileProvider（authority 为 包名.ruiyugames.fileProvider，路径见 xml/welnorex_paths）
 */
public class WelnorexFileProvider extends FileProvider {
}
