/*
 * Backs OkHttp's cookie handling with an in-memory cache: saving wraps every received cookie and
 * adds them all, loading walks the cache, removing expired cookies and returning those matching
 * the URL. Both methods lock the jar, so a load's removals never interleave with a save.
 */
package com.rj.http.wrap;

import com.rj.http.cookie.CookieCache;
import com.rj.http.cookie.CookieWrapper;
import com.rj.http.cookie.MemoryCookieCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 保存服务端下发的cookie，请求时带上匹配的未过期cookie
 */
class CookieJarImpl implements CookieJar {
    private final CookieCache cache = new MemoryCookieCache();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<CookieWrapper> wrappers = new ArrayList<>();
        for (Cookie cookie : cookies) {
            wrappers.add(new CookieWrapper(cookie));
        }
        cache.addAll(wrappers);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Iterator<CookieWrapper> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next().getCookie();
            // Expired cookies are removed only here, during a load; one expiring at this exact
            // millisecond is still kept.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
