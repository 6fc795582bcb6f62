/*
 * Native bridge for the wish H5 pages in a WebViewActivity. Page script uses it to report
 * analytics to two reporters, to read the passid and device id, to encrypt or decrypt strings with
 * SecJob, and to get the order source and app info as JSON strings. encryptStringWithExtra builds
 * the same {"common", "extra"} envelope as the pay bridge, but the extra block comes from the
 * page. setHijackProof passes a proof value to the activity's hijack checker when one exists.
 */
package com.hs.calendar.wish;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.data.CalendarSyncManager;
import com.hs.calendar.statistics.UmengStatistics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.rj.base.BaseApplication;
import com.rj.http.security.SecJob;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.log.StatisticReporter;

import org.json.JSONObject;

/**
 * H5 网页与原生的交互桥
 */
public class WishJsBridge {
    /**
     * May be null. Methods that need it check first and fall back to null, an empty source or no
     * action.
     */
    private WebViewActivity activity;

    public WishJsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onAnalyzeEvent(String event) {
        if (!TextUtils.isEmpty(event)) {

            StatisticReporter.reportEvent(event);
        }
    }

    @JavascriptInterface
    public void onAnalyzeUmengEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            UmengStatistics.INSTANCE.onEvent(event);
        }
    }

    @JavascriptInterface
    public String decryptString(String s) {
        return SecJob.decryptString(s);
    }

    @JavascriptInterface
    public String encryptString(String s) {
        return SecJob.encryptString(s);
    }

    @JavascriptInterface
    public String getPassid() {
        // A null or empty passid is reported as the literal "unlogin", so the page never receives
        // an empty id.
        String passid = CalendarUserCenterHelper.getPassId(activity);
        if (TextUtils.isEmpty(passid)) {
            passid = "unlogin";
        }
        return passid;
    }

    @JavascriptInterface
    public String getDeviceId() {
        return DeviceInfo.getWlbUuid();
    }

    /**
     * Returns null when activity is null, when a non-empty info is not a JSON object (the parse
     * exception is caught), or when encryption throws. Example: info {"a":1} becomes extra
     * {"a":1,"passid":…}. Any passid sent by the page is overwritten.
     */
    @JavascriptInterface
    public String encryptStringWithExtra(String info) {
        if (activity == null) return null;
        String result = null;
        try {
            JSONObject jsonObject;
            if (!TextUtils.isEmpty(info)) {
                jsonObject = new JSONObject(info);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put("passid", CalendarUserCenterHelper.getPassId(activity));
            JSONObject param = new JSONObject();
            param.put("common", buildCommonParams(activity));
            param.put("extra", jsonObject);
            result = SecJob.encryptString(param.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same fields as the pay bridge's builder. Returns null if any put throws, and that null then
     * removes "common" from the envelope.
     */
    private static JSONObject buildCommonParams(Context ctx) {
        JSONObject common = null;
        try {
            common = new JSONObject();
            common.put("token", CalendarSyncManager.buildToken());
            common.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
            common.put("channel", FileUtils.getChannel());
            common.put("packageName", AppInfo.getAppKey());
            common.put("releaseMode", String.valueOf(AppInfo.getBuildType()));
            common.put("platform", "android");
            common.put("", FileUtils.getInternalDir());
            common.put("", FileUtils.getExternalDir());
            common.put("", FileUtils.getInternalDir());
            common.put("", FileUtils.getExternalDir());
            common.put("deviceId", DeviceInfo.getWlbUuid());
            common.put("uid", DeviceInfo.getWlbUid());
            common.put("swidth", DisplayUtils.getScreenWidth());
            common.put("sheight", DisplayUtils.getScreenHeight());
            common.put("send_time", System.currentTimeMillis() / 1000);
            common.put("firstInstallTime",
                    String.valueOf(AppInfo.getFirstInstallTime() / 1000));
            common.put("lastUpdateTime",
                    String.valueOf(AppInfo.getLastUpdateTime() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return common;
    }

    @JavascriptInterface
    public String getOrderSource() {
        // Always answers a JSON object. Without a source the value is the empty string, giving
        // {"source":""}.
        String source = "";
        if (activity != null && !TextUtils.isEmpty(activity.sourceFrom)) {
            source = activity.sourceFrom;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("source", source);
        } catch (Exception e) {
        }
        return json.toString();
    }

    @JavascriptInterface
    public String getAppInfo() {
        JSONObject json = new JSONObject();
        try {
            // versionCode is a fixed constant and is not read from the installed package. Only
            // packageName comes from the running application.
            json.put("versionCode", 3);
            json.put("packageName", BaseApplication.getInstance().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public void setHijackProof(String json) {
        // Nothing is checked when there is no activity or no checker. Otherwise the "proof" field
        // of the JSON goes to checkUrl.
        if (activity != null && activity.hijackChecker != null) {
            JSONObject obj = JsonUtils.parse(json);
            activity.hijackChecker.checkUrl(JsonUtils.getString(obj, "proof"));
        }
    }
}
