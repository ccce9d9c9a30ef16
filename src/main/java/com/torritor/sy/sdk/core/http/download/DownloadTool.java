package com.torritor.sy.sdk.core.http.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a download once on a worker thread.
 */
public class DownloadTool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final DownloadRunnable runnable;
    private Future<?> future;

    public DownloadTool(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    public DownloadRunnable getRunnable() {
        return runnable;
    }

    public synchronized void submit() {
        if (future == null) future = POOL.submit(runnable);
    }

    public synchronized boolean isDone() {
        return future != null && future.isDone();
    }
}
