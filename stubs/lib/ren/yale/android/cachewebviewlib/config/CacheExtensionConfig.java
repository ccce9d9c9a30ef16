/*
 * Stand-in for the web cache library's CacheExtensionConfig (ren.yale.android:cachewebviewlib, not
 * served by a registry here): the file extensions whose requests are cached, media left out.
 */
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CacheExtensionConfig {
    private final Set<String> extensions = new HashSet<>(Arrays.asList(
            "js", "css", "ico", "png", "jpg", "jpeg", "gif", "bmp", "webp", "svg",
            "ttf", "woff", "woff2", "otf", "eot", "xml", "txt", "conf"));
    private final Set<String> media = new HashSet<>(Arrays.asList("mp3", "mp4", "ogg", "avi", "wmv", "flv", "3gp"));

    public CacheExtensionConfig addExtension(String extension) {
        extensions.add(extension.toLowerCase(Locale.ROOT).trim());
        return this;
    }

    public boolean isMedia(String extension) {
        return extension != null && media.contains(extension.toLowerCase(Locale.ROOT).trim());
    }

    public boolean canCache(String extension) {
        return extension != null && extensions.contains(extension.toLowerCase(Locale.ROOT).trim()) && !isMedia(extension);
    }
}
