/*
 * Sends a request either blocking, returning the body, or asynchronously, reporting through an
 * InnerResponseCallback.
 */
package com.rj.http;

import androidx.annotation.NonNull;

import com.rj.http.wrap.InnerResponseCallback;

import java.io.IOException;

/**
 * 执行网络操作的客户端
 */
public interface ProxyClient {

    ResponseBody execute(@NonNull RequestInfo requestInfo) throws IOException;

    void execute(@NonNull RequestInfo requestInfo, @NonNull InnerResponseCallback callback);
}
