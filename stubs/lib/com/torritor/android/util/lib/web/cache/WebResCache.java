package com.torritor.android.util.lib.web.cache;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's web resource cache (com.torritor.android.util.lib.web.cache): a GET
 * request whose URL matches the rule is served from the app's cache folder, fetched once; any
 * other request, or a failed fetch, gets the caller's own answer.
 */
public class WebResCache {
    private Pattern rule;

    public interface Origin {
        WebResourceResponse load();
    }

    public void setRule(Pattern rule) {
        this.rule = rule;
    }

    public WebResourceResponse load(Context context, WebResourceRequest request, Origin origin) {
        String url = request.getUrl().toString();
        if (rule == null || !"GET".equalsIgnoreCase(request.getMethod()) || !rule.matcher(url).matches()) {
            return origin.load();
        }
        File dir = new File(context.getCacheDir(), "web-res-cache");
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        try {
            if (!file.exists()) {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
            }
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, null, new FileInputStream(file));
        } catch (Exception e) {
            file.delete();
            return origin.load();
        }
    }
}
