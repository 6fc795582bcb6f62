// Stand-in for the push library's JPush in-app ad manager: the JPush SDK is absent, so it never reports a successful init.
package com.galdetix.push.thirdjguang.ad;

public class JPushAdManager {
    private static final JPushAdManager INSTANCE = new JPushAdManager();
    private IJPushAdListener adListener;

    public static JPushAdManager getInstance() {
        return INSTANCE;
    }

    public void setAdListener(IJPushAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isInitSuccess() {
        return false;
    }
}
