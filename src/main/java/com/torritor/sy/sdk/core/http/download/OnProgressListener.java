package com.torritor.sy.sdk.core.http.download;

import java.io.File;

public interface OnProgressListener {
    /**
     * @param progress 0 - 100
     */
    void downloadProgress(double progress);

    void downloadFinish(File file, DownloadRunnable downloadRunnable);
}
