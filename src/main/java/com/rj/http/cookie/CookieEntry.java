/*
 * Lets cookie collections deduplicate by wrapping each CookieWrapper in an entry with value
 * semantics; fromWrappers wraps a collection in iteration order and toWrapper returns the wrapped
 * object.
 */
package com.rj.http.cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * 名称、域名、路径相同的cookie视为同一个，后来的替换先前的
 */
class CookieEntry {
    private final CookieWrapper wrapper;

    private CookieEntry(CookieWrapper wrapper) {
        this.wrapper = wrapper;
    }

    static List<CookieEntry> fromWrappers(Collection<CookieWrapper> wrappers) {
        List<CookieEntry> entries = new ArrayList<>();
        for (CookieWrapper wrapper : wrappers) {
            entries.add(new CookieEntry(wrapper));
        }
        return entries;
    }

    CookieWrapper toWrapper() {
        return wrapper;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CookieEntry)) {
            return false;
        }
        Cookie a = wrapper.getCookie();
        Cookie b = ((CookieEntry) other).wrapper.getCookie();
        // Value, expiry and flags are ignored, so two cookies that differ only in value compare
        // equal.
        return a.name().equals(b.name()) && a.domain().equals(b.domain()) && a.path().equals(b.path());
    }

    @Override
    public int hashCode() {
        Cookie cookie = wrapper.getCookie();
        // Hashes the same three fields as equals, so equal entries share a hash as hash-based sets
        // require.
        return (cookie.name().hashCode() * 31 + cookie.domain().hashCode()) * 31 + cookie.path().hashCode();
    }
}
