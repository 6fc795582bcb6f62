/*
 * Reports a Throwable to the callback held by the ErrorConsumer's adapter, passing that adapter's
 * proxy call as the failed call.
 */
package com.rj.http;

import io.reactivex.functions.Consumer;

/**
 * 转换失败回调给调用者
 */
class ErrorFallback implements Consumer<Throwable> {

    final ErrorConsumer errorConsumer;

    ErrorFallback(ErrorConsumer errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Throwable t) {
        errorConsumer.adapter.callback.onFailure(errorConsumer.adapter.proxyCall, t);
    }
}
