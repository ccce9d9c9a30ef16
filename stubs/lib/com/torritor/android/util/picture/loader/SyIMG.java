package com.torritor.android.util.picture.loader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's image loader (com.torritor.android.util.picture.loader): loads a picture
 * by URL on a worker thread, keeps it in the app's cache folder, and shows it in an ImageView.
 */
public final class SyIMG {
    private static final SyIMG INSTANCE = new SyIMG();
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private File cacheDir;

    public static SyIMG get() {
        return INSTANCE;
    }

    public void init(Application application) {
        cacheDir = new File(application.getCacheDir(), "sy-img");
        cacheDir.mkdirs();
    }

    public Request with(Context context) {
        return new Request();
    }

    /**
     * Blocks until the picture is loaded.
     */
    public Bitmap getBitmap(String url) throws ExecutionException, InterruptedException, IOException {
        byte[] data = pool.submit(() -> fetch(url)).get();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) throw new IOException("not a picture: " + url);
        return bitmap;
    }

    private byte[] fetch(String url) throws IOException {
        File file = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(url.hashCode()));
        if (file != null && file.exists()) return Files.readAllBytes(file.toPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            byte[] data = out.toByteArray();
            if (file != null) {
                try (FileOutputStream cache = new FileOutputStream(file)) {
                    cache.write(data);
                }
            }
            return data;
        } finally {
            connection.disconnect();
        }
    }

    public final class Request {
        private String url;
        private int defaultRes;
        private boolean centerCrop;

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public Request defaultRes(int resId) {
            this.defaultRes = resId;
            return this;
        }

        public Request centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public void into(ImageView view) {
            if (defaultRes != 0) view.setImageResource(defaultRes);
            if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String target = url;
            pool.submit(() -> {
                try {
                    Bitmap bitmap = getBitmap(target);
                    view.post(() -> view.setImageBitmap(bitmap));
                } catch (Exception e) {
                    android.util.Log.w("sy-img", "load " + target + ": " + e);
                }
            });
        }
    }
}
