/*
 * Holds one OkHttp Cookie as given, the element type CookieCache stores and iterates.
 */
package com.rj.http.cookie;

import okhttp3.Cookie;

/**
 * 仓库中保存的cookie
 */
public class CookieWrapper {
    private final Cookie cookie;

    public CookieWrapper(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        return cookie;
    }
}
