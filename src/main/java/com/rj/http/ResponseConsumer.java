/*
 * Hands a converted result to the adapter's callback as onResponse, with the adapter's proxy call.
 */
package com.rj.http;

import io.reactivex.functions.Consumer;

/**
 * 转换后的结果回调给调用者
 */
class ResponseConsumer implements Consumer<Object> {

    final ResponseCallbackAdapter adapter;

    ResponseConsumer(ResponseCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object result) {
        adapter.callback.onResponse(adapter.proxyCall, result);
    }
}
