/*
 * Takes an error from the conversion stream and re-emits it on the Android main thread, where an
 * ErrorFallback built from this consumer handles it.
 */
package com.rj.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {

    final ResponseCallbackAdapter adapter;

    ErrorConsumer(ResponseCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(final Throwable t) throws Exception {
        Observable.just(t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorFallback(this));
    }
}
