/*
 * Every public overload funnels into the nine-argument openUrl, filling missing titles and share
 * texts with empty strings and leaving share and ad off unless asked. The boolean result reports
 * whether anything was opened. The route variant that takes a deep link tries that link first and
 * then the plain link.
 */
package com.hs.calendar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.deeplink.DeepLinkRouter;

/**
 * Opens a link: the app's own deep links go to DeepLinkRouter, web pages to WebViewActivity, any
 * other scheme to the system.
 */
public class UrlRouter {

    public static boolean openUrl(Context context, String title, String url, boolean showShare, String shareTitle,
                                  String shareContent, String shareHead, boolean showAd, String sourceFrom) {
        // A null context or an empty link returns false before any routing is checked.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The deep-link check runs before the scheme check, so a link that isKnownRoute accepts
        // goes to DeepLinkRouter even if it starts with http. Its navigate result is returned with
        // no fallback to a web page.
        if (DeepLinkRouter.isKnownRoute(url)) {
            return DeepLinkRouter.navigate(context, Uri.parse(url));
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.startWithParams(context, title, url, showShare, shareTitle, shareContent, shareHead, showAd, sourceFrom);
            return true;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a Context that is not an Activity.
            // When no app handles the scheme, startActivity throws and the result is false.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String url, String sourceFrom) {
        return openUrl(context, "", url, false, "", "", "", false, sourceFrom);
    }

    public static boolean openUrl(Context context, String url, boolean showShare, String sourceFrom) {
        return openUrl(context, "", url, showShare, "", "", "", false, sourceFrom);
    }

    public static boolean openUrl(Context context, int urlType, String url, String sourceFrom, String event) {
        return openUrl(context, url, sourceFrom);
    }

    public static boolean openUrl(Context context, int urlType, String url, String title, String shareTitle,
                                  String shareContent, String shareHead, String sourceFrom, String event) {
        // Sharing is turned on only when shareTitle is non-empty, and the ad stays off.
        return openUrl(context, title, url, !TextUtils.isEmpty(shareTitle), shareTitle, shareContent, shareHead, false, sourceFrom);
    }

    public static boolean open(Context context, String url, String sourceFrom) {
        return openUrl(context, url, sourceFrom);
    }

    public static boolean open(Context context, int urlType, String url, String title, String shareTitle,
                               String shareContent, String shareHead, String sourceFrom, String event) {
        return openUrl(context, urlType, url, title, shareTitle, shareContent, shareHead, sourceFrom, event);
    }

    public static boolean openWeb(Context context, String title, String url, boolean showShare, String shareTitle,
                                  String shareContent, String shareHead, boolean showAd, String sourceFrom) {
        return openUrl(context, title, url, showShare, shareTitle, shareContent, shareHead, showAd, sourceFrom);
    }

    public static boolean openWebPage(Context context, String title, String url, boolean showShare, String shareTitle,
                                      String shareContent, String shareHead, boolean showAd, String sourceFrom) {
        return openUrl(context, title, url, showShare, shareTitle, shareContent, shareHead, showAd, sourceFrom);
    }

    public static boolean route(Context context, String url, String sourceFrom) {
        return openUrl(context, url, sourceFrom);
    }

    public static boolean route(Context context, int urlType, String url, String sourceFrom, String event) {
        return openUrl(context, url, sourceFrom);
    }

    public static boolean route(Context context, String deepLink, String urlType, String url, String title, String shareTitle,
                                String shareContent, String shareHead, String sourceFrom) {
        // An empty deepLink, or one that openUrl cannot open, falls through to url with the given
        // title and share texts.
        if (!TextUtils.isEmpty(deepLink) && openUrl(context, deepLink, sourceFrom)) {
            return true;
        }
        return openUrl(context, 0, url, title, shareTitle, shareContent, shareHead, sourceFrom, null);
    }
}
