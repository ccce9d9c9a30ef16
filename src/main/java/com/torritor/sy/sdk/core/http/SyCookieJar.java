package com.torritor.sy.sdk.core.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory for the process, per host.
 */
public class SyCookieJar implements CookieJar {
    private static final Map<String, List<Cookie>> COOKIES = new ConcurrentHashMap<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (COOKIES) {
            List<Cookie> kept = new ArrayList<>();
            List<Cookie> stored = COOKIES.get(url.host());
            long now = System.currentTimeMillis();
            if (stored != null) for (Cookie old : stored) {
                if (old.expiresAt() <= now) continue;
                boolean replaced = false;
                for (Cookie cookie : cookies) replaced |= cookie.name().equals(old.name()) && cookie.domain().equals(old.domain()) && cookie.path().equals(old.path());
                if (!replaced) kept.add(old);
            }
            kept.addAll(cookies);
            COOKIES.put(url.host(), kept);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> cookies = COOKIES.get(url.host());
        if (cookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) if (cookie.expiresAt() > now && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }
}
