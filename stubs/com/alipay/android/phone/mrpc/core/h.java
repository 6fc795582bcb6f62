// Stand-in for Alipay mobile RPC's client of this name: the remote service is out of reach, so every call on a
// service proxy throws.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class h extends w {
    public h(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service, aa config) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                throw new IllegalStateException("rpc unavailable: " + method.getName());
            }
        });
    }
}
