package com.rj.http;

import androidx.annotation.NonNull;

import com.rj.http.exception.ConvertException;

import java.io.IOException;
import java.util.Map;

/**
 * 一次网络请求
 */
public interface Call<T> {

    /**
     * The callback is raw so Kotlin callers may declare the response type with or without nullable type arguments.
     */
    void enqueue(@NonNull Callback callback);

    T execute() throws IOException, ConvertException;

    Map<String, String> getRequestParams();

    String getUrl();

    Call<T> initialize(@NonNull RequestInfo request);
}
