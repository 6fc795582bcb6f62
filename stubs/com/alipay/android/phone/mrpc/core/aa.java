// Stand-in for Alipay mobile RPC's config class of this name (a() sets the app id).
package com.alipay.android.phone.mrpc.core;

public class aa {
    private String appId;

    public void a(String appId) {
        this.appId = appId;
    }
}
