/*
 * Exposes app data and actions to JavaScript in a WebViewActivity page and lets native code call
 * named functions in that page. The page calls the @JavascriptInterface methods. These read a
 * user-info snapshot taken at construction, return encrypted request parameters, report
 * statistics, open screens or post EventBus events. The page also controls back handling through
 * needInterceptBack: setNeedInterceptBack sets it, the host reads it through isNeedInterceptBack,
 * and notifyWebBack clears it before going back.
 */
package com.hs.calendar.webbridge2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.hs.calendar.event2.EmptyMarkerB;
import com.hs.calendar.event2.UnusedMarkerOne;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.data.CalendarSyncManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.entity.notice.NoticeItem;
import com.hs.calendar.statistics.UmengStatistics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.hs.calendar.wish.UserWishListActivity;
import com.rj.http.security.SecJob;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.GsonUtils;
import com.rj.util.log.StatisticReporter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebJsBridge {

    /**
     * True only after the page calls setNeedInterceptBack(1). It is reset by any other value, by
     * clearInterceptBack and by notifyWebBack.
     */
    private boolean needInterceptBack;

    private WebViewActivity activity;

    /**
     * A snapshot read once in the constructor. Only executeActionInClient(6) reloads it, so the
     * getters below return the profile as it was at the last read.
     */
    private UserInformation userInfo;

    public WebJsBridge(WebViewActivity activity) {
        this.activity = activity;
        userInfo = UserInfoManager.getUserInfo(activity);

    }

    /**
     * Collects device, build, screen, install-time and token fields shared by the encrypted
     * payloads. Times are Unix seconds: 1700000000123 ms becomes 1700000000. The context argument
     * is not read, and any exception returns null.
     */
    private static JSONObject buildCommonParams(Context context) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("token", CalendarSyncManager.buildToken());
            jSONObject.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
            jSONObject.put("channel", FileUtils.getChannel());
            jSONObject.put("packageName", AppInfo.getAppKey());
            jSONObject.put("releaseMode", String.valueOf(AppInfo.getBuildType()));
            jSONObject.put("platform", "android");
            jSONObject.put("vn", FileUtils.getVersionName());
            jSONObject.put("vc", FileUtils.getVersionCode());
            jSONObject.put("bvn", FileUtils.getVersionName());
            jSONObject.put("bvc", FileUtils.getVersionCode());
            jSONObject.put("deviceId", DeviceInfo.getWlbUuid());
            jSONObject.put("uid", DeviceInfo.getWlbUid());
            jSONObject.put("swidth", DisplayUtils.getWidth());
            jSONObject.put("sheight", DisplayUtils.getHeight());
            jSONObject.put("send_time", System.currentTimeMillis() / 1000);
            jSONObject.put("firstInstallTime", String.valueOf(AppInfo.getFirstInstallTime() / 1000));
            jSONObject.put("lastUpdateTime", String.valueOf(AppInfo.getLastUpdateTime() / 1000));
            return jSONObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds passid and send_time, and adds orderNo only when str is non-empty. Returns null on any
     * exception.
     */
    private static JSONObject buildExtraParams(Context context, String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("passid", CalendarUserCenterHelper.getPassId(context));
            if (!TextUtils.isEmpty(str)) {
                jSONObject.put("orderNo", str);
            }
            jSONObject.put("send_time", System.currentTimeMillis() / 1000);
            return jSONObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clearInterceptBack() {
        this.needInterceptBack = false;
    }

    public boolean isNeedInterceptBack() {
        return this.needInterceptBack;
    }

    /**
     * Runs the page's onLampInstructionsClicked function; does nothing when there is no activity.
     */
    public void callLampInstructionsClicked() {
        if (this.activity != null) {
            this.activity.runJavascript("javascript:onLampInstructionsClicked()");
        }
    }

    /**
     * Runs the page's notifyBackPressed function; does nothing when there is no activity.
     */
    public void callNotifyBackPressed() {
        if (this.activity != null) {
            this.activity.runJavascript("javascript:notifyBackPressed()");
        }
    }

    /**
     * Posts an empty WishLampHolder event for its subscribers.
     */
    @JavascriptInterface
    public void confirmReceipt() {
        EventBus.getDefault().post(new WishLampHolder());
    }

    /**
     * Action codes: 1 asks for login only when logged out. 2 opens the wish list with type 1. 4
     * opens the record page on the current host. 5 dispatches status 0 and then -1 for task "13".
     * 6 clears the stored user, reloads userInfo, records user action 11 and posts three events. 7
     * posts a WishLampHolder event. 8 broadcasts a god-list refresh. Code 3 and any other value do
     * nothing.
     */
    @JavascriptInterface
    public void executeActionInClient(int i) {
        switch (i) {
            case 1:
                if (!CalendarUserCenterHelper.isLoggedIn(this.activity)) {
                    CalendarUserCenterHelper.requireLogin(this.activity, null);
                    return;
                }
                return;
            case 2:
                UserWishListActivity.startWithType(this.activity, 1);
                return;
            case 3:
            default:
                return;
            case 4:
                WebViewActivity.startWithUrl(this.activity, "", ApiList.Companion.getHostUrl() + "/h5/record/index.html#/", false);
                return;
            case 5:
                TaskHandlerFactory.dispatchStatus(this.activity, "13", 0);
                TaskHandlerFactory.dispatchStatus(this.activity, "13", -1);
                return;
            case 6:
                UserInfoManager.clearUserInfo(this.activity);
                this.userInfo = UserInfoManager.getUserInfo(this.activity);
                LocalPushPrefs.INSTANCE.recordUserAction(11);
                EventBus.getDefault().post(new UnusedMarkerOne());
                EventBus.getDefault().post(new EmptyMarkerB());
                EventBus.getDefault().post(new WishLampHolder());
                return;
            case 7:
                EventBus.getDefault().post(new WishLampHolder());
                return;
            case 8:
                if (this.activity != null) {
                    Intent intent = new Intent("action_wish_refresh_god_list_calendar2345");
                    this.activity.sendBroadcast(intent);
                }
                return;
        }
    }

    /**
     * Returns the device id after passing it through SecJob.encryptString.
     */
    @JavascriptInterface
    public String getDeviceId() {
        return SecJob.encryptString(DeviceInfo.getWlbUuid());
    }

    /**
     * Returns {common, extra} as encrypted JSON text, or null if building or encrypting throws.
     * org.json drops a key whose value is null, so when a builder returns null its key is left out
     * rather than failing the call.
     */
    @JavascriptInterface
    public String getEncryptData() {
        String str = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("common", buildCommonParams(activity));
            jSONObject.put("extra", buildExtraParams(activity, null));
            return SecJob.encryptString(jSONObject.toString());
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Works like getEncryptData, but extra also carries str as orderNo when str is non-empty.
     */
    @JavascriptInterface
    public String getEncryptPayOrderData(String str) {
        String str2 = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("common", buildCommonParams(activity));
            jSONObject.put("extra", buildExtraParams(activity, str));
            return SecJob.encryptString(jSONObject.toString());
        } catch (Exception e) {
            return str2;
        }
    }

    /**
     * A missing or empty passid is reported to the page as the literal "unlogin".
     */
    @JavascriptInterface
    public String getPassid() {
        String passId = CalendarUserCenterHelper.getPassId(this.activity);
        return TextUtils.isEmpty(passId) ? "unlogin" : passId;
    }

    /**
     * The birth fields come from the snapshot; -1 means no user info was loaded.
     */
    @JavascriptInterface
    public int getUserBornDay() {
        return this.userInfo == null ? -1 : this.userInfo.getBornDay();
    }

    @JavascriptInterface
    public int getUserBornHour() {
        return this.userInfo == null ? -1 : this.userInfo.getBornHour();
    }

    @JavascriptInterface
    public int getUserBornMinute() {
        return this.userInfo == null ? -1 : this.userInfo.getBornMinute();
    }

    @JavascriptInterface
    public int getUserBornMonth() {
        return this.userInfo == null ? -1 : this.userInfo.getBornMonth();
    }

    @JavascriptInterface
    public int getUserBornYear() {
        return this.userInfo == null ? -1 : this.userInfo.getBornYear();
    }

    /**
     * Text fields return null, and isUserLunarType returns false, when no user info was loaded.
     */
    @JavascriptInterface
    public String getUserGender() {
        return this.userInfo == null ? null : this.userInfo.getGender();
    }

    @JavascriptInterface
    public String getUserName() {
        return this.userInfo == null ? null : this.userInfo.getName();
    }

    @JavascriptInterface
    public boolean isUserLunarType() {
        return this.userInfo != null && this.userInfo.isLunarType();
    }

    /**
     * Records in ConfigPrefs that the user has paid.
     */
    @JavascriptInterface
    public void notifyPaySuccess() {
        ConfigPrefs.markUserPayed(this.activity);
    }

    /**
     * Clears the intercept flag before asking the activity to go back or finish, so
     * isNeedInterceptBack reads false from then on.
     */
    @JavascriptInterface
    public void notifyWebBack() {
        clearInterceptBack();
        if (this.activity != null) {
            this.activity.goBackOrFinish();
        }
    }

    /**
     * Null or empty event names are ignored. Other names go to StatisticReporter, or to
     * UmengStatistics in onAnalyzeUmengEvent.
     */
    @JavascriptInterface
    public void onAnalyzeEvent(String str) {
        if (!TextUtils.isEmpty(str)) {
            StatisticReporter.reportEvent(str);
        }
    }

    @JavascriptInterface
    public void onAnalyzeUmengEvent(String str) {
        if (!TextUtils.isEmpty(str)) {
            UmengStatistics.INSTANCE.onEvent(str);
        }
    }

    /**
     * Parses the page's JSON into a NoticeLamp and posts it inside a WishLampHolder. If parsing
     * throws, the exception is ignored and no event is posted.
     */
    @JavascriptInterface
    public void onDeleteLamp(String str) {
        try {
            NoticeItem.NoticeLamp lamp = GsonUtils.fromJson(str, NoticeItem.NoticeLamp.class);
            EventBus.getDefault().post(new WishLampHolder(lamp));
        } catch (Exception e) {
        }
    }

    /**
     * A value of 1 turns interception on; any other value turns it off.
     */
    @JavascriptInterface
    public void setNeedInterceptBack(int i) {
        this.needInterceptBack = i == 1;
    }
}
