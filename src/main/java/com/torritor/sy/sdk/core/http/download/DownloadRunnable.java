package com.torritor.sy.sdk.core.http.download;

import android.util.Log;

import com.torritor.sy.sdk.core.http.WebRequestFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载任务：把 url 下载到文件，报告进度与完成
 */
public class DownloadRunnable implements Runnable {
    public static final String TAG = "sy-download";
    private final WebRequestFactory http;
    private final String url;
    private final File file;
    private Runnable onTaskFinish;
    private Serializable entity;
    private WeakReference<OnProgressListener> listener = new WeakReference<>(null);

    public DownloadRunnable(WebRequestFactory http, String url, File file) {
        this.http = http;
        this.url = url;
        this.file = file;
    }

    public void setOnTaskFinish(Runnable onTaskFinish) {
        this.onTaskFinish = onTaskFinish;
    }

    public Serializable getEntity() {
        return entity;
    }

    public void setEntity(Serializable entity) {
        this.entity = entity;
    }

    public void setOnProgressWeakReference(OnProgressListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        boolean opened = false;
        try (Response response = http.httpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IllegalStateException("http " + response.code());
            file.getParentFile().mkdirs();
            long total = body.contentLength();
            long done = 0;
            opened = true;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    OnProgressListener l = listener.get();
                    if (l != null && total > 0) l.downloadProgress(done * 100d / total);
                }
            }
            OnProgressListener l = listener.get();
            if (l != null) {
                l.downloadProgress(100);
                l.downloadFinish(file, this);
            }
        } catch (Exception e) {
            Log.e(TAG, "download " + url, e);
            if (opened) file.delete();
        } finally {
            if (onTaskFinish != null) onTaskFinish.run();
        }
    }
}
