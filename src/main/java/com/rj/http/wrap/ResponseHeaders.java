/*
 * Wraps the OkHttp Headers of a response, kept as given.
 */
package com.rj.http.wrap;

import okhttp3.Headers;

/**
 * 响应头
 */
public class ResponseHeaders {
    private final Headers headers;

    public ResponseHeaders(Headers headers) {
        this.headers = headers;
    }
}
