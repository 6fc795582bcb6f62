/*
 * Callback base whose onFailure does nothing, so subclasses need implement only onResponse.
 */
package com.rj.http;

/**
 * 只关心成功结果的回调
 */
public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
