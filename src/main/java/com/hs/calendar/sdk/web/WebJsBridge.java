package com.hs.calendar.sdk.web;

import com.hs.calendar.activity.WebViewActivity;

/**
 * The "wechat" JS interface of the web page: tells the page when it is shown again or hidden,
 * for example around a visit to WeChat.
 */
public class WebJsBridge {
    private final WebViewActivity activity;

    public WebJsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    public void notifyWebViewShown() {
        if (activity != null) {
            activity.notifyStateShown();
        }
    }

    public void notifyWebViewHidden() {
        if (activity != null) {
            activity.notifyStateHidden();
        }
    }
}
