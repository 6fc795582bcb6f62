// Stand-in for Umeng push's com.umeng.message.api.UPushAdApi (ad types and callbacks).
package com.umeng.message.api;

public interface UPushAdApi {
    enum AdType { BANNER, NOTIFICATION }

    interface AdCloseListener {
        void onClosed(AdType type);
    }

    abstract class AdCallback {
        public void onShow(AdType type) {
        }

        public void onClicked(AdType type) {
        }

        public void onFailure(AdType type, String msg) {
        }
    }
}
