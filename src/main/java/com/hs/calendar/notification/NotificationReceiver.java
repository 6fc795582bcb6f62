/*
 * Receives broadcasts from the app's notifications and turns each action string into a type code
 * from 0 to 4, using -1 for unknown actions, which are ignored. Each type reports statistics
 * through StatisticReporter and then opens the home screen, routes a URL, or checks permissions
 * before opening the weather page. Opening a URL or a page is sometimes followed by a reflective
 * call that collapses the status bar.
 */
package com.hs.calendar.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.UrlRouter;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.rj.util.log.StatisticReporter;

public class NotificationReceiver extends BroadcastReceiver {

  /**
   * Blocks a second weather permission check while one is still waiting; it only works while the
   * same receiver object receives the repeated broadcasts.
   */
  private boolean mPermissionPending = false;

  @Override public void onReceive(final Context context, Intent intent) {
    if (context == null || intent == null || TextUtils
        .isEmpty(intent.getAction())) {
      return;
    }
    String actionName = intent.getAction();

    // Action strings are first mapped to small integers so the handling below switches on the type
    // code.
    int type;
    switch (actionName) {
      case "action_open_app_calendar2345":
        type = 0;
        break;
      case "action_notification_click_calendar2345":
        type = 1;
        break;
      case "action_notification_delete_calendar2345":
        type = 2;
        break;
      case "action_weather_calendar2345":
        type = 3;
        break;
      case "action_local_push_click_calendar2345":
        type = 4;
        break;
      default:
        type = -1;
        break;
    }
    switch (type) {
      case 0:
        // A missing extra reads as 0 and falls into the plain app-open branch.
        int showType = intent.getIntExtra("showType", 0);
        if (showType == 1) {
          //常驻通知点击打开APP统计
          StatisticReporter.reportEvent("");
          ResidentNotification.recordClickAndRefresh(context);
        } else if (showType == 2) {
          StatisticReporter.reportEvent("");
        } else {
          //进入APP统计
          StatisticReporter.reportEvent("");
        }
        openHome(context);
        break;
      case 1:
        //通知点击统计
        StatisticReporter.reportEvent("");
        String open = intent.getStringExtra("code");
        if (!TextUtils.isEmpty(open)) {
          StatisticReporter.reportEvent(open);
        }
        String url = intent.getStringExtra("click");
        // When the URL cannot be routed, for example because the extra is missing, the home screen
        // opens instead.
        boolean urlSuccess = UrlRouter.openUrl(context, url, null);
        if (!urlSuccess) {
          openHome(context);
        }
        break;
      case 2:
        //删除通知点击统计
        StatisticReporter.reportEvent("");
        break;
      case 3:
        // Returns instead of breaking, so a repeated weather tap is dropped while the first check
        // is pending.
        if (mPermissionPending) {
          return;
        }
        mPermissionPending = true;
        PermissionHelper.INSTANCE.checkPermissions(context, new IPermissionCheckCallback() {
          @Override
          public void onCheckResult(String[] grantedPermissions, String[] deniedPermissions) {
            mPermissionPending = false;
            // The weather page opens only when something was granted and nothing was denied; any
            // denial opens the home screen at index 0 instead, and if both arrays are empty or
            // null nothing opens.
            if (grantedPermissions != null && grantedPermissions.length > 0 && (
                deniedPermissions == null || deniedPermissions.length == 0)) {
              CalendarUtils.startActivity(context, "com.bellerio://weather/android");
              collapseStatusBar(context);
            } else {
              if (deniedPermissions != null && deniedPermissions.length > 0) {
                HomeActivity.startWithIndicator(context, 0, true);
                collapseStatusBar(context);
              }
            }
          }
        });

        break;
      case 4:
        //本地通知点击
        StatisticReporter.reportEvent("");
        // The event name and URL extras are passed on even when absent.
        String reportEvent = intent.getStringExtra("key_local_push_event");
        StatisticReporter.reportEvent(reportEvent);
        String clickUrl = intent.getStringExtra("key_local_push_url");
        String sourceFrom = intent.getStringExtra("key_local_push_source_from");
        UrlRouter.openUrl(context, clickUrl, sourceFrom);
        collapseStatusBar(context);
        break;
      default:
        break;
    }
  }

  /**
   * 收起通知栏
   *
   * @param context Context
   */
  public static void collapseStatusBar(Context context) {
    // Reaches the status bar service and its collapsePanels method by reflection, so any failure
    // is only logged.
    try {
      Object statusBarManager = context.getSystemService("statusbar");
      statusBarManager.getClass().getMethod("collapsePanels").invoke(statusBarManager);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Start state 0 is used when the home activity is still alive and 1 otherwise.
   */
  private void openHome(Context context) {
    boolean success = FileUtils.isActivityAlive(context, HomeActivity.class);
    if (success) {
      HomeActivity.startWithStartState(context, 0, 0);
    } else {
      HomeActivity.startWithStartState(context, 0, 1);
    }
  }
}
