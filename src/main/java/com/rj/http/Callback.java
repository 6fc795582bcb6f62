/*
 * Delivers either the converted response or the failure of one call.
 */
package com.rj.http;

/**
 * 请求结果回调，在主线程执行
 */
public interface Callback<T> {

    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, Throwable t);
}
