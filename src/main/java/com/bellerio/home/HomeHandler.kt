/*
 * Dispatches home-screen messages by their what code to app-level work: loading or reporting
 * config switches, requesting ads when the network is up, updating the calendar, fetching growth
 * info and checking permissions. The permission check runs in the background. Its callback reports
 * each permission's state as an event and then broadcasts an intent through the activity, if the
 * activity still exists.
 */
package com.bellerio.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import com.bellerio.data.AdverCache
import com.bellerio.home.mine.presenter.MinePresenter
import com.bellerio.permission.PermissionHelper
import com.bellerio.user.upgrade.UserGrowthManager
import com.bellerio.utils.NetworkUtils
import com.rj.base.BaseApplication
import com.rj.util.TaskRunner
import com.rj.util.EventStatistics
import java.lang.ref.WeakReference

/**
 * The no-argument Handler constructor binds to the Looper of the constructing thread, so that
 * thread must have a Looper and all messages are handled on it.
 */
class HomeHandler(activity: HomeActivity) : Handler() {

    /**
     * A weak reference lets the activity be garbage-collected while messages are still queued, so
     * each branch that needs it must null-check get().
     */
    private val activityRef = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_HOT_START -> {
                // A missing bundle or key defaults to false, so the switch load runs with
                // isHotStart false unless the sender set the extra to true.
                val isHotStart = msg.data != null && msg.data.getBoolean(EXTRA_IS_HOT_START, false)
                AppConfigManager.loadCommonSwitch(isHotStart)
            }

            MSG_STOP -> {
                AppConfigManager.reportHijackSwitch()
            }

            MSG_REFRESH_DATA -> {
                val activity = activityRef.get()
                if (activity != null && NetworkUtils.isNetworkAvailable()) {
                    activity.let {
                        AdverCache.requestAds(it)
                    }
                }
            }

            MSG_UPDATE_CALENDAR -> {
                MinePresenter.updateCalendar()
            }

            MSG_USER_CHECK -> {
                UserGrowthManager.fetchGrowthInfo(true)
            }

            MSG_PAUSE -> {
                AppConfigManager.loadStartupSwitch(false)
            }

            MSG_REQUEST_PERMISSIONS -> {
                // The handler is passed along so that the permission callback can later reach the
                // activity through its weak reference.
                TaskRunner.runOnBackground { requestPermissions(this) }
            }
        }
    }

    companion object {
        const val MSG_HOT_START = 1

        const val MSG_STOP = 2

        const val MSG_REFRESH_DATA = 3

        const val MSG_UPDATE_CALENDAR = 4

        const val MSG_USER_CHECK = 5

        const val MSG_PAUSE = 7

        const val MSG_REQUEST_PERMISSIONS = 8

        const val EXTRA_IS_HOT_START = "isHotStart"

        private fun requestPermissions(handler: HomeHandler) {
            PermissionHelper.checkPermissions(BaseApplication.getContext()) { granted, denied ->
                onPermissionResult(handler, granted, denied)
            }
        }

        private fun onPermissionResult(
            handler: HomeHandler,
            granted: Array<String>?,
            denied: Array<String>?
        ) {
            // A permission that appears in neither array, or arrays that are null, produce the
            // unknown event rather than granted or denied.
            EventStatistics.reportEvent(
                if (granted != null && granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    "存储权限-已授权"
                } else if (denied != null && denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    "存储权限-未授权"
                } else {
                    "存储权限-未知"
                }
            )
                EventStatistics.reportEvent(
                    if (granted != null && granted.contains(Manifest.permission.READ_PHONE_STATE)) {
                        "设备权限-已授权"
                    } else if (denied != null && denied.contains(Manifest.permission.READ_PHONE_STATE)) {
                        "设备权限-未授权"
                    } else {
                        "设备权限-未知"
                    }
                )
                if (granted != null && granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    granted.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                }

            // If the activity has already been collected, the safe cast chain yields null and no
            // broadcast is sent.
            val locationServiceIntent =
                Intent("action_location_calendar2345")
            (handler.activityRef.get() as? Activity)?.sendBroadcast(locationServiceIntent)
        }
    }
}
