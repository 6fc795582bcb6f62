/*
 * Lazily builds one shared OkHttpProxyClient; synchronized so racing first calls get the same
 * instance.
 */
package com.rj.http;

import com.rj.http.wrap.OkHttpProxyClient;
import com.rj.util.AppInfo;

/**
 * 所有请求共用一个客户端
 */
class ProxyClientFactory {

    private static ProxyClient client;

    static synchronized ProxyClient create() {
        if (client == null) {
            client = new OkHttpProxyClient(AppInfo.getDebugEnabled());
        }
        return client;
    }
}
