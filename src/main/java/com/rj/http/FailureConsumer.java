/*
 * Forwards a Throwable to the adapter's callback as onFailure, with the adapter's proxy call as
 * the call.
 */
package com.rj.http;

import io.reactivex.functions.Consumer;

/**
 * 网络失败回调给调用者
 */
class FailureConsumer implements Consumer<Throwable> {

    final ResponseCallbackAdapter adapter;

    FailureConsumer(ResponseCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Throwable t) {
        adapter.callback.onFailure(adapter.proxyCall, t);
    }
}
