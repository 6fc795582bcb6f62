package com.rj.http;

import com.rj.http.wrap.InnerResponseCallback;

import io.reactivex.OooO;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Bridges ProxyClient callbacks to the caller's Callback. It keeps the call and the secured flag
 * that conversion needs.
 */
class ResponseCallbackAdapter implements InnerResponseCallback {

    final ProxyCall proxyCall;
    final boolean secured;
    final Callback callback;

    ResponseCallbackAdapter(ProxyCall proxyCall, boolean secured, Callback callback) {
        this.proxyCall = proxyCall;
        this.secured = secured;
        this.callback = callback;
    }

    @Override
    public void onFailure(final Throwable t) {
        // Transport failures skip conversion and go straight to FailureConsumer on the main-thread
        // scheduler.
        OooO.o00O0ooo(t)
                .o0oOO(AndroidSchedulers.mainThread())
                .o00oOoOO(new FailureConsumer(this));
    }

    @Override
    public void onResponse(final ResponseBody responseBody) {
        // Convert in the background, deliver on the main thread
        OooO.o00O0ooo(responseBody)
                .o0oOO(io.reactivex.schedulers.OooO00o.OooO0Oo())
                .o00OO(new ConvertFunction(ResponseCallbackAdapter.this))
                .o0oOO(AndroidSchedulers.mainThread())
                .o00oOoOo(new ResponseConsumer(ResponseCallbackAdapter.this),
                        new ErrorConsumer(this));
    }
}
