/*
 * Bridges the inner HTTP callback to the caller's Callback. Failures move to the main thread for a
 * FailureConsumer. Bodies are converted on the io scheduler and delivered on the main thread to a
 * ResponseConsumer, with conversion errors sent to ErrorConsumer. These helpers read the three
 * fields directly.
 */
package com.rj.http;

import com.rj.http.wrap.InnerResponseCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

class ResponseCallbackAdapter implements InnerResponseCallback {

    final ProxyCall proxyCall;
    /**
     * Passed with each body to the proxy call's convertResponse by ConvertFunction.
     */
    final boolean secured;
    final Callback callback;

    ResponseCallbackAdapter(ProxyCall proxyCall, boolean secured, Callback callback) {
        this.proxyCall = proxyCall;
        this.secured = secured;
        this.callback = callback;
    }

    @Override
    public void onFailure(final Throwable t) {
        Observable.just(t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FailureConsumer(this));
    }

    @Override
    public void onResponse(final ResponseBody responseBody) {
        // Convert in the background, deliver on the main thread
        Observable.just(responseBody)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ConvertFunction(ResponseCallbackAdapter.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer(ResponseCallbackAdapter.this),
                        new ErrorConsumer(this));
    }
}
