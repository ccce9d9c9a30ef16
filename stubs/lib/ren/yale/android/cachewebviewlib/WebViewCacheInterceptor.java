/*
 * Stand-in for the web cache library's WebViewCacheInterceptor (ren.yale.android:cachewebviewlib,
 * not served by a registry here): answers cacheable GET requests from the app's assets dir, then from
 * its disk cache, else fetches them, stores them and answers with them.
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {
    private final Context context;
    private final File cachePath;
    private final long cacheSize;
    private final String assetsDir;
    private final CacheExtensionConfig extensionConfig;
    private final OkHttpClient client = new OkHttpClient();
    boolean force;

    private WebViewCacheInterceptor(Builder builder) {
        context = builder.context;
        cachePath = new File(builder.cachePath, "webview_cache");
        cacheSize = builder.cacheSize;
        assetsDir = builder.assetsDir;
        extensionConfig = builder.extensionConfig;
        cachePath.mkdirs();
    }

    WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        Uri uri = Uri.parse(url);
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!url.startsWith("http") || !extensionConfig.canCache(extension)) return null;
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            if (assetsDir != null && uri.getPath() != null) {
                try {
                    return response(mime, context.getAssets().open(assetsDir + uri.getPath()));
                } catch (IOException notInAssets) {
                    // falls through to the disk cache
                }
            }
            File file = new File(cachePath, md5(url));
            if (!file.exists()) {
                Request.Builder request = new Request.Builder().url(url);
                if (headers != null) for (Map.Entry<String, String> header : headers.entrySet()) request.header(header.getKey(), header.getValue());
                try (Response response = client.newCall(request.build()).execute()) {
                    boolean noStore = response.header("Cache-Control", "").contains("no-store");
                    if (!response.isSuccessful() || (noStore && !force)) return null;
                    Files.write(file.toPath(), response.body().bytes());
                }
                trim();
            }
            return response(mime, new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return null;
        }
    }

    private static WebResourceResponse response(String mime, InputStream data) {
        return new WebResourceResponse(mime, "UTF-8", data);
    }

    /**
     * drops the oldest files while the cache is over its size
     */
    private void trim() {
        File[] files = cachePath.listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) total += file.length();
        for (int i = 0; i < files.length && total > cacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context context;
        private File cachePath;
        private long cacheSize = 100 * 1024 * 1024;
        private String assetsDir;
        private CacheExtensionConfig extensionConfig = new CacheExtensionConfig();

        public Builder(Context context) {
            this.context = context;
            this.cachePath = context.getCacheDir();
        }

        public Builder setCachePath(File cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setAssetsDir(String assetsDir) {
            this.assetsDir = assetsDir;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }

        WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
