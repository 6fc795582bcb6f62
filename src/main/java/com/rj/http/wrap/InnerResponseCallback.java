/*
 * Raw outcome of a client request: an error or an unconverted body.
 */
package com.rj.http.wrap;

import com.rj.http.ResponseBody;

/**
 * 客户端回调，在网络线程执行
 */
public interface InnerResponseCallback {

    void onFailure(Throwable t);

    void onResponse(ResponseBody responseBody);
}
