/*
 * Adapts an OkHttp response body and its headers to the library's ResponseBody interface,
 * forwarding reads to the OkHttp body and wrapping the headers in a new ResponseHeaders on each
 * call.
 */
package com.rj.http.wrap;

import com.rj.http.ResponseBody;
import com.rj.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;

public class OkHttpResponseBody implements ResponseBody {

    private final okhttp3.ResponseBody body;
    private final Headers headers;

    public OkHttpResponseBody(okhttp3.ResponseBody body, Headers headers) {
        this.body = body;
        this.headers = headers;
    }

    @Override
    public InputStream byteStream() {
        return body.byteStream();
    }

    @Override
    public void close() {
        IoUtils.closeQuietly(body);
    }

    @Override
    public ResponseHeaders headers() {
        return new ResponseHeaders(headers);
    }

    @Override
    public String string() throws IOException {
        // OkHttp's string() reads the whole body and closes it, and a body can be consumed only
        // once, so it should not be mixed with byteStream on the same instance.
        return body.string();
    }
}
