/*
 * Converts a response body into an object by passing it, with the adapter's secured flag, to the
 * adapter's proxy call, and turns any conversion failure into a stream error.
 */
package com.rj.http;

import com.rj.http.exception.ConvertException;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

class ConvertFunction implements Function<ResponseBody, Object> {

    final ResponseCallbackAdapter adapter;

    ConvertFunction(ResponseCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object apply(ResponseBody responseBody) throws Exception {
        try {
            return adapter.proxyCall.convertResponse(responseBody, adapter.secured);
        } catch (Throwable throwable) {
            // Every throwable is wrapped in ConvertException and rethrown through
            // Exceptions.propagate, so the stream's error consumer receives it.
            throw Exceptions.propagate(new ConvertException(throwable));
        }
    }
}
