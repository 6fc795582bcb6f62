/*
 * Wraps the Wlb statistics SDK behind static calls that keep SDK exceptions away from callers.
 * Getters for device and user identifiers return the SDK value, or an empty string if the call
 * throws, while getCommonMessage returns null instead. Reporting and setter methods look up the
 * app client with the application context and do nothing when it is null. initStatistic configures
 * and starts the SDK, then starts the OAID lookup, whose result becomes the app's user id.
 */
package com.rj.util.statistic;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.DebugLog;
import com.rj.util.ToastUtils;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbConfigure;
import com.pelvivia.WlbInfoUtils;
import com.pelvivia.WlbStatistic;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbOAIDUtils;

import java.util.Set;

import org.json.JSONObject;

public final class StatisticHelper {

    public static void onEvent(String event) {
        // Goes to EventTracker, not to reportEvent below, so no SDK client is involved here.
        com.rj.util.EventTracker.reportEvent(event);
    }

    public static String getUid() {
        try {
            return WlbInfoUtils.getWlbUid(BaseApplication.getContext(), "");
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static String getAndroidId() {
        try {
            return WlbInfoUtils.getAndroidID(BaseApplication.getContext(), "");
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static JSONObject getCommonMessage() {
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            // A missing client and a thrown exception both give the caller null.
            if (wlbClient == null) return null;
            return wlbClient.getCommonMsg();
        } catch (Throwable ignored) {

        }
        return null;
    }

    public static String getIccid() {
        try {
            return WlbInfoUtils.getICCID(BaseApplication.getContext(), "");
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static String getImei() {
        try {
            return WlbInfoUtils.getIMEI(BaseApplication.getContext(), "");
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static String getMac() {
        try {
            return WlbInfoUtils.getMAC(BaseApplication.getContext(), "");
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static String getImsi() {
        try {
            return WlbInfoUtils.getIMSI(BaseApplication.getContext(), "");
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static String getOaid() {
        try {
            return WlbOAIDUtils.getOaid();
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static String getResolution() {
        try {
            return WlbDeviceUtils.getResolution(BaseApplication.getContext());
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static String getUuid() {
        try {
            return WlbInfoUtils.getWlbUUid(BaseApplication.getContext(), "");
        } catch (Throwable ignored) {

        }
        return "";
    }

    public static void initStatistic(Set<Class<? extends Activity>> activityBlackList) {
        try {
            // All settings are applied before init inside one try, so a throw in any of them skips
            // init as well.
            WlbConfigure.setDebugEnable(AppInfo.getDebugEnabled());
            WlbConfigure.setRequestPermissionsEnable(false);
            WlbConfigure.setMainChannel(AppInfo.getChannel());
            WlbConfigure.setActivityBlackList(activityBlackList);
            WlbConfigure.setThirdAppsTrafficDataEnable(false);
            // The application context must be an Application; otherwise the cast throws, is
            // swallowed, and the SDK stays uninitialised.
            WlbStatistic.init((Application) BaseApplication.getContext());
        } catch (Throwable ignored) {

        }
        // Kept in its own try so OAID setup still runs when statistics setup failed.
        try {
            WlbOAIDUtils.initOaid(BaseApplication.getContext(), new WlbOAIDUtils.OAIDInitListener() {
                @Override
                public void onOaidInited(boolean isLimitTrack, String OAID) {
                    // The OAID handed to the listener is stored as the app's user id.
                    AppInfo.setUserId(OAID);
                }
            }, 5);
        } catch (Throwable ignored) {

        }
    }

    public static void reportClick(String id, View view, float px, float py) {
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (wlbClient == null) return;
            // The view and the coordinates are forwarded unchanged; nothing here checks them.
            wlbClient.onClickPosEvent(id, view, px, py);
        } catch (Throwable ignored) {

        }
    }

    public static void reportSelfDefinedEvent(JSONObject jsonObject){
        // A null object is dropped before any SDK call.
        if(jsonObject == null) return;
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (wlbClient == null) return;
            wlbClient.onSelfDefinedEvent(jsonObject);
        } catch (Throwable ignored) {

        }
    }

    public static void reportEvent(String event) {
        // Null or empty event names are ignored entirely, with no toast or log.
        if(TextUtils.isEmpty(event)) return;
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            // Returning here also skips the test-mode toast and the debug log below.
            if (wlbClient == null) return;
            wlbClient.onEvent(event);
        } catch (Throwable ignored) {

        }
        // Reached even when the SDK call threw, so the test-mode toast and the log under
        // CALENDAR_STATISTIC still happen.
        if (AppInfo.getTestMode()) {
            ToastUtils.showCenter(event);
        }
        DebugLog.info("CALENDAR_STATISTIC", event);
    }

    public static void reportError(String error, String extra) {
        IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
        if (wlbClient == null) return;
        try {
            wlbClient.reportError(error, extra);
        } catch (Throwable ignored) {

        }
    }

    public static void requestLocation() {
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (wlbClient == null) return;
            wlbClient.requestLocation(BaseApplication.getContext());
        } catch (Throwable ignored) {

        }
    }

    public static void setPassId(String passId) {
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (wlbClient == null) return;
            // passId is handed to the SDK unchanged, null included.
            wlbClient.setPassId(passId);
        } catch (Throwable ignored) {

        }
    }

    public static void setLocation(double lat, double lon) {
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (wlbClient == null) return;
            // Latitude and longitude go to the SDK as given, with no range check.
            wlbClient.setLocation(lat, lon);
        } catch (Throwable ignored) {

        }
    }

    public static void setPhone(String phone) {
        try {
            IWlbClient wlbClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (wlbClient == null) return;
            wlbClient.setPhone(phone);
        } catch (Throwable ignored) {

        }
    }
}
