/*
 * Runs home-screen startup steps, each chosen by the what code of a posted Message: switch-config
 * loads, an ad request, presenter and incense checks, and a permission audit. The activity is held
 * only weakly, so steps that need it do nothing once it is gone. The permission step logs storage
 * and device permission status as tracking events, then sends a location broadcast through the
 * activity.
 */
package com.hs.calendar.home

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.bellerio.home.HomeActivity
import com.hs.calendar.data.AdDataManager
import com.hs.calendar.home.minetab.MinePresenter
import com.hs.calendar.permission.PermissionHelper
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.wish.data.FirstIncenseManager
import com.rj.base.BaseApplication
import com.rj.util.EventTracker
import com.rj.util.thread.ThreadUtils
import java.lang.ref.WeakReference

/**
 * 首页消息处理 Handler
 */
class HomeHandler(activity: HomeActivity) : Handler() {

    /**
     * Weak so that queued messages do not keep the activity alive after it is destroyed; get() is
     * called again each time the activity is needed.
     */
    private val mActivityRef = WeakReference(activity)

    companion object {
        const val MSG_HOT_START = 1

        const val MSG_STARTUP_CONFIG = 2

        const val MSG_ACTIVITY_INIT = 3

        const val MSG_SHOW_INCENSE = 4

        const val MSG_FIRST_INCENSE = 5

        const val MSG_PREFETCH = 6

        const val MSG_STARTUP_DEFER = 7

        const val MSG_REQUEST_PERMISSIONS = 8

        // Bundle key read by MSG_HOT_START; a message with no data, or without this key, is
        // treated as a cold start (false).
        const val HOT_START_KEY = "isHotStart"
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_HOT_START -> {
                val isHotStart = msg.data?.getBoolean(HOT_START_KEY, false) ?: false
                StartupConfig.initCommonSwitchConfig(isHotStart)
            }
            MSG_STARTUP_CONFIG -> {
                StartupConfig.initReportHijackSwitchConfig()
            }
            MSG_ACTIVITY_INIT -> {
                val homeActivity = mActivityRef.get()
                // Ads are requested only while the activity still exists and a network is
                // available; otherwise the message is dropped and not retried.
                if (homeActivity != null && NetworkUtils.isNetworkAvailable()) {
                    AdDataManager.requestAds(homeActivity)
                }
            }
            MSG_SHOW_INCENSE -> {
                MinePresenter.fetchIfEnabled()
            }
            MSG_PREFETCH -> {

            }
            MSG_FIRST_INCENSE -> {
                FirstIncenseManager.checkFirstIncense(true)
            }
            MSG_STARTUP_DEFER -> {
                StartupConfig.initStartupSwitchConfig(false)
            }
            MSG_REQUEST_PERMISSIONS -> {
                ThreadUtils.runInBackground {
                    // Granted is checked before denied, so a permission in both lists is logged as
                    // authorized. A permission in neither list, or null lists, logs the unknown
                    // label.
                    PermissionHelper.checkPermissions(BaseApplication.getContext()) { granted, denied ->
                        EventTracker.onEvent(
                            if (granted != null && granted.contains("android.permission.WRITE_EXTERNAL_STORAGE")) "存储权限-已授权"
                            else if (denied != null && denied.contains("android.permission.WRITE_EXTERNAL_STORAGE")) "存储权限-未授权"
                            else "存储权限-未知"
                        )
                        EventTracker.onEvent(
                            if (granted != null && granted.contains("android.permission.READ_PHONE_STATE")) "设备权限-已授权"
                            else if (denied != null && denied.contains("android.permission.READ_PHONE_STATE")) "设备权限-未授权"
                            else "设备权限-未知"
                        )
                        if (granted != null && granted.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            // 结果未被使用
                            granted.contains("android.permission.ACCESS_FINE_LOCATION")
                        }
                        // Sent only if the activity is still reachable when this callback runs;
                        // otherwise the broadcast is skipped.
                        val intent = Intent("action_location_calendar2345")
                        val activity: Activity? = mActivityRef.get()
                        activity?.sendBroadcast(intent)
                    }
                }
            }
        }
    }

}
