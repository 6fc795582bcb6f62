/*
 * Response body: content as stream or text, headers, and close to release it.
 */
package com.rj.http;

import com.rj.http.wrap.ResponseHeaders;

import java.io.IOException;
import java.io.InputStream;

/**
 * 响应内容
 */
public interface ResponseBody {

    InputStream byteStream();

    void close();

    ResponseHeaders headers();

    String string() throws IOException;
}
