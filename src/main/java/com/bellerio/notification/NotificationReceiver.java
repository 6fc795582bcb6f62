/*
 * Handles the broadcasts sent when the user taps or dismisses a notification, and dispatches on
 * the intent's action string. Each action can report a statistics event, then opens the home
 * activity or a deep link through CalendarUtils or UrlOpener. Most of the persistent-notification
 * actions then collapse the status bar by reflection. The open-app, message-click and delete cases
 * do not collapse it.
 */
package com.bellerio.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellerio.home.HomeActivity;
import com.bellerio.home.tab.MainTabManager;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.UrlOpener;
import com.rj.util.statistic.StatisticHelper;

import java.lang.reflect.Method;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Gets the status bar system service by its raw name and calls its collapsePanels method by
     * reflection. Any failure is printed and swallowed, including a null service (which throws
     * NullPointerException) or a missing method, so callers never see an exception.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse = statusBarService.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the home activity with a third argument of 0 when it is already the top activity, and
     * 1 otherwise. The first two arguments are always 0.
     */
    private void openHomeActivity(final Context context) {
        if (AppUtils.isActivityOnTop(context, HomeActivity.class)) {
            HomeActivity.startWithStartState(context, 0, 0);
        } else {
            HomeActivity.startWithStartState(context, 0, 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores broadcasts with no context, no intent or an empty action. This also keeps the
        // string switch below from throwing on a null action.
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        final String action = intent.getAction();

        switch (action) {
            case "action_open_app_calendar2345":
                StatisticHelper.reportEvent("常驻通知栏-点击");
                openHomeActivity(context);
                break;

            // Reports the generic click event, then the optional per-message code as its own event
            // name. The click extra goes to UrlOpener, and the home activity opens whenever
            // openUrl returns false.
            case "action_notification_click_calendar2345":

                StatisticHelper.reportEvent("通知栏消息-点击");
                String code = intent.getStringExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    StatisticHelper.reportEvent(code);
                }

                String clickAction = intent.getStringExtra("click");
                if (!UrlOpener.openUrl(context, clickAction, null)){
                    openHomeActivity(context);
                }
                break;

            // A dismissal only records an event and opens nothing.
            case "action_notification_delete_calendar2345":
                StatisticHelper.reportEvent("通知栏消息-删除");
                break;

            case "action_today_yiji_calendar2345":
                StatisticHelper.reportEvent("常驻通知栏-今日宜忌-点击");
                // The target page depends on whether MainTabManager.isHuangLiTab() is true.
                if(MainTabManager.isHuangLiTab()){
                    CalendarUtils.startActivity(context, "com.bellerio://huang/android");
                }else{
                    CalendarUtils.startActivity(context, "com.bellerio://main/android");
                }

                collapseStatusBar(context);
                break;
            case "action_weather_calendar2345":
                CalendarUtils.startActivity(context, "com.bellerio://weather/android");
                collapseStatusBar(context);
                break;
            case "action_jiri_calendar2345":
                StatisticHelper.reportEvent("常驻通知栏-择吉日-点击");
                CalendarUtils.startActivity(context, "com.bellerio://lucky/android");
                collapseStatusBar(context);
                break;
            case "action_today_fortune_calendar2345":
                StatisticHelper.reportEvent("常驻通知栏-今日运势-点击");
                CalendarUtils.startActivity(context, "com.bellerio://fortune/android");
                collapseStatusBar(context);
                break;

            // All three values come from extras. UrlOpener's result is ignored here, so unlike the
            // message-click case there is no home-activity fallback.
            case "action_local_push_click_calendar2345":
                StatisticHelper.reportEvent("通知栏消息-点击");
                StatisticHelper.reportEvent(intent.getStringExtra("key_local_push_event"));
                UrlOpener.openUrl(context,intent.getStringExtra("key_local_push_url"),intent.getStringExtra("key_local_push_source_from"));
                collapseStatusBar(context);
                break;
            case "action_15days_weather_calendar2345":

                StatisticHelper.reportEvent("常驻通知栏-15日天气-点击");

                // The extra defaults to -1 when absent, so only an explicit 1 opens the
                // fifteen-day page. Any other value, such as 0 or a missing extra, opens the
                // weather page.
                int intExtra = intent.getIntExtra("fifteenDaysWeather", -1);
                if (intExtra == 1){
                    CalendarUtils.startActivity(context, "com.bellerio://fifteen_days_weather/android");
                }else {
                    CalendarUtils.startActivity(context, "com.bellerio://weather/android");
                }
                collapseStatusBar(context);
                break;

            default:
                break;
        }
    }
}
