/*
 * Alias entry points onto the inherited UrlRouter. The three openUrl-based forms pass every
 * argument straight through and return its boolean result, while openLink goes through route
 * instead.
 */
package com.bellerio.utils;

import android.content.Context;

import com.hs.calendar.utils.UrlRouter;

/**
 * The bellerio tree's name for {@link UrlRouter}, with the forms only its callers use.
 */
public class UrlOpener extends UrlRouter {

    public static boolean openUrlWithType(Context context, int urlType, String url, String sourceFrom, String event) {
        return openUrl(context, urlType, url, sourceFrom, event);
    }

    /**
     * This is identical to openUrlWithType: both reach the same five-argument openUrl.
     */
    public static boolean openJump(Context context, int urlType, String url, String sourceFrom, String event) {
        return openUrl(context, urlType, url, sourceFrom, event);
    }

    public static boolean openShare(Context context, int urlType, String url, String title, String shareTitle,
                                    String shareContent, String shareHead, String sourceFrom, String event) {
        // The title and the three share fields are passed in the order of the nine-argument
        // openUrl.
        return openUrl(context, urlType, url, title, shareTitle, shareContent, shareHead, sourceFrom, event);
    }

    public static boolean openLink(Context context, String deepLink, String urlType, String url, String title,
                                   String shareTitle, String shareContent, String shareHead, String sourceFrom) {
        // Here the URL type is a String rather than an int, and the deep link comes ahead of the
        // URL.
        return route(context, deepLink, urlType, url, title, shareTitle, shareContent, shareHead, sourceFrom);
    }
}
