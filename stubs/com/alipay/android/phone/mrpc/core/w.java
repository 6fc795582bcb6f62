// Stand-in for Alipay mobile RPC's client type of this name: a() gives the service proxy for an interface.
package com.alipay.android.phone.mrpc.core;

public abstract class w {
    public abstract <T> T a(Class<T> service, aa config);
}
