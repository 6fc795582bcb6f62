/*
 * Forwards location, user identifiers, click, custom and named events, and error details to the
 * statistics SDK's app client, and configures and starts that SDK. Most methods fetch the client
 * from the application context on every call and return quietly when it is null. They also swallow
 * any Throwable, so a reporting failure does not reach the caller. initStatistic applies all
 * configuration calls before calling init.
 */
package com.rj.util.log;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.LogUtils;
import com.rj.util.ToastUtils;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbConfigure;
import com.pelvivia.WlbStatistic;

import java.util.Set;

import org.json.JSONObject;

public final class StatisticReporter {

    public static final String jsonSyntaxErrorKey = "json_syntax_exception";

    public static void reportLocation(double latitude, double longitude) {
        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (appClient == null) {
                return;
            }
            appClient.setLocation(latitude, longitude);
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * Returns null when the client is missing or getCommonMsg throws, so callers must handle null.
     */
    public static JSONObject getCommonInfo() {
        JSONObject jsonObject = null;

        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());

            if (appClient == null) {
                return null;
            }
            jsonObject = appClient.getCommonMsg();
        } catch (Throwable throwable) {
            // ignore
        }

        return jsonObject;
    }

    public static void initStatistic(Set<Class<? extends Activity>> activityBlackList) {
        try {
            // Configuration comes before WlbStatistic.init. The cast to Application relies on
            // BaseApplication.getContext() returning the Application, and a failed cast is
            // swallowed like any other error.
            WlbConfigure.setDebugEnable(AppInfo.isDebugEnabled());
            WlbConfigure.setRequestPermissionsEnable(false);
            WlbConfigure.setMainChannel(AppInfo.getAppVersion());

            WlbConfigure.setActivityBlackList(activityBlackList);
            WlbConfigure.setThirdAppsTrafficDataEnable(false);

            WlbStatistic.init((Application) BaseApplication.getContext());
        } catch (Throwable throwable) {
            // ignore!
        }
    }

    public static void reportClickEvent(String event, View view, float f2, float f3) {
        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());

            if (appClient == null) {
                return;
            }
            appClient.onClickPosEvent(event, view, f2, f3);
        } catch (Throwable th) {
            //ignore
        }
    }

    /**
     * statEvent must be non-null; its event id then passes through reportEvent's empty-id check.
     */
    public static void reportStatEvent(StatEvent statEvent) {
        reportEvent(statEvent.getEventId());
    }

    public static void reportCustomEvent(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());

            if (appClient == null) {
                return;
            }
            appClient.onSelfDefinedEvent(jSONObject);
        } catch (Throwable th) {
            // ignore
        }
    }

    public static void reportEvent(String eventID) {
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());

            if (appClient == null) {
                return;
            }
            appClient.onEvent(eventID);
        } catch (Throwable th) {
            // ignore
        }
        // Reached when the client call succeeded or threw. An empty id or a null client returns
        // earlier, so in those cases there is no toast and no log. In test mode the id is shown as
        // a centered toast.
        if (AppInfo.isTestMode()) {
            ToastUtils.showCenter(eventID);
        }
        LogUtils.info("CALENDAR_STATISTIC", eventID);
    }

    public static void reportErrorDetail(String str, String str2) {
        // Unlike the other reporters, the client lookup sits outside the try, so an exception from
        // getAppClient reaches the caller; only exceptions from reportError are swallowed.
        IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());

        if (appClient == null) {
            return;
        }
        try {
            appClient.reportError(str, str2);
        } catch (Throwable th) {
            // ignore
        }
    }

    public static void requestLocationUpdate() {
        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());
            if (appClient == null) {
                return;
            }

            appClient.requestLocation(BaseApplication.getContext());
        } catch (Throwable th) {
            // ignore
        }
    }

    public static void setUserPassId(String str) {
        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());

            if (appClient == null) {
                return;
            }
            appClient.setPassId(str);
        } catch (Throwable th) {
            // ignore
        }
    }

    public static void setUserPhone(String str) {
        try {
            IWlbClient appClient = WlbStatistic.getAppClient(BaseApplication.getContext());

            if (appClient == null) {
                return;
            }
            appClient.setPhone(str);
        } catch (Throwable th) {
            // ignore
        }
    }
}
