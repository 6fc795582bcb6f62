/*
 * Exposes methods to JavaScript in a WebView hosted by the activities tab fragment, and pushes
 * visibility changes back to the page. Through it a page can encrypt and decrypt strings with
 * SecJob and fetch an encrypted bundle of device, app and user parameters. It can also read the
 * tab status, report analytics events, open links, set the title and hide loading. Work that
 * touches the fragment or routes URLs is posted with ThreadUtils.runOnMain, because JavaScript
 * interface methods are not called on the main thread. Most failures are swallowed, and the method
 * then returns null or does nothing.
 */
package com.hs.calendar.webbridge;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bellerio.activity.FreeToolsActivity;
import com.hs.calendar.data.CalendarSyncManager;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.ui.fragment.ActivitiesTabFragment;
import com.hs.calendar.statistics.UmengStatistics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.UrlRouter;
import com.rj.base.BaseApplication;
import com.rj.http.security.SecJob;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import org.json.JSONObject;

public class WebAppBridge {

    /**
     * The fragment may be null. Every method that uses it checks for null first, so UI requests
     * are simply dropped when it is absent.
     */
    private ActivitiesTabFragment fragment;

    public WebAppBridge(ActivitiesTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Times are sent in whole seconds: send_time, firstInstallTime and lastUpdateTime are each
     * divided by 1000, so 1,700,000,123,456 ms becomes 1700000123. Any exception returns null
     * instead of a partly filled object.
     */
    private static JSONObject buildCommonParams() {
        try {
            return new JSONObject().put("token", CalendarSyncManager.buildToken())
                    .put("sdkInt", String.valueOf(Build.VERSION.SDK_INT))
                    .put("channel", FileUtils.getChannel())
                    .put("packageName", AppInfo.getAppKey())
                    .put("releaseMode", String.valueOf(AppInfo.getBuildType()))
                    .put("platform", "android")
                    .put("", FileUtils.getCachePath())
                    .put("", FileUtils.getFilesPath())
                    .put("", FileUtils.getCachePath())
                    .put("", FileUtils.getFilesPath())
                    .put("deviceId", DeviceInfo.getWlbUuid())
                    .put("uid", DeviceInfo.getWlbUid())
                    .put("swidth", DisplayUtils.getScreenWidth())
                    .put("sheight", DisplayUtils.getScreenHeight())
                    .put("send_time", System.currentTimeMillis() / 1000)
                    .put("firstInstallTime", String.valueOf(AppInfo.getFirstInstallTime() / 1000))
                    .put("lastUpdateTime", String.valueOf(AppInfo.getLastUpdateTime() / 1000));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Carries the signed-in user's pass id along with its own send_time in seconds. Any failure
     * yields null.
     */
    private static JSONObject buildExtraParams() {
        try {
            return new JSONObject()
                    .put("passid", CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext()))
                    .put("send_time", System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the visibility as a JSON string to the page's onVisibilityChanged function. For
     * example, visibility 0 loads javascript:onVisibilityChanged('{"visibility":0}'). Nothing is
     * sent if the JSON cannot be built.
     */
    public void notifyVisibilityChanged(WebView webview, int visibility) {
        if (webview == null) {
            return;
        }
        String data = null;
        try {
            data = new JSONObject().put("visibility", visibility).toString();
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(data)) {
            webview.loadUrl("javascript:onVisibilityChanged('" + data + "')");
        }
    }


    @JavascriptInterface
    public String decryptString(String data) {
        return SecJob.decryptString(data);
    }

    @JavascriptInterface
    public String encryptString(String data) {
        return SecJob.encryptString(data);
    }

    /**
     * Nests both parameter objects under "common" and "extra" and encrypts the resulting JSON
     * text. If either builder returned null, JSONObject.put with a null value leaves that key out
     * instead of failing.
     */
    @JavascriptInterface
    public String getEncryptData() {
        try {
            return SecJob.encryptString(new JSONObject().put("common", buildCommonParams()).put("extra", buildExtraParams()).toString());
        } catch (Exception e) {
            return null;
        }
    }

    @JavascriptInterface
    public String getTabShowStatus() {
        try {
            // hasBlessTab is 1 when MainTabManager reports the tab switch as on, and -1 otherwise.
            // Null is returned only if building the JSON throws.
            return new JSONObject().put("hasBlessTab", MainTabManager.isTabSwitch() ? 1 : -1).toString();
        } catch (Throwable tr) {

        }
        return null;
    }

    @JavascriptInterface
    public void hideLoading() {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.onPageLoaded();
                }
            }
        });
    }

    @JavascriptInterface
    public void onAnalyzeEvent(String wlbEvent) {
        if (!TextUtils.isEmpty(wlbEvent)) {
            StatisticReporter.reportEvent(wlbEvent);
        }
    }

    @JavascriptInterface
    public void onAnalyzeUmengEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            UmengStatistics.INSTANCE.onEvent(event);
        }
    }

    @JavascriptInterface
    public void onClick(String data) {
        if (!TextUtils.isEmpty(data) && fragment != null) {
            try {
                final JSONObject jsonObj = new JSONObject(data);
                final String tag = jsonObj.optString("tag", "");
                final int urlType = jsonObj.optInt("urlType", 1);
                final String url = jsonObj.optString("url", "");
                final String title = jsonObj.optString("title", "");
                final String shareTitle = jsonObj.optString("shareTitle", "");
                final String shareContent = jsonObj.optString("shareContent", "");
                final String shareHead = jsonObj.optString("shareHead", "");
                final String sourceFrom = jsonObj.optString("sourceFrom", "");
                final String wlbEvent = jsonObj.optString("wlbEvent",
                        "");
                if (!TextUtils.isEmpty(wlbEvent)) {
                    StatisticReporter.reportEvent(wlbEvent + "");
                }
                if ("freeMore".equals(tag)) {
                    FreeToolsActivity.start(fragment.getContext());
                    return;
                }
                // UrlRouter runs later on the main thread with the values captured above. Because
                // of this, onClick returns before the URL is opened.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        UrlRouter.openUrl(fragment.getContext(), urlType, url, title, shareTitle, shareContent, shareHead, sourceFrom, wlbEvent);

                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @JavascriptInterface
    public void setTitle(String data) {
        if (fragment == null || TextUtils.isEmpty(data)) {
            return;
        }
        String title = null;
        try {
            title = new JSONObject(data).getString("title");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        final String finalTitle = title;
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.setTitle(finalTitle);
                }
            }
        });
    }

}
