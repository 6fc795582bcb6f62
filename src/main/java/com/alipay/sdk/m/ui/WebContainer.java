/*
 * Base view for a web page shown inside an Activity, tagged with a version string. Subclasses
 * provide loading, back navigation and reload. The base class writes cookies into the process-wide
 * WebView cookie store and resumes WebView timers.
 */
package com.alipay.sdk.m.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public abstract class WebContainer extends FrameLayout {

    public static final String version1 = "v1";
    public static final String version2 = "v2";

    public final String version;

    public Activity activity;

    public WebContainer(Activity activity, String version) {
        super(activity);
        this.activity = activity;
        this.version = version;
    }

    /**
     * 用于将 Cookie 写到 webView 中
     *
     * @param url    远程 url.
     * @param cookie 可空
     */
    public void syncCookie(String url, String cookie) {
        // A null or empty cookie leaves the cookie store untouched.
        if (!TextUtils.isEmpty(cookie)) {
            // sync the origin page cookie.
            CookieSyncManager.createInstance(activity.getApplicationContext()).sync();
            // get the cookie manager.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    public abstract void loadUrl(String url);

    public abstract boolean canGoBack();

    public abstract void reload();

    public boolean isVersionOne() {
        // Only an exact "v1" counts; a null version gives false instead of throwing.
        return version1.equals(version);
    }

    public static void resumeWebView(WebView webView) {
        if (webView != null) {
            try {
                // resumeTimers acts on every WebView in the process, not just this one; any
                // failure is ignored.
                webView.resumeTimers();
            } catch (Throwable t) {}
        }
    }
}
